// Stand-in for the NBTEditor class the plugin imports (not served by any registry). Tags are kept on the
// stand-in's item meta, so they survive cloning the item and moving it between inventories.
package de.telsalor.blockyGames.jump.addons;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import standin.StandInItemMeta;

public final class NBTEditor {
    private NBTEditor() {}

    private static String key(Object... keys) {
        StringBuilder sb = new StringBuilder();
        for (Object k : keys) sb.append(sb.length() == 0 ? "" : ".").append(k);
        return sb.toString();
    }

    /** Sets (or with a null value removes) the tag on a copy of the item and returns that copy. */
    public static ItemStack set(ItemStack item, Object value, Object... keys) {
        if (item == null) return null;
        ItemStack copy = item.clone();
        ItemMeta meta = copy.getItemMeta();
        if (meta == null) return copy;
        ((StandInItemMeta) meta).setTag(key(keys), value);
        copy.setItemMeta(meta);
        return copy;
    }

    public static boolean contains(ItemStack item, Object... keys) {
        ItemMeta meta = item == null ? null : item.getItemMeta();
        return meta != null && ((StandInItemMeta) meta).getTag(key(keys)) != null;
    }

    public static String getString(ItemStack item, Object... keys) {
        ItemMeta meta = item == null ? null : item.getItemMeta();
        Object v = meta == null ? null : ((StandInItemMeta) meta).getTag(key(keys));
        return v == null ? null : v.toString();
    }
}
