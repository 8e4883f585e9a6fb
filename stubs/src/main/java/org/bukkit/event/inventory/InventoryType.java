// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST(27), PLAYER(41), CRAFTING(5);
    private final int size;
    InventoryType(int size) { this.size = size; }
    public int getDefaultSize() { return size; }

    public enum SlotType { RESULT, CRAFTING, ARMOR, CONTAINER, QUICKBAR, OUTSIDE, FUEL }
}
