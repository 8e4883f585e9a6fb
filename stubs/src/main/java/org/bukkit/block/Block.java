// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
    World getWorld();
    int getX();
    int getY();
    int getZ();
    Location getLocation();
    Material getType();
    void setType(Material type);
    BlockState getState();
    Block getRelative(BlockFace face);
}
