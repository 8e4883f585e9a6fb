// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package org.bukkit.scoreboard;

public interface Objective {
    String getName();
    String getCriteria();
    String getDisplayName();
    void setDisplayName(String name);
    DisplaySlot getDisplaySlot();
    void setDisplaySlot(DisplaySlot slot);
    Score getScore(String entry);
    Scoreboard getScoreboard();
    void unregister();
}
