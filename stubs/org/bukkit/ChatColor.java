// Bukkit API stand-in.
package org.bukkit;

/** Colours are not drawn: each one prints as nothing. */
public enum ChatColor {
    AQUA, DARK_GRAY, GOLD, GRAY, GREEN, LIGHT_PURPLE, RED, WHITE;

    @Override public String toString() { return ""; }
}
