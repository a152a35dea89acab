/*
 * Moves one Remedy from a player who dies holding at least one. The Remedy goes to the killer if
 * there is one, it is someone else and they are below the maximum. Otherwise it drops at the death
 * spot as an item, so the Remedy is never simply lost.
 */
package mireren.remedies.listeners;

import mireren.remedies.managers.RemedyManager;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerKillListener implements Listener {

    private final RemedyManager remedyManager;

    public PlayerKillListener(RemedyManager remedyManager) {
        this.remedyManager = remedyManager;
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent event) {

        Player victim = event.getEntity();
        int victimRemedies = remedyManager.getRemedies(victim);

        // A player with no Remedies loses nothing, and no item drops.
        if (victimRemedies <= 0) return;

        remedyManager.removeRemedy(victim, 1);

        Player killer = victim.getKiller();

        // Covers deaths with no player killer, self-kills and killers already at the maximum. All
        // of these fall to the item drop below.
        if (killer != null
                && !killer.equals(victim)
                && !remedyManager.hasMaxRemedies(killer)) {

            remedyManager.addRemedy(killer, 1);
            killer.sendMessage(
                    ChatColor.GREEN + "You absorbed a Remedy from "
                            + victim.getName() + ".");

        } else {

            victim.getWorld().dropItemNaturally(
                    victim.getLocation(),
                    remedyManager.createRemedyItem()
            );
        }
    }
}
