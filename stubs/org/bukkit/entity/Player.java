// Bukkit API stand-in.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.*;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.*;

/** Permissions follow the defaults in plugin.yml. */
public class Player implements CommandSender, Entity {
    private final String name;
    private final World world = new World();
    private final ConfigurationSection permissions;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private boolean op, online = true;
    private Player killer;

    public Player(String name, ConfigurationSection permissions) {
        this.name = name;
        this.permissions = permissions;
    }

    public String getName() { return name; }
    public World getWorld() { return world; }
    /**
     * A new 0, 64, 0 on each call; Bukkit gives the player's position.
     */
    public Location getLocation() { return new Location(0, 64, 0); }
    public PlayerInventory getInventory() { return inventory; }
    public boolean isOnline() { return online; }
    public void setOnline(boolean online) { this.online = online; }
    public void setOp(boolean op) { this.op = op; }
    public Player getKiller() { return killer; }
    public void setKiller(Player killer) { this.killer = killer; }
    public Collection<PotionEffect> getActivePotionEffects() { return effects.values(); }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    /** Derived from the name, as on an offline-mode server. */
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override public void sendMessage(String message) {
        // Prints to standard output; Bukkit sends it to the player's client.
        System.out.println("[" + name + "] " + message);
    }

    @Override public boolean hasPermission(String name) {
        Object permission = permissions == null ? null : permissions.getValues(false).get(name);
        String value = permission instanceof Map<?, ?> map ? String.valueOf(map.get("default")) : "op";
        // A "not op" default acts like "op" here; Bukkit grants it only to non-ops.
        return "true".equals(value) || op && !"false".equals(value);
    }

    public void playSound(Location location, Sound sound, SoundCategory category, float volume, float pitch) {
        System.out.println("(sound " + sound + " for " + name + ")");
    }
}
