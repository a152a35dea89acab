// Bukkit API stand-in.
package org.bukkit;

import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/** A sound prints a line; a particle is not drawn. */
public class World {
    public void playSound(Location location, Sound sound, SoundCategory category, float volume, float pitch) {
        System.out.println("(sound " + sound + ")");
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
                              double offsetZ, double extra) {}

    public Item dropItemNaturally(Location location, ItemStack item) {
        System.out.println("(dropped " + item + ")");
        return () -> item;
    }
}
