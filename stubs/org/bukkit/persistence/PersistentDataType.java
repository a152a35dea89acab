// Bukkit API stand-in.
package org.bukkit.persistence;

public interface PersistentDataType<P, C> {
    /**
     * Unlike Bukkit's INTEGER, this one implements no conversion methods.
     */
    PersistentDataType<Integer, Integer> INTEGER = new PersistentDataType<>() {};
}
