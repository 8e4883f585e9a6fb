// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package org.bukkit.entity;

public interface ArmorStand extends LivingEntity {
    boolean isVisible();
    void setVisible(boolean visible);
}
