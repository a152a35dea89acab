package mireren.remedies.data;

import mireren.remedies.RemediesPlugin;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Keeps each player's Remedies and Ultimate cooldown in data.yml, under the player's UUID.
 */
public class DataManager {

    private final RemediesPlugin plugin;
    private final File file;
    private final YamlConfiguration data;

    public DataManager(RemediesPlugin plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "data.yml");
        this.data = YamlConfiguration.loadConfiguration(file);
    }

    // -1 when no count is stored yet.
    public int getRemedies(UUID uuid) {
        return data.getInt(uuid + ".remedies", -1);
    }

    public void setRemedies(UUID uuid, int amount) {
        data.set(uuid + ".remedies", amount);
    }

    // The Ultimate's expiry in epoch milliseconds, 0 when none is stored.
    public long getCooldown(UUID uuid) {
        return data.getLong(uuid + ".cooldown", 0);
    }

    public void setCooldown(UUID uuid, long value) {
        data.set(uuid + ".cooldown", value);
    }

    public void save() {

        try {
            data.save(file);
        } catch (IOException e) {
            plugin.getLogger().severe("Could not save " + file + ": " + e.getMessage());
        }
    }
}
