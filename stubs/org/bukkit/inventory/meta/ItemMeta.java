// Bukkit API stand-in.
package org.bukkit.inventory.meta;

import java.util.List;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.persistence.PersistentDataContainer;

/**
 * Bukkit's ItemMeta also extends ConfigurationSerializable and PersistentDataHolder.
 */
public interface ItemMeta extends Cloneable {
    void setDisplayName(String name);
    void setLore(List<String> lore);
    PersistentDataContainer getPersistentDataContainer();
    boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction);
    void addItemFlags(ItemFlag... itemFlags);
    ItemMeta clone();
}
