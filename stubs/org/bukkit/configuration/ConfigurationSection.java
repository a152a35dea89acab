// Bukkit API stand-in.
package org.bukkit.configuration;

import java.util.*;

/** A view over nested maps; paths are dotted. */
@SuppressWarnings("unchecked")
public class ConfigurationSection {
    private final Map<String, Object> values;

    protected ConfigurationSection(Map<String, Object> values) { this.values = values; }

    public Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) value = value instanceof Map<?, ?> map ? map.get(key) : null;
        return value;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof Map<?, ?> map ? new ConfigurationSection((Map<String, Object>) map) : null;
    }

    public String getString(String path) { return Objects.toString(get(path), null); }
    public int getInt(String path, int def) { return get(path) instanceof Number n ? n.intValue() : def; }
    public long getLong(String path, long def) { return get(path) instanceof Number n ? n.longValue() : def; }
    public double getDouble(String path, double def) { return get(path) instanceof Number n ? n.doubleValue() : def; }
    /**
     * Ignores deep and returns the live map; Bukkit returns a copy, with nested sections as
     * sections.
     */
    public Map<String, Object> getValues(boolean deep) { return values; }

    /**
     * Null is stored; Bukkit removes the key.
     */
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> map = values;
        for (int i = 0; i < keys.length - 1; i++) map = (Map<String, Object>) map.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        map.put(keys[keys.length - 1], value);
    }
}
