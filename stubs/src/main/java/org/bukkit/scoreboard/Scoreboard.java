// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package org.bukkit.scoreboard;

import java.util.Set;

public interface Scoreboard {
    Objective registerNewObjective(String name, String criteria);
    Objective registerNewObjective(String name, String criteria, String displayName);
    Objective getObjective(String name);
    Objective getObjective(DisplaySlot slot);
    Set<Objective> getObjectives();
    void clearSlot(DisplaySlot slot);
    Team registerNewTeam(String name);
    Team getTeam(String name);
    Team getEntryTeam(String entry);
    Set<Team> getTeams();
    Set<String> getEntries();
    void resetScores(String entry);
}
