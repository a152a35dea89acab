// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.util.Map;
import org.bukkit.configuration.ConfigurationSection;

/**
 * Bukkit's ConfigurationSection is an interface, not a superclass.
 */
public abstract class FileConfiguration extends ConfigurationSection {
    protected FileConfiguration(Map<String, Object> values) { super(values); }
}
