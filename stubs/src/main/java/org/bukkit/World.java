// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public interface World {
    String getName();
    UUID getUID();
    Block getBlockAt(int x, int y, int z);
    Block getBlockAt(Location loc);
    Location getSpawnLocation();
    boolean setSpawnLocation(int x, int y, int z);
    List<Entity> getEntities();
    List<Player> getPlayers();
    Collection<Entity> getNearbyEntities(Location loc, double dx, double dy, double dz);
    Entity spawnEntity(Location loc, EntityType type);
    void spawnParticle(Particle particle, Location loc, int count);
    void spawnParticle(Particle particle, double x, double y, double z, int count);
    void playSound(Location loc, Sound sound, float volume, float pitch);
}
