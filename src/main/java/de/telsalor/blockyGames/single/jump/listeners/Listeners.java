/*
 * Registers all of the plugin's event listeners with the server's PluginManager in a single call.
 * It mixes listener classes from this package with shared ones from the jump.listeners package.
 */
package de.telsalor.blockyGames.single.jump.listeners;

import de.telsalor.blockyGames.jump.listeners.PlayerJoinListener;
import de.telsalor.blockyGames.jump.listeners.PlayerQuitListener;
import de.telsalor.blockyGames.single.jump.main.Main;
import de.telsalor.blockyGames.jump.listeners.DamageListener;
import de.telsalor.blockyGames.jump.listeners.FeedListener;
import de.telsalor.blockyGames.jump.listeners.InventoryClickListener;
import de.telsalor.blockyGames.jump.listeners.ItemPickupListener;

import org.bukkit.plugin.PluginManager;

public class Listeners {

    /**
     * Each call creates new listener instances and registers them with the given plugin. Calling
     * it a second time would register every handler again, so each event would be handled twice.
     */
    public static void registerEvents(Main main) {
        PluginManager pm = main.getServer().getPluginManager();
        pm.registerEvents(new PlayerMoveListener(), main);
        pm.registerEvents(new FeedListener(), main);
        pm.registerEvents(new ItemDropListener(), main);
        pm.registerEvents(new ItemPickupListener(), main);
        pm.registerEvents(new CommandListener(), main);
        pm.registerEvents(new BlockBreakListener(), main);
        pm.registerEvents(new BlockPlaceListener(), main);
        pm.registerEvents(new DamageListener(), main);
        pm.registerEvents(new InventoryClickListener(), main);
        pm.registerEvents(new SignChangeListener(), main);
        pm.registerEvents(new InteractListener(), main);
        pm.registerEvents(new PlayerQuitListener(), main);
        pm.registerEvents(new PlayerJoinListener(), main);
    }
}
