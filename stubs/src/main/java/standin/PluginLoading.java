// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package standin;

import java.io.File;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;

/** What the server hands to a JavaPlugin while it constructs it. */
public record PluginLoading(Server server, PluginDescriptionFile description, File dataFolder, File file, Logger logger) {
    private static final ThreadLocal<PluginLoading> CURRENT = new ThreadLocal<>();
    public static PluginLoading current() { return CURRENT.get(); }
    static void set(PluginLoading l) { if (l == null) CURRENT.remove(); else CURRENT.set(l); }
}
