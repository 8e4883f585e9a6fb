// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package org.bukkit.inventory;

import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import standin.StandInItemMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) { this(type, 1); }
    public ItemStack(Material type, int amount) { this.type = type; this.amount = amount; }
    public ItemStack(ItemStack other) {
        this(other.type, other.amount);
        if (other.meta != null) meta = other.meta.clone();
    }

    public Material getType() { return type; }
    public void setType(Material type) { this.type = type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    /**
     * Always 64 here; Bukkit gives the material's own limit, such as 16 or 1 for some items.
     */
    public int getMaxStackSize() { return 64; }
    public boolean hasItemMeta() { return meta != null && !((StandInItemMeta) meta).isEmpty(); }
    /** A copy of the meta (null for AIR), as on a server: changes count only after setItemMeta. */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) return null;
        return meta != null ? meta.clone() : StandInItemMeta.forType(type);
    }
    /**
     * Always true here; Bukkit returns false when the meta cannot apply to the item's type.
     */
    public boolean setItemMeta(ItemMeta m) { meta = m == null ? null : m.clone(); return true; }

    public boolean isSimilar(ItemStack o) {
        return o != null && (o == this || o.type == type && Objects.equals(metaOrEmpty(), o.metaOrEmpty()));
    }
    private ItemMeta metaOrEmpty() { return hasItemMeta() ? meta : null; }

    @Override public ItemStack clone() {
        try {
            ItemStack c = (ItemStack) super.clone();
            if (meta != null) c.meta = meta.clone();
            return c;
        } catch (CloneNotSupportedException e) { throw new Error(e); }
    }
    @Override public boolean equals(Object o) { return o instanceof ItemStack s && s.amount == amount && isSimilar(s); }
    @Override public int hashCode() { return Objects.hash(type, amount, metaOrEmpty()); }
    @Override public String toString() { return "ItemStack{" + type + " x " + amount + (hasItemMeta() ? ", " + meta : "") + "}"; }
}
