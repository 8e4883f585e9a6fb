// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public interface InventoryView {
    Inventory getTopInventory();
    Inventory getBottomInventory();
    HumanEntity getPlayer();
    InventoryType getType();
    String getTitle();
    ItemStack getItem(int rawSlot);
    void setItem(int rawSlot, ItemStack item);
    Inventory getInventory(int rawSlot);
    int convertSlot(int rawSlot);
    int countSlots();
    void close();
}
