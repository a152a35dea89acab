// Bukkit API stand-in.
package org.bukkit;

import java.util.Locale;
import org.bukkit.plugin.Plugin;

public final class NamespacedKey {
    private final String key;

    /**
     * Checks no characters; Bukkit rejects invalid keys.
     */
    public NamespacedKey(Plugin plugin, String key) { this.key = plugin.getName().toLowerCase(Locale.ROOT) + ":" + key; }

    @Override public boolean equals(Object other) { return other instanceof NamespacedKey that && key.equals(that.key); }
    @Override public int hashCode() { return key.hashCode(); }
}
