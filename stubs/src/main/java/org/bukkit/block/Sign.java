// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package org.bukkit.block;

public interface Sign extends BlockState {
    String[] getLines();
    String getLine(int index);
    void setLine(int index, String line);
}
