// Bukkit API stand-in.
package org.bukkit;

public enum Particle { TOTEM_OF_UNDYING, WITCH, ENCHANT, END_ROD }
