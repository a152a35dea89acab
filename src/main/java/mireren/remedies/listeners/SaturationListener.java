/*
 * Scales health regained from a full hunger bar by the player's current Remedy count, leaving
 * every other kind of healing and any non-player entity unchanged. Each SATIATED regain event
 * reads the count from the shared RemedyManager and multiplies the event amount.
 */
package mireren.remedies.listeners;

import mireren.remedies.managers.RemedyManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityRegainHealthEvent;

public class SaturationListener implements Listener {

    private final RemedyManager remedyManager;

    public SaturationListener(RemedyManager remedyManager) {
        this.remedyManager = remedyManager;
    }

    @EventHandler
    public void onRegen(EntityRegainHealthEvent event) {

        if (!(event.getEntity() instanceof Player player)) return;

        // Only natural regeneration from food saturation is scaled. Potions, Regeneration effects
        // and other regain reasons pass through untouched.
        if (event.getRegainReason() !=
                EntityRegainHealthEvent.RegainReason.SATIATED) return;

        int remedies = remedyManager.getRemedies(player);

        double multiplier;
        // The regained amount is multiplied by the table value: 3 Remedies gives 1.3 times. Counts
        // outside 0 to 5 fall back to 1.0.
        switch (remedies) {
            case 0 -> multiplier = 1.0;
            case 1 -> multiplier = 1.1;
            case 2 -> multiplier = 1.2;
            case 3 -> multiplier = 1.3;
            case 4 -> multiplier = 1.4;
            case 5 -> multiplier = 1.5;
            default -> multiplier = 1.0;
        }

        // The scaled amount replaces the event's amount. A regain of 1.0 with 5 Remedies becomes
        // 1.5.
        event.setAmount(event.getAmount() * multiplier);
    }
}
