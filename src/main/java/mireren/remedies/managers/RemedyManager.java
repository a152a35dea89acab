/*
 * Tracks each player's remedy count and ultimate cooldown in the DataManager, keyed by UUID, with
 * limits and defaults read from the plugin config. Reads go through getRemedies, which seeds new
 * players with a starting count. Writes go through setRemedies, which clamps to the 0..max range
 * and saves. The class also builds the consumable remedy item, tagged with a persistent-data key
 * that isRemedyItem checks. It maps a count to a healing multiplier and stores the ultimate
 * cooldown as an absolute millisecond timestamp.
 */
package mireren.remedies.managers;

import mireren.remedies.RemediesPlugin;
import mireren.remedies.data.DataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class RemedyManager {

    private final RemediesPlugin plugin;
    private final DataManager data;

    public RemedyManager(RemediesPlugin plugin) {
        this.plugin = plugin;
        // The DataManager is fetched once here, so the plugin must have created it before this
        // manager is constructed.
        this.data = plugin.getDataManager();
    }

    // ===============================
    // REMEDY GET/SET
    // ===============================

    public int getRemedies(Player player) {

        UUID uuid = player.getUniqueId();

        int remedies = data.getRemedies(uuid);

        // -1 means no stored count yet, so seed it from the config
        if (remedies == -1) {

            int starting =
                    plugin.getConfig().getInt("remedies.starting", 1);

            // The starting value is stored as read from the config and is not clamped to
            // remedies.max here.
            data.setRemedies(uuid, starting);

            data.save();

            return starting;
        }

        return remedies;
    }

    public void setRemedies(Player player, int amount) {

        // Every write is clamped, so with a max of 5, setting 7 stores 5 and setting -2 stores 0.
        int max = getMaxRemedies();

        if (amount < 0)
            amount = 0;

        if (amount > max)
            amount = max;

        data.setRemedies(player.getUniqueId(), amount);

        data.save();
    }

    public boolean addRemedy(Player player, int amount) {

        int current = getRemedies(player);

        int max = getMaxRemedies();

        // The method returns false only when the player is already at the cap. Otherwise the sum
        // is capped: with 4 remedies, a max of 5 and an amount of 3, it stores 5 and returns true.
        if (current >= max)
            return false;

        current += amount;

        if (current > max)
            current = max;

        setRemedies(player, current);

        return true;
    }

    public boolean removeRemedy(Player player, int amount) {

        int current = getRemedies(player);

        // Nothing is removed partially: with 2 remedies, removing 3 returns false and the count
        // stays at 2.
        if (current - amount < 0)
            return false;

        setRemedies(player, current - amount);

        return true;
    }

    public int getMaxRemedies() {
        return plugin.getConfig().getInt("remedies.max", 5);
    }

    public boolean hasMaxRemedies(Player player) {
        return getRemedies(player) >= getMaxRemedies();
    }

    // ===============================
    // ITEM CREATION
    // ===============================

    public ItemStack createRemedyItem() {

        ItemStack item = new ItemStack(Material.NAUTILUS_SHELL);

        ItemMeta meta = item.getItemMeta();

        if (meta == null)
            return item;

        meta.setDisplayName(ChatColor.LIGHT_PURPLE + "✦ Remedy ✦");

        List<String> lore = new ArrayList<>();

        lore.add(ChatColor.DARK_GRAY + "━━━━━━━━━━━━━━━━━━");

        lore.add(ChatColor.GRAY + "A concentrated essence");
        lore.add(ChatColor.GRAY + "harvested from fallen foes.");

        lore.add("");

        lore.add(ChatColor.WHITE + "Right Click " + ChatColor.GRAY + "to consume.");

        lore.add(ChatColor.GRAY + "Gain " + ChatColor.AQUA + "+1 Remedy");

        lore.add("");

        lore.add(ChatColor.AQUA + "Remedies empower");

        lore.add(ChatColor.AQUA + "your saturation healing.");

        lore.add("");

        lore.add(ChatColor.GOLD + "Reach 5 Remedies");
        lore.add(ChatColor.GOLD + "to unlock your Ultimate.");

        lore.add(ChatColor.DARK_GRAY + "━━━━━━━━━━━━━━━━━━");

        meta.setLore(lore);

        // isRemedyItem builds the same key, so both places must use the identical name. Only the
        // key's presence is checked, not the stored value of 1.
        NamespacedKey key =
                new NamespacedKey(plugin, "remedy_item");

        meta.getPersistentDataContainer().set(
                key,
                PersistentDataType.INTEGER,
                1);

        // The restriction-ignoring enchant plus HIDE_ENCHANTS gives the item an enchanted glint
        // without showing an enchantment line.
        meta.addEnchant(Enchantment.UNBREAKING, 1, true);

        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);

        item.setItemMeta(meta);

        return item;
    }

    public boolean isRemedyItem(ItemStack item) {

        if (item == null)
            return false;

        // An item without meta cannot carry the persistent-data tag, so it is rejected before
        // getItemMeta is read.
        if (!item.hasItemMeta())
            return false;

        NamespacedKey key =
                new NamespacedKey(plugin, "remedy_item");

        return item.getItemMeta()
                .getPersistentDataContainer()
                .has(key, PersistentDataType.INTEGER);
    }

    // ===============================
    // HEALING
    // ===============================

    public double getHealingMultiplier(int remedies) {

        ConfigurationSection section =
                plugin.getConfig().getConfigurationSection("healing");

        if (section == null)
            return 1.0;

        // Keys under healing are remedy counts written as strings, so a count of 3 reads
        // healing.3. A missing section or key yields 1.0.
        return section.getDouble(String.valueOf(remedies), 1.0);
    }

    // ===============================
    // ULTIMATE
    // ===============================

    public long getCooldown(Player player) {
        // The value is the epoch-millisecond time at which the ultimate becomes usable, not a
        // duration.
        return data.getCooldown(player.getUniqueId());
    }

    public void setCooldown(Player player, long value) {

        data.setCooldown(player.getUniqueId(), value);

        data.save();
    }

    public boolean isUltimateReady(Player player) {

        return System.currentTimeMillis() >= getCooldown(player);
    }

    public long getRemainingCooldown(Player player) {

        // The result is clamped at zero after expiry, so a stored time 10 seconds in the past
        // gives 0 rather than -10000.
        return Math.max(0, getCooldown(player) - System.currentTimeMillis());
    }

    public void applyUltimateCooldown(Player player) {

        long seconds =
                plugin.getConfig().getLong(
                        "ultimate.cooldown-seconds",
                        300);

        // With the default of 300 seconds, the ready time becomes now plus 300000 ms.
        setCooldown(player, System.currentTimeMillis() + seconds * 1000L);
    }

    public RemediesPlugin getPlugin() {
        return plugin;
    }
}
