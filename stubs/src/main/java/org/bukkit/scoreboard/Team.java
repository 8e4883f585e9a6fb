// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package org.bukkit.scoreboard;

import java.util.Set;

public interface Team {
    String getName();
    String getDisplayName();
    void setDisplayName(String name);
    String getPrefix();
    void setPrefix(String prefix);
    String getSuffix();
    void setSuffix(String suffix);
    void addEntry(String entry);
    boolean removeEntry(String entry);
    boolean hasEntry(String entry);
    Set<String> getEntries();
    int getSize();
    Scoreboard getScoreboard();
    void unregister();
}
