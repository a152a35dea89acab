/*
 * Turns a right-hand use of a Remedy item into one Remedy for the player, consuming one item from
 * the stack. A player already at the maximum is refused before anything changes. After adding, a
 * second check announces the maximum and the ultimate if this use reached it.
 */
package mireren.remedies.listeners;

import mireren.remedies.managers.RemedyManager;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class RemedyItemListener implements Listener {

    private final RemedyManager remedyManager;

    public RemedyItemListener(RemedyManager remedyManager) {
        this.remedyManager = remedyManager;
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onUse(PlayerInteractEvent event) {

        // Interact events fire once per hand, so limiting to the main hand stops one click from
        // being handled twice.
        if (event.getHand() != EquipmentSlot.HAND) return;

        ItemStack item = event.getItem();
        if (!remedyManager.isRemedyItem(item)) return;

        Player player = event.getPlayer();

        // This returns before the event is cancelled, so at the maximum the item is kept and the
        // normal interaction goes ahead.
        if (remedyManager.hasMaxRemedies(player)) {
            player.sendMessage(ChatColor.RED + "You already have maximum Remedies.");
            return;
        }

        // Cancelling stops the item's own use, such as placing it, from also happening.
        event.setCancelled(true);

        remedyManager.addRemedy(player, 1);

        // Takes one item off the stack. With a stack of 1, the amount becomes 0 and the item is
        // used up.
        item.setAmount(item.getAmount() - 1);

        player.playSound(player.getLocation(),
                Sound.ITEM_ARMOR_EQUIP_NETHERITE,
                SoundCategory.PLAYERS,
                1f, 1.4f);

        player.playSound(player.getLocation(),
                Sound.BLOCK_AMETHYST_BLOCK_CHIME,
                SoundCategory.PLAYERS,
                0.8f, 1.8f);

        player.sendMessage(ChatColor.LIGHT_PURPLE + "✦ Remedy absorbed.");

        // Checked again after adding, so the maximum announcement plays only on the use that
        // reaches the cap. For example, with a cap of 5, the use that goes from 4 to 5 triggers
        // it.
        if (remedyManager.hasMaxRemedies(player)) {
            player.playSound(player.getLocation(),
                    Sound.UI_TOAST_CHALLENGE_COMPLETE,
                    SoundCategory.PLAYERS,
                    1f, 1f);

            player.sendMessage(ChatColor.GOLD + "❂ Maximum Remedies Reached ❂");
            player.sendMessage(ChatColor.LIGHT_PURPLE + "⚜ Your Ultimate is now available.");
        }
    }
}
