// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package org.bukkit.potion;

public final class PotionEffectType {
    public static final PotionEffectType SPEED = new PotionEffectType("SPEED"), JUMP = new PotionEffectType("JUMP");
    private final String name;
    private PotionEffectType(String name) { this.name = name; }
    public String getName() { return name; }
    @Override public String toString() { return name; }
}
