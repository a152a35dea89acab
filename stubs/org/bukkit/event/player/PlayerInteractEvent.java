// Bukkit API stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.*;

/**
 * Has no click action, unlike Bukkit's event.
 */
public class PlayerInteractEvent extends Event {
    private final Player player;
    private final EquipmentSlot hand;
    private final ItemStack item;

    public PlayerInteractEvent(Player player, EquipmentSlot hand, ItemStack item) {
        this.player = player;
        this.hand = hand;
        this.item = item;
    }

    public Player getPlayer() { return player; }
    public EquipmentSlot getHand() { return hand; }
    public ItemStack getItem() { return item; }
    public void setCancelled(boolean cancel) {} // no default use to cancel here
}
