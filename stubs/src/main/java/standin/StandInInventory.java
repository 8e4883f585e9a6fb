// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** A row of slots with a holder and a title (the title shows when a player opens it). */
public class StandInInventory implements Inventory {
    final ItemStack[] items;
    private final InventoryHolder holder;
    private final String title;
    private final InventoryType type;
    final List<HumanEntity> viewers = new ArrayList<>();

    StandInInventory(InventoryHolder holder, int size, String title, InventoryType type) {
        if (type == InventoryType.CHEST && (size <= 0 || size > 54 || size % 9 != 0))
            throw new IllegalArgumentException("Chest inventory size must be a multiple of 9 between 9 and 54, not " + size);
        this.items = new ItemStack[size]; this.holder = holder; this.title = title; this.type = type;
    }

    public String getTitle() { return title; }
    public int getSize() { return items.length; }
    public ItemStack getItem(int i) { return items[i]; }
    public void setItem(int i, ItemStack item) { items[i] = item == null || item.getType() == Material.AIR ? null : item; }
    /** Slots addItem fills, in order. */
    int[] storageOrder() { int[] o = new int[items.length]; for (int i = 0; i < o.length; i++) o[i] = i; return o; }

    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int n = 0; n < add.length; n++) {
            ItemStack is = add[n];
            // A null element is skipped here, while Bukkit rejects a null item with
            // IllegalArgumentException.
            if (is == null) continue;
            int amount = is.getAmount();
            for (int i : storageOrder()) {
                if (amount <= 0) break;
                if (items[i] != null && items[i].isSimilar(is) && items[i].getAmount() < is.getMaxStackSize()) {
                    int move = Math.min(amount, is.getMaxStackSize() - items[i].getAmount());
                    items[i].setAmount(items[i].getAmount() + move);
                    amount -= move;
                }
            }
            for (int i : storageOrder()) {
                if (amount <= 0) break;
                if (items[i] == null) {
                    ItemStack c = is.clone();
                    c.setAmount(Math.min(amount, is.getMaxStackSize()));
                    items[i] = c;
                    amount -= c.getAmount();
                }
            }
            if (amount > 0) { ItemStack rest = is.clone(); rest.setAmount(amount); left.put(n, rest); }
        }
        return left;
    }

    public HashMap<Integer, ItemStack> removeItem(ItemStack... remove) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int n = 0; n < remove.length; n++) {
            int amount = remove[n].getAmount();
            for (int i = 0; i < items.length && amount > 0; i++)
                if (items[i] != null && items[i].isSimilar(remove[n])) {
                    int take = Math.min(amount, items[i].getAmount());
                    amount -= take;
                    if (take == items[i].getAmount()) items[i] = null; else items[i].setAmount(items[i].getAmount() - take);
                }
            if (amount > 0) { ItemStack rest = remove[n].clone(); rest.setAmount(amount); left.put(n, rest); }
        }
        return left;
    }

    public ItemStack[] getContents() { return Arrays.copyOf(items, items.length); }
    public void setContents(ItemStack[] c) {
        if (c.length > items.length) throw new IllegalArgumentException("Too many items: " + c.length + " > " + items.length);
        for (int i = 0; i < items.length; i++) setItem(i, i < c.length ? c[i] : null);
    }
    public boolean contains(Material m) { return first(m) >= 0; }
    public boolean contains(ItemStack is) { for (ItemStack i : items) if (is != null && is.equals(i)) return true; return false; }
    public int first(Material m) { for (int i = 0; i < items.length; i++) if (items[i] != null && items[i].getType() == m) return i; return -1; }
    public int firstEmpty() { for (int i : storageOrder()) if (items[i] == null) return i; return -1; }
    public void remove(Material m) { for (int i = 0; i < items.length; i++) if (items[i] != null && items[i].getType() == m) items[i] = null; }
    public void remove(ItemStack is) { for (int i = 0; i < items.length; i++) if (is.equals(items[i])) items[i] = null; }
    public void clear(int i) { items[i] = null; }
    public void clear() { Arrays.fill(items, null); }
    public boolean isEmpty() { for (ItemStack i : items) if (i != null) return false; return true; }
    public List<HumanEntity> getViewers() { return new ArrayList<>(viewers); }
    public InventoryType getType() { return type; }
    public InventoryHolder getHolder() { return holder; }
    public Iterator<ItemStack> iterator() { return Arrays.asList(getContents()).iterator(); }

    /** 0-8 hotbar, 9-35 storage, 36-39 armor (boots to helmet), 40 off hand. */
    static final class Player extends StandInInventory implements PlayerInventory {
        private static final int[] STORAGE = java.util.stream.IntStream.range(0, 36).toArray();
        private final HumanEntity owner;
        private int held;
        Player(HumanEntity owner) { super(null, 41, "Crafting", InventoryType.PLAYER); this.owner = owner; }
        @Override int[] storageOrder() { return STORAGE; }
        public int getHeldItemSlot() { return held; }
        public void setHeldItemSlot(int s) {
            if (s < 0 || s > 8) throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
            held = s;
        }
        public ItemStack getItemInMainHand() { return items[held] == null ? new ItemStack(Material.AIR, 0) : items[held]; }
        public void setItemInMainHand(ItemStack is) { setItem(held, is); }
        public ItemStack getItemInOffHand() { return items[40] == null ? new ItemStack(Material.AIR, 0) : items[40]; }
        public void setItemInOffHand(ItemStack is) { setItem(40, is); }
        public ItemStack[] getArmorContents() { return Arrays.copyOfRange(items, 36, 40); }
        public void setArmorContents(ItemStack[] a) { for (int i = 0; i < 4; i++) setItem(36 + i, i < a.length ? a[i] : null); }
        @Override public HumanEntity getHolder() { return owner; }
    }
}
