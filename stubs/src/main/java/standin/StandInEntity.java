// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/** An entity in the world: a position, a name and flags; no physics (velocity is only recorded). */
public abstract class StandInEntity implements Entity {
    protected StandInWorld world;
    protected Location location;
    private final UUID uuid;
    private String customName;
    private boolean customNameVisible, gravity = true, dead;
    private Vector velocity = new Vector();
    int age;

    protected StandInEntity(StandInWorld world, Location location, UUID uuid) {
        this.world = world; this.location = location.clone(); this.uuid = uuid;
    }

    public UUID getUniqueId() { return uuid; }
    /**
     * With no custom name this gives the enum constant's name, such as ARMOR_STAND, unlike Bukkit,
     * which gives the entity's readable name, such as Armor Stand.
     */
    public String getName() { return customName != null ? customName : getType().name(); }
    public Location getLocation() { return location.clone(); }
    public World getWorld() { return world; }
    /**
     * This always moves and returns true, while Bukkit returns false without moving when the
     * entity is dead or carries passengers.
     */
    public boolean teleport(Location l) { location = l.clone(); if (l.getWorld() instanceof StandInWorld w) world = w; return true; }
    public boolean teleport(Entity e) { return teleport(e.getLocation()); }
    public Vector getVelocity() { return velocity.clone(); }
    public void setVelocity(Vector v) { velocity = v.clone(); }
    public void remove() { dead = true; world.entities.remove(this); }
    public boolean isDead() { return dead; }
    public boolean isValid() { return !dead; }
    public String getCustomName() { return customName; }
    public void setCustomName(String n) { customName = n; }
    public boolean isCustomNameVisible() { return customNameVisible; }
    public void setCustomNameVisible(boolean v) { customNameVisible = v; }
    public boolean hasGravity() { return gravity; }
    public void setGravity(boolean g) { gravity = g; }
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> out = new ArrayList<>(world.getNearbyEntities(location, x, y, z));
        out.remove(this);
        return out;
    }
    void tick() { age++; }

    /** Health, potion effects and the max-health attribute. */
    public abstract static class Living extends StandInEntity implements LivingEntity {
        private double health = 20;
        private final Attr maxHealth = new Attr(Attribute.GENERIC_MAX_HEALTH, 20);
        private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
        private final Map<PotionEffectType, Integer> effectEnd = new LinkedHashMap<>();
        private boolean canPickup;

        protected Living(StandInWorld world, Location l, UUID uuid) { super(world, l, uuid); }
        public double getHealth() { return health; }
        public void setHealth(double h) {
            if (h < 0 || h > maxHealth.getValue()) throw new IllegalArgumentException("Health must be between 0 and " + maxHealth.getValue() + "(" + h + ")");
            health = h;
        }
        /**
         * Only max health has an instance here; Bukkit also gives instances for the other
         * attributes a living entity has, such as movement speed.
         */
        public AttributeInstance getAttribute(Attribute a) { return a == Attribute.GENERIC_MAX_HEALTH ? maxHealth : null; }
        public boolean addPotionEffect(PotionEffect e) {
            effects.put(e.getType(), e);
            effectEnd.put(e.getType(), age + e.getDuration());
            return true;
        }
        public void removePotionEffect(PotionEffectType t) { effects.remove(t); effectEnd.remove(t); }
        public boolean hasPotionEffect(PotionEffectType t) { return effects.containsKey(t); }
        public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects.values()); }
        public boolean getCanPickupItems() { return canPickup; }
        public void setCanPickupItems(boolean c) { canPickup = c; }
        @Override void tick() {
            super.tick();
            effectEnd.entrySet().removeIf(en -> {
                boolean over = en.getValue() <= age;
                if (over) effects.remove(en.getKey());
                return over;
            });
        }
        /** Ticks left of each effect, for look. */
        int ticksLeft(PotionEffectType t) { return effectEnd.getOrDefault(t, age) - age; }
    }

    static final class Attr implements AttributeInstance {
        private final Attribute attribute;
        private double base;
        Attr(Attribute a, double base) { attribute = a; this.base = base; }
        public Attribute getAttribute() { return attribute; }
        public double getBaseValue() { return base; }
        public void setBaseValue(double v) { base = v; }
        public double getValue() { return base; }
    }

    static final class Stand extends Living implements ArmorStand {
        private boolean visible = true;
        ItemStack item;
        Stand(StandInWorld w, Location l) { super(w, l, UUID.randomUUID()); setCanPickupItems(false); }
        public EntityType getType() { return EntityType.ARMOR_STAND; }
        public boolean isVisible() { return visible; }
        public void setVisible(boolean v) { visible = v; }
    }

    /** A firework rocket: it detonates by itself after its flight (10 ticks per power level plus 10). */
    static final class Rocket extends StandInEntity implements Firework {
        private FireworkMeta meta = (FireworkMeta) StandInItemMeta.forType(Material.FIREWORK_ROCKET);
        Rocket(StandInWorld w, Location l) { super(w, l, UUID.randomUUID()); }
        public EntityType getType() { return EntityType.FIREWORK; }
        public FireworkMeta getFireworkMeta() { return meta.clone(); }
        public void setFireworkMeta(FireworkMeta m) { meta = m.clone(); }
        /**
         * Detonating only removes the rocket here, with no explosion, damage or particles as in
         * Bukkit.
         */
        public void detonate() { remove(); }
        /**
         * The flight time is fixed here, e.g. power 1 detonates at age 20, while vanilla adds a
         * few random ticks to it.
         */
        @Override void tick() { super.tick(); if (age >= 10 + 10 * meta.getPower()) detonate(); }
    }

    static final class Dropped extends StandInEntity implements Item {
        private ItemStack stack;
        Dropped(StandInWorld w, Location l, ItemStack s) { super(w, l, UUID.randomUUID()); stack = s; }
        public EntityType getType() { return EntityType.DROPPED_ITEM; }
        public ItemStack getItemStack() { return stack; }
        public void setItemStack(ItemStack s) { stack = s; }
    }
}
