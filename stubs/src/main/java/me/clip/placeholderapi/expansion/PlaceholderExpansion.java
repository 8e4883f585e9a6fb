// Stand-in for PlaceholderAPI's PlaceholderExpansion (no registry serves it): register() records the
// expansion with the stand-in server, which fills %identifier_params% with it.
package me.clip.placeholderapi.expansion;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import standin.StandInServer;

public abstract class PlaceholderExpansion {
    private boolean registered;

    public abstract String getIdentifier();
    public abstract String getAuthor();
    public abstract String getVersion();
    public boolean persist() { return false; }
    public boolean canRegister() { return true; }

    /** Asked first; by default hands on to onPlaceholderRequest for online players. */
    public String onRequest(OfflinePlayer player, String params) {
        Player online = player == null ? null : player.getPlayer();
        return onPlaceholderRequest(online, params);
    }
    public String onPlaceholderRequest(Player player, String params) { return null; }

    public boolean register() {
        if (registered || !canRegister() || getIdentifier() == null) return false;
        registered = StandInServer.registerExpansion(this);
        return registered;
    }
    public boolean isRegistered() { return registered; }
}
