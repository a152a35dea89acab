// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.*;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private Server server;
    private ConfigurationSection description;
    private File dataFolder;
    private Logger logger;
    private FileConfiguration config;

    /** Done by the server before onEnable. */
    public final void init(Server server, ConfigurationSection description, File dataFolder) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        logger = new Logger(getName(), null) {
            // Prints each record plainly on standard output; Bukkit's logger routes it, with its
            // level, to the server log.
            @Override public void log(LogRecord record) { System.out.println("[" + getName() + "] " + record.getMessage()); }
        };
    }

    public void onEnable() {}
    public void onDisable() {}
    @Override public String getName() { return description.getString("name"); }
    public Server getServer() { return server; }
    public File getDataFolder() { return dataFolder; }
    public Logger getLogger() { return logger; }

    /** Null for a command that plugin.yml does not declare. */
    public PluginCommand getCommand(String name) {
        ConfigurationSection declared = description.getConfigurationSection("commands");
        if (!declared.getValues(false).containsKey(name)) return null;
        return commands.computeIfAbsent(name, key -> new PluginCommand());
    }

    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) return;
        dataFolder.mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        // Loads only the file; Bukkit also sets the bundled config.yml as defaults.
        if (config == null) config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        return config;
    }
}
