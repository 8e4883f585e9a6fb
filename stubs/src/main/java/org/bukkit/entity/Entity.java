// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public interface Entity {
    EntityType getType();
    UUID getUniqueId();
    String getName();
    Location getLocation();
    World getWorld();
    boolean teleport(Location location);
    boolean teleport(Entity destination);
    Vector getVelocity();
    void setVelocity(Vector velocity);
    void remove();
    boolean isDead();
    boolean isValid();
    String getCustomName();
    void setCustomName(String name);
    boolean isCustomNameVisible();
    void setCustomNameVisible(boolean flag);
    boolean hasGravity();
    void setGravity(boolean gravity);
    List<Entity> getNearbyEntities(double x, double y, double z);
}
