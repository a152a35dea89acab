// Bukkit API stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

/**
 * Cannot be cancelled, unlike Bukkit's event.
 */
public class EntityRegainHealthEvent extends Event {
    /**
     * Only three of Bukkit's reasons.
     */
    public enum RegainReason { REGEN, SATIATED, MAGIC }

    private final Entity entity;
    private final RegainReason regainReason;
    private double amount;

    public EntityRegainHealthEvent(Entity entity, double amount, RegainReason regainReason) {
        this.entity = entity;
        this.amount = amount;
        this.regainReason = regainReason;
    }

    public Entity getEntity() { return entity; }
    public RegainReason getRegainReason() { return regainReason; }
    public double getAmount() { return amount; }
    public void setAmount(double amount) { this.amount = amount; }
}
