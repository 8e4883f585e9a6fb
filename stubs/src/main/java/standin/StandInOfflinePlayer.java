// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package standin;

import java.util.UUID;
import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/** A player known by UUID (and name, if they ever joined) who need not be online. */
public class StandInOfflinePlayer implements OfflinePlayer {
    private final UUID uuid;
    private final String name;
    StandInOfflinePlayer(UUID uuid, String name) { this.uuid = uuid; this.name = name; }
    public String getName() { return name; }
    public UUID getUniqueId() { return uuid; }
    public Player getPlayer() { return Bukkit.getPlayer(uuid); }
    public boolean isOnline() { return getPlayer() != null; }
    public boolean isOp() { Player p = getPlayer(); return p != null && p.isOp(); }
    @Override public boolean equals(Object o) { return o instanceof OfflinePlayer p && uuid.equals(p.getUniqueId()); }
    @Override public int hashCode() { return uuid.hashCode(); }
    @Override public String toString() { return "OfflinePlayer{name=" + name + "}"; }
}
