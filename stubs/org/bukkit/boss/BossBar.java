// Bukkit API stand-in.
package org.bukkit.boss;

import java.util.*;
import org.bukkit.entity.Player;

public class BossBar {
    private final String title;
    private final List<Player> players = new ArrayList<>();
    private double progress = 1;

    public BossBar(String title) { this.title = title; }

    public String getTitle() { return title; }
    public double getProgress() { return progress; }
    public List<Player> getPlayers() { return players; }
    public void addPlayer(Player player) { if (!players.contains(player)) players.add(player); }
    public void removeAll() { players.clear(); }
    /**
     * Takes any value; Bukkit rejects progress outside 0 to 1.
     */
    public void setProgress(double progress) { this.progress = progress; }
}
