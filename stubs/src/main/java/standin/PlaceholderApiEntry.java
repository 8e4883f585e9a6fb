// Stand-in for the PlaceholderAPI plugin entry: present so getPlugin("PlaceholderAPI") is non-null; the
// expansions registered with it are kept by the StandInServer.
package standin;

import java.io.File;
import java.util.List;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * The onLoad, onEnable and onDisable methods have empty bodies here, so enabling this entry only
 * sets the flag and starts none of the real plugin's own work.
 */
public class PlaceholderApiEntry implements Plugin {
    private final StandInServer server;
    private final PluginDescriptionFile description = new PluginDescriptionFile("PlaceholderAPI", "2.11.6", "standin.PlaceholderApiEntry");
    private final Logger logger;
    private boolean enabled;

    PlaceholderApiEntry(StandInServer server) { this.server = server; this.logger = server.pluginLogger("PlaceholderAPI"); }
    public String getName() { return "PlaceholderAPI"; }
    public File getDataFolder() { return new File(server.pluginsFolder(), "PlaceholderAPI"); }
    public PluginDescriptionFile getDescription() { return description; }
    public Logger getLogger() { return logger; }
    public Server getServer() { return server; }
    public boolean isEnabled() { return enabled; }
    void setEnabled(boolean e) { enabled = e; if (e) onEnable(); else onDisable(); }
    public void onLoad() {}
    public void onEnable() {}
    public void onDisable() {}
    public boolean onCommand(CommandSender s, Command c, String label, String[] args) { return false; }
    public List<String> onTabComplete(CommandSender s, Command c, String alias, String[] args) { return null; }
}
