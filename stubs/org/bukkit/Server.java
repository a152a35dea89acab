// Bukkit API stand-in.
package org.bukkit;

import org.bukkit.boss.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    PluginManager getPluginManager();
    BukkitScheduler getScheduler();
    Player getPlayerExact(String name);
    BossBar createBossBar(String title, BarColor color, BarStyle style, BarFlag... flags);
}
