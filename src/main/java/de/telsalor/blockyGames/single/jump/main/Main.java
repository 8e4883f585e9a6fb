/*
 * Enables the plugin by setting up its static managers in a fixed order, registering the command
 * and listeners, and logging startup and shutdown. The static instance is set before anything else
 * because later steps read it: ConfigManager, for example, builds its file path from
 * Main.instance.
 */
package de.telsalor.blockyGames.single.jump.main;

import org.bstats.bukkit.Metrics;
import de.telsalor.blockyGames.single.jump.addons.PlaceholderAPI;
import de.telsalor.blockyGames.single.jump.commands.BlockyJumpCommand;
import de.telsalor.blockyGames.single.jump.db.SQLite;
import de.telsalor.blockyGames.single.jump.game.ArenaManager;
import de.telsalor.blockyGames.single.jump.help.HelpManager;
import de.telsalor.blockyGames.single.jump.listeners.Listeners;
import de.telsalor.blockyGames.single.jump.managers.ConfigManager;
import de.telsalor.blockyGames.single.jump.managers.MessagesManager;
import de.telsalor.blockyGames.single.jump.update.UpdateChecker;
import de.telsalor.blockyGames.single.jump.update.UpdatePatcher;
import de.telsalor.blockyGames.single.jump.utils.Util;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    /**
     * Static handle to the running plugin. It stays null until onEnable runs, so static code that
     * reads it must not run earlier.
     */
    public static Main instance;

    @Override
    public void onEnable() {
        // Must stay the first step, because ConfigManager.prepareConfig below reads this field to
        // get the plugin name and version.
        instance = this;

        // Prepare messages
        MessagesManager.prepareMessages();

        // Prepare config
        ConfigManager.prepareConfig();

        // Load arenas
        ArenaManager.prepareArenas();

        // Database
        SQLite.prepare();

        // Patch plugin to latest version if necessary
        UpdatePatcher.patchIfUpdated();

        // Register command executor
        getCommand("bgj").setExecutor(new BlockyJumpCommand());

        // Register event listener
        Listeners.registerEvents(instance);

        // Inits help-menu
        HelpManager.initialiseCommandHelp();

        // PlaceholderAPI
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            // The expansion is registered only when the PlaceholderAPI plugin is loaded and is
            // skipped otherwise.
            new PlaceholderAPI(this).register();
        }
        //Metrics
        new Metrics(this, 7779);

        // Check for updates
        UpdateChecker.sendUpdateMessage(getServer().getConsoleSender());

        Util.log("plugin.enabled");
    }

    @Override
    public void onDisable() {
        Util.log("plugin.disabled");
    }

}
