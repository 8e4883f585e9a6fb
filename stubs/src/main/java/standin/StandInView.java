// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package standin;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * What a player looks at: a top inventory above their own. Raw slots count the top first, then the
 * player's storage 9-35, then the hotbar 0-8. The player's own view has a 5-slot crafting top and the armor at raw 5-8.
 */
public class StandInView implements InventoryView {
    private final Inventory top;
    private final StandInInventory.Player bottom;
    private final StandInPlayer player;
    private final String title;

    StandInView(Inventory top, StandInPlayer player, String title) {
        this.top = top; this.player = player; this.bottom = (StandInInventory.Player) player.getInventory(); this.title = title;
    }
    boolean isOwn() { return top.getType() == InventoryType.CRAFTING; }
    public Inventory getTopInventory() { return top; }
    public Inventory getBottomInventory() { return bottom; }
    public HumanEntity getPlayer() { return player; }
    public InventoryType getType() { return top.getType(); }
    public String getTitle() { return title; }
    public int countSlots() { return top.getSize() + 36; }
    public Inventory getInventory(int raw) { return raw < top.getSize() ? top : bottom; }

    public int convertSlot(int raw) {
        int size = top.getSize();
        if (raw < size) return raw;
        if (isOwn()) return raw < 9 ? 39 - (raw - 5) : raw == 45 ? 40 : raw >= 36 ? raw - 36 : raw;
        int s = raw - size;
        return s < 27 ? s + 9 : s - 27;
    }
    /** The raw slot of a player-inventory slot in this view. */
    int rawOfPlayerSlot(int slot) {
        if (isOwn()) return slot < 9 ? slot + 36 : slot == 40 ? 45 : slot >= 36 ? 39 - slot + 5 : slot;
        return top.getSize() + (slot < 9 ? slot + 27 : slot - 9);
    }
    InventoryType.SlotType slotType(int raw) {
        if (raw < 0) return InventoryType.SlotType.OUTSIDE;
        if (isOwn() && raw == 0) return InventoryType.SlotType.RESULT;
        if (isOwn() && raw < 5) return InventoryType.SlotType.CRAFTING;
        if (isOwn() && raw < 9) return InventoryType.SlotType.ARMOR;
        return raw >= top.getSize() && convertSlot(raw) < 9 ? InventoryType.SlotType.QUICKBAR : InventoryType.SlotType.CONTAINER;
    }
    public ItemStack getItem(int raw) { return raw < 0 ? null : getInventory(raw).getItem(convertSlot(raw)); }
    public void setItem(int raw, ItemStack item) { if (raw >= 0) getInventory(raw).setItem(convertSlot(raw), item); }
    public void close() { player.closeInventory(); }
}
