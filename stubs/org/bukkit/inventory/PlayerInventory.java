// Bukkit API stand-in.
package org.bukkit.inventory;

import java.util.*;

/** Slots 0 to 35 hold items, 0 the main hand, and 36 to 39 the armor. */
public class PlayerInventory {
    private final ItemStack[] slots = new ItemStack[40];

    public ItemStack[] getContents() {
        for (int slot = 0; slot < slots.length; slot++)
            if (slots[slot] != null && slots[slot].getAmount() <= 0) slots[slot] = null;
        return slots.clone();
    }

    public ItemStack getItemInMainHand() { return getContents()[0]; }
    public ItemStack[] getArmorContents() { return Arrays.copyOfRange(getContents(), 36, 40); }
    public void setArmorContents(ItemStack[] items) { System.arraycopy(items, 0, slots, 36, 4); }

    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            List<ItemStack> storage = Arrays.asList(getContents()).subList(0, 36);
            // Merges into the first similar stack with no size limit; Bukkit fills stacks to their
            // maximum and spills over.
            int slot = storage.stream().filter(items[i]::isSimilar).findFirst().map(storage::indexOf).orElse(storage.indexOf(null));
            if (slot < 0) leftover.put(i, items[i]);
            else if (slots[slot] == null) slots[slot] = items[i];
            else slots[slot].setAmount(slots[slot].getAmount() + items[i].getAmount());
        }
        return leftover;
    }
}
