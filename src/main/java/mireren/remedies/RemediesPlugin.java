/*
 * Plugin entry point that wires a shared RemedyManager into three event listeners and four command
 * executors, and saves the DataManager when the server disables the plugin. onEnable must finish
 * before anything uses the static instance or the getters, since it assigns every field. Each
 * listener and command gets the same RemedyManager, so they all read and change one set of Remedy
 * counts.
 */
package mireren.remedies;

import mireren.remedies.commands.RemedyCommand;
import mireren.remedies.commands.ResetUltimateCommand;
import mireren.remedies.commands.UltimateCommand;
import mireren.remedies.commands.WithdrawCommand;
import mireren.remedies.data.DataManager;
import mireren.remedies.listeners.PlayerKillListener;
import mireren.remedies.listeners.RemedyItemListener;
import mireren.remedies.listeners.SaturationListener;
import mireren.remedies.managers.RemedyManager;

import org.bukkit.plugin.java.JavaPlugin;

public class RemediesPlugin extends JavaPlugin {

    private static RemediesPlugin instance;
    private RemedyManager remedyManager;
    private DataManager dataManager;

    @Override
    public void onEnable() {
        // Set first so that getInstance returns this plugin to any code that runs during the rest
        // of enabling.
        instance = this;

        // Writes the bundled config.yml to the data folder only if none exists there yet, so later
        // getConfig reads see the defaults.
        saveDefaultConfig();

        // The DataManager is built before the RemedyManager, so it already exists by the time the
        // manager is constructed with this plugin.
        dataManager = new DataManager(this);
        remedyManager = new RemedyManager(this);

        getServer().getPluginManager().registerEvents(
                new PlayerKillListener(remedyManager), this);

        getServer().getPluginManager().registerEvents(
                new RemedyItemListener(remedyManager), this);

        getServer().getPluginManager().registerEvents(
                new SaturationListener(remedyManager), this);

        // getCommand returns null when the command is not declared in plugin.yml, so each executor
        // is attached only if its command exists.
        if (getCommand("remedy") != null) {
            getCommand("remedy").setExecutor(
                    new RemedyCommand(remedyManager));
        }

        if (getCommand("withdraw") != null) {
            getCommand("withdraw").setExecutor(
                    new WithdrawCommand(remedyManager));
        }

        if (getCommand("ultimate") != null) {
            getCommand("ultimate").setExecutor(
                    new UltimateCommand(remedyManager));
        }

        if (getCommand("resetultimate") != null) {
            getCommand("resetultimate").setExecutor(
                    new ResetUltimateCommand(remedyManager));
        }

        getLogger().info("Remedies enabled.");
        // Logs each command object, or null, to show which of the four commands were found at
        // startup.
        getLogger().info("remedy = " + getCommand("remedy"));
        getLogger().info("withdraw = " + getCommand("withdraw"));
        getLogger().info("ultimate = " + getCommand("ultimate"));
        getLogger().info("resetultimate = " + getCommand("resetultimate"));
    }

    @Override
    public void onDisable() {
        // Null if enabling stopped before the DataManager was created; saving is skipped in that
        // case.
        if (dataManager != null) {
            dataManager.save();
        }
        getLogger().info("Remedies disabled.");
    }

    public static RemediesPlugin getInstance() {
        return instance;
    }

    public RemedyManager getRemedyManager() {
        return remedyManager;
    }

    public DataManager getDataManager() {
        return dataManager;
    }
}
