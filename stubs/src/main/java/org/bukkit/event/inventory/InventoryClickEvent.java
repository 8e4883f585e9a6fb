// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package org.bukkit.event.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent implements Cancellable {
    private final InventoryType.SlotType slotType;
    private final int rawSlot, whichSlot;
    private final ClickType click;
    private final Inventory clickedInventory;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView view, InventoryType.SlotType type, int rawSlot, ClickType click) {
        super(view);
        this.slotType = type; this.rawSlot = rawSlot; this.click = click;
        this.whichSlot = rawSlot < 0 ? rawSlot : view.convertSlot(rawSlot);
        this.clickedInventory = rawSlot < 0 ? null : view.getInventory(rawSlot);
    }
    /**
     * A bare flag here; in Bukkit, cancelling sets the event's Result to DENY.
     */
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
    public HumanEntity getWhoClicked() { return transaction.getPlayer(); }
    public InventoryType.SlotType getSlotType() { return slotType; }
    public int getSlot() { return whichSlot; }
    public int getRawSlot() { return rawSlot; }
    public ClickType getClick() { return click; }
    public boolean isLeftClick() { return click.isLeftClick(); }
    public boolean isRightClick() { return click.isRightClick(); }
    public boolean isShiftClick() { return click.isShiftClick(); }
    public Inventory getClickedInventory() { return clickedInventory; }
    /** The item in the clicked slot; an AIR stack when the slot is empty. */
    public ItemStack getCurrentItem() {
        if (rawSlot < 0) return null;
        ItemStack is = transaction.getItem(rawSlot);
        return is == null ? new ItemStack(Material.AIR, 0) : is;
    }
    /**
     * A negative raw slot drops the item here; Bukkit stores one set on an OUTSIDE click for
     * getCurrentItem.
     */
    public void setCurrentItem(ItemStack item) { if (rawSlot >= 0) transaction.setItem(rawSlot, item); }
    public ItemStack getCursor() { return transaction.getPlayer().getItemOnCursor(); }
}
