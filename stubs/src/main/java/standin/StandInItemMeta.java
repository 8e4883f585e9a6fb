// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package standin;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/** Item meta: display name, lore, flags and the custom tags NBTEditor sets. */
public class StandInItemMeta implements ItemMeta {
    private String displayName;
    private List<String> lore;
    private EnumSet<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private boolean unbreakable;
    private Map<String, Object> tags = new LinkedHashMap<>();

    public static ItemMeta forType(Material type) {
        return switch (type) {
            case PLAYER_HEAD -> new Skull();
            case FIREWORK_ROCKET -> new Firework();
            // Only player heads and rockets get a special meta here; in Bukkit other materials
            // have their own meta types too, such as potions or leather armour.
            default -> new StandInItemMeta();
        };
    }

    public boolean isEmpty() {
        return displayName == null && lore == null && flags.isEmpty() && !unbreakable && tags.isEmpty() && extraEmpty();
    }
    boolean extraEmpty() { return true; }

    public Object getTag(String key) { return tags.get(key); }
    public void setTag(String key, Object value) { if (value == null) tags.remove(key); else tags.put(key, value); }

    public boolean hasDisplayName() { return displayName != null && !displayName.isEmpty(); }
    public String getDisplayName() { return displayName == null ? "" : displayName; }
    public void setDisplayName(String name) { displayName = name; }
    public boolean hasLore() { return lore != null && !lore.isEmpty(); }
    public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
    public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
    public void addItemFlags(ItemFlag... f) { flags.addAll(List.of(f)); }
    public void removeItemFlags(ItemFlag... f) { List.of(f).forEach(flags::remove); }
    public Set<ItemFlag> getItemFlags() { return EnumSet.copyOf(flags); }
    public boolean hasItemFlag(ItemFlag flag) { return flags.contains(flag); }
    public boolean isUnbreakable() { return unbreakable; }
    public void setUnbreakable(boolean u) { unbreakable = u; }

    @Override public StandInItemMeta clone() {
        try {
            StandInItemMeta c = (StandInItemMeta) super.clone();
            c.lore = lore == null ? null : new ArrayList<>(lore);
            c.flags = EnumSet.copyOf(flags);
            c.tags = new LinkedHashMap<>(tags);
            return c;
        } catch (CloneNotSupportedException e) { throw new Error(e); }
    }
    @Override public boolean equals(Object o) {
        return o instanceof StandInItemMeta m && m.getClass() == getClass() && Objects.equals(displayName, m.displayName)
            && Objects.equals(lore, m.lore) && flags.equals(m.flags) && unbreakable == m.unbreakable && tags.equals(m.tags)
            && extraEquals(m);
    }
    boolean extraEquals(StandInItemMeta m) { return true; }
    @Override public int hashCode() { return Objects.hash(displayName, lore, flags, tags); }
    @Override public String toString() { return "meta{name=" + displayName + ", lore=" + lore + ", tags=" + tags + "}"; }

    static final class Skull extends StandInItemMeta implements SkullMeta {
        private OfflinePlayer owner;
        public OfflinePlayer getOwningPlayer() { return owner; }
        public boolean setOwningPlayer(OfflinePlayer o) { owner = o; return true; }
        public boolean hasOwner() { return owner != null; }
        @Override boolean extraEmpty() { return owner == null; }
        @Override boolean extraEquals(StandInItemMeta m) { return Objects.equals(owner, ((Skull) m).owner); }
        @Override public Skull clone() { return (Skull) super.clone(); }
    }

    static final class Firework extends StandInItemMeta implements FireworkMeta {
        private List<FireworkEffect> effects = new ArrayList<>();
        private int power;
        public void addEffect(FireworkEffect e) { effects.add(e); }
        public void addEffects(FireworkEffect... e) { effects.addAll(List.of(e)); }
        public List<FireworkEffect> getEffects() { return new ArrayList<>(effects); }
        public void clearEffects() { effects.clear(); }
        public int getPower() { return power; }
        /**
         * Any power is stored here, while Bukkit rejects a negative or too large power with
         * IllegalArgumentException.
         */
        public void setPower(int p) { power = p; }
        @Override boolean extraEmpty() { return effects.isEmpty() && power == 0; }
        @Override boolean extraEquals(StandInItemMeta m) { return effects.equals(((Firework) m).effects) && power == ((Firework) m).power; }
        @Override public Firework clone() { Firework c = (Firework) super.clone(); c.effects = new ArrayList<>(effects); return c; }
    }
}
