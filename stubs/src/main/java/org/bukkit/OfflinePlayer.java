// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package org.bukkit;

import java.util.UUID;
import org.bukkit.entity.Player;

public interface OfflinePlayer {
    String getName();
    UUID getUniqueId();
    boolean isOnline();
    Player getPlayer();
    boolean isOp();
}
