// Bukkit API stand-in.
package org.bukkit;

public enum Material { NAUTILUS_SHELL, DIAMOND_BOOTS, DIAMOND_LEGGINGS, DIAMOND_CHESTPLATE, DIAMOND_HELMET }
