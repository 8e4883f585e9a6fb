// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package org.bukkit.plugin.java;

import java.io.File;
import java.util.List;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import standin.PluginLoading;

/** A plugin as the stand-in server loads it: the server hands in description, folders and logger while constructing. */
public abstract class JavaPlugin implements Plugin {
    private final Server server;
    private final PluginDescriptionFile description;
    private final File dataFolder, file;
    private final Logger logger;
    private boolean enabled;

    protected JavaPlugin() {
        PluginLoading l = PluginLoading.current();
        if (l == null) throw new IllegalStateException("JavaPlugin must be created by the stand-in server (StandInServer.loadPlugin)");
        server = l.server(); description = l.description(); dataFolder = l.dataFolder(); file = l.file(); logger = l.logger();
    }

    public final Server getServer() { return server; }
    public final PluginDescriptionFile getDescription() { return description; }
    public final String getName() { return description.getName(); }
    public final File getDataFolder() { return dataFolder; }
    protected final File getFile() { return file; }
    public Logger getLogger() { return logger; }
    public final boolean isEnabled() { return enabled; }
    /**
     * Public here; in Bukkit this method is protected.
     */
    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable(); else onDisable();
    }
    public PluginCommand getCommand(String name) {
        // The name is looked up as given; Bukkit lowercases it and, when the plain name belongs to
        // another plugin, retries as "pluginname:name".
        PluginCommand c = server.getPluginCommand(name);
        return c != null && c.getPlugin() == this ? c : null;
    }
    public void onLoad() {}
    public void onEnable() {}
    public void onDisable() {}
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) { return null; }
    @Override public String toString() { return description.getFullName(); }
}
