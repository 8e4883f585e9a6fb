// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageEvent extends EntityEvent {
    public enum DamageCause { CUSTOM, FALL, ENTITY_ATTACK, VOID, LAVA, DROWNING, STARVATION }
    private final DamageCause cause;
    private double damage;
    public EntityDamageEvent(Entity damagee, DamageCause cause, double damage) { super(damagee); this.cause = cause; this.damage = damage; }
    public DamageCause getCause() { return cause; }
    public double getDamage() { return damage; }
    public void setDamage(double damage) { this.damage = damage; }
    public double getFinalDamage() { return damage; }
}
