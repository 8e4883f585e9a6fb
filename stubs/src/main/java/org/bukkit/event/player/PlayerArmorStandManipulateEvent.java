// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package org.bukkit.event.player;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

/**
 * This stub declares no getHandlers or getHandlerList, unlike Bukkit's event, so it carries only
 * the data.
 */
public class PlayerArmorStandManipulateEvent extends PlayerInteractEntityEvent {
    private final ItemStack playerItem, standItem;
    private final EquipmentSlot slot;
    public PlayerArmorStandManipulateEvent(Player who, ArmorStand clicked, ItemStack playerItem, ItemStack standItem, EquipmentSlot slot) {
        super(who, clicked, EquipmentSlot.HAND); this.playerItem = playerItem; this.standItem = standItem; this.slot = slot;
    }
    @Override public ArmorStand getRightClicked() { return (ArmorStand) clicked; }
    public ItemStack getPlayerItem() { return playerItem; }
    public ItemStack getArmorStandItem() { return standItem; }
    public EquipmentSlot getSlot() { return slot; }
}
