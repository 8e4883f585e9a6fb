// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
