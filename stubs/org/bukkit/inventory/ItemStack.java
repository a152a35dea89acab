// Bukkit API stand-in.
package org.bukkit.inventory;

import java.util.*;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.*;
import org.bukkit.persistence.PersistentDataContainer;

/**
 * Equality is identity here; Bukkit's ItemStack equals compares type, amount and meta.
 */
public class ItemStack {
    private final Material type;
    private int amount = 1;
    private Meta meta;

    public ItemStack(Material type) { this.type = type; }

    public int getAmount() { return amount; }
    /** A stack whose amount reaches 0 leaves its inventory slot. */
    public void setAmount(int amount) { this.amount = amount; }
    /**
     * True after setItemMeta with any meta, even empty; Bukkit says false for empty meta.
     */
    public boolean hasItemMeta() { return meta != null; }
    /** A copy: changes reach the stack through setItemMeta. */
    public ItemMeta getItemMeta() { return meta == null ? new Meta() : meta.clone(); }
    public boolean setItemMeta(ItemMeta meta) { this.meta = meta == null ? null : ((Meta) meta).clone(); return true; }
    public boolean isSimilar(ItemStack stack) { return stack != null && type == stack.type && Objects.equals(meta, stack.meta); }

    /**
     * Prints type, amount, quoted name if any and damage; not Bukkit's format.
     */
    @Override public String toString() {
        Meta meta = (Meta) getItemMeta();
        return type + " x" + amount + (meta.name == null ? "" : " \"" + meta.name + "\"") + " damage " + meta.damage;
    }

    /** Every item can take damage. Lore, enchantments and flags are not drawn, so not kept. */
    private static final class Meta implements Damageable {
        private final PersistentDataContainer data = new PersistentDataContainer();
        private String name;
        private int damage;

        @Override public void setDisplayName(String name) { this.name = name; }
        @Override public void setLore(List<String> lore) {}
        @Override public PersistentDataContainer getPersistentDataContainer() { return data; }
        @Override public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) { return true; }
        @Override public void addItemFlags(ItemFlag... itemFlags) {}
        @Override public int getDamage() { return damage; }
        @Override public void setDamage(int damage) { this.damage = damage; }

        @Override public Meta clone() {
            Meta copy = new Meta();
            copy.data.putAll(data);
            copy.name = name;
            copy.damage = damage;
            return copy;
        }

        @Override public boolean equals(Object other) {
            return other instanceof Meta that && data.equals(that.data) && Objects.equals(name, that.name) && damage == that.damage;
        }

        @Override public int hashCode() { return Objects.hash(data, name, damage); }
    }
}
