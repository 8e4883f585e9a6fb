/*
 * Serves as the Bukkit plugin entry point that wires the minigame's managers, command and event
 * listeners together. onEnable sets the static instance, prints a startup banner, then builds the
 * messages, config, action-set, pending-input, edit-mode, arena, database and cosmetics managers
 * in a fixed order before running the update patcher. After that it binds the "bgj" command,
 * registers listeners and help text, hooks PlaceholderAPI when that plugin is loaded, and starts
 * the update checker and bStats metrics. onDisable raises the shutdown flag first, then stops
 * games, arenas, the update checker and the database connection. Other classes reach the managers
 * through getInstance and the getters.
 */
package de.telsalor.blockyGames.jump;

import org.bstats.bukkit.Metrics;
import de.telsalor.blockyGames.jump.addons.PlaceholderAPI;
import de.telsalor.blockyGames.jump.arena.ArenaCosmeticsManager;
import de.telsalor.blockyGames.jump.arena.ActionSetManager;
import de.telsalor.blockyGames.jump.arena.ArenaManager;
import de.telsalor.blockyGames.jump.arena.EditModeManager;
import de.telsalor.blockyGames.jump.commands.BlockyJumpCommand;
import de.telsalor.blockyGames.jump.config.ConfigManager;
import de.telsalor.blockyGames.jump.config.PendingInputManager;
import de.telsalor.blockyGames.jump.db.DatabaseManager;
import de.telsalor.blockyGames.jump.game.GameManager;
import de.telsalor.blockyGames.jump.help.CommandTabCompleter;
import de.telsalor.blockyGames.jump.help.HelpManager;
import de.telsalor.blockyGames.jump.listeners.BlockBreakListener;
import de.telsalor.blockyGames.jump.listeners.BlockPlaceListener;
import de.telsalor.blockyGames.jump.listeners.CommandListener;
import de.telsalor.blockyGames.jump.listeners.DamageListener;
import de.telsalor.blockyGames.jump.listeners.FeedListener;
import de.telsalor.blockyGames.jump.listeners.InteractListener;
import de.telsalor.blockyGames.jump.listeners.InventoryClickListener;
import de.telsalor.blockyGames.jump.listeners.ItemDropListener;
import de.telsalor.blockyGames.jump.listeners.ItemPickupListener;
import de.telsalor.blockyGames.jump.listeners.PlayerArmorStandManipulateListener;
import de.telsalor.blockyGames.jump.listeners.PlayerChatListener;
import de.telsalor.blockyGames.jump.listeners.PlayerJoinListener;
import de.telsalor.blockyGames.jump.listeners.PlayerMoveListener;
import de.telsalor.blockyGames.jump.listeners.PlayerQuitListener;
import de.telsalor.blockyGames.jump.listeners.SignChangeListener;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.messages.MessagesManager;
import de.telsalor.blockyGames.jump.update.UpdateChecker;
import de.telsalor.blockyGames.jump.update.UpdatePatcher;
import de.telsalor.blockyGames.jump.utils.Util;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class BlockyJumpMain extends JavaPlugin {

    /**
     * Assigned as the very first step of onEnable, so getInstance returns null before the plugin
     * is enabled.
     */
    private static BlockyJumpMain instance;

    /**
     * Set to true at the start of onDisable and never reset, so code running while games and
     * arenas shut down can tell via isShuttingDown that the plugin is stopping.
     */
    private boolean shutting_down = false;

    private MessagesManager messages_manager;
    private DatabaseManager database_manager;
    private ArenaCosmeticsManager arena_cosmetics_manager;
    private ActionSetManager action_set_manager;
    private PendingInputManager pending_input_manager;
    private EditModeManager edit_mode_manager;
    private UpdateChecker update_checker;

    @Override
    public void onEnable() {
        instance = this;

        //print enabling message
        Util.log(ChatColor.AQUA + "   ___  " + ChatColor.DARK_AQUA + "___    " +
                ChatColor.DARK_BLUE + "_", false);
        // The version shown comes from the plugin description, i.e. the version declared in the
        // plugin's descriptor file.
        Util.log(ChatColor.AQUA + "  | _ )" + ChatColor.DARK_AQUA + "/ __|" +
                ChatColor.DARK_BLUE + "_ | |    " + ChatColor.DARK_AQUA + "BlockyJump " +
                ChatColor.AQUA + "v" + this.getDescription().getVersion(), false);
        Util.log(ChatColor.AQUA + "  | _ \\ " + ChatColor.DARK_AQUA + "(_ | " +
                ChatColor.DARK_BLUE + "|| |    " + ChatColor.DARK_GRAY + "by jumpmaker", false);
        Util.log(ChatColor.AQUA + "  |___/" + ChatColor.DARK_AQUA + "\\___|" +
                    ChatColor.DARK_BLUE + "\\__/     " + ChatColor.GREEN + "Starting up",
                false);

        Util.log("", false);

        // Created before the config is prepared, but its messages are loaded only after
        // ConfigManager.prepareConfig has run.
        messages_manager = new MessagesManager(this);

        ConfigManager.prepareConfig();
        messages_manager.prepareMessages();
        // Before anything builds an ActionSet, since each set reads this manager when created.
        action_set_manager = new ActionSetManager(this);
        action_set_manager.prepareActionSetConfig();
        pending_input_manager = new PendingInputManager();
        edit_mode_manager = new EditModeManager();
        // Arenas are loaded only after the action-set, pending-input and edit-mode managers exist,
        // so arena setup can reach them through the getters.
        ArenaManager.prepareArenas();
        database_manager = new DatabaseManager();
        arena_cosmetics_manager = new ArenaCosmeticsManager(this);

        // Runs once config, messages, arenas, database and cosmetics are all in place.
        UpdatePatcher.patchIfUpdated();

        // Bukkit's getCommand returns null when "bgj" is not declared in the plugin descriptor, so
        // that declaration is a precondition for these two calls.
        getCommand("bgj").setExecutor(new BlockyJumpCommand());
        getCommand("bgj").setTabCompleter(new CommandTabCompleter(this));

        registerEvents();

        HelpManager.initialiseCommandHelp();

        //register placeholderapi expansion
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            new PlaceholderAPI(this).register();
        }

        // Receives the name of this plugin's jar file as well as the plugin itself.
        update_checker = new UpdateChecker(this, this.getFile().getName());
        registerMetrics();

        Util.log(MSG.PLUGIN_ENABLED);
    }

    /**
     * Games are shut down before arenas, and both before the database connection is closed.
     */
    @Override
    public void onDisable() {
        shutting_down = true;

        GameManager.shutdownGames();
        ArenaManager.shutdownArenas();

        update_checker.cancelUpdateChecker();
        database_manager.closeDatabaseConnection();

        Util.log(MSG.PLUGIN_DISABLED);
    }

    /**
     * Each listener is a fresh instance registered once against this plugin, so calling this
     * method a second time would register every handler twice.
     */
    public void registerEvents() {
        PluginManager pm = getServer().getPluginManager();

        pm.registerEvents(new BlockBreakListener(), this);
        pm.registerEvents(new BlockPlaceListener(), this);
        pm.registerEvents(new CommandListener(),    this);
        pm.registerEvents(new DamageListener(),     this);
        pm.registerEvents(new FeedListener(),       this);
        pm.registerEvents(new InteractListener(),   this);
        pm.registerEvents(new InventoryClickListener(), this);
        pm.registerEvents(new ItemDropListener(),   this);
        pm.registerEvents(new ItemPickupListener(), this);
        pm.registerEvents(new PlayerArmorStandManipulateListener(), this);
        pm.registerEvents(new PlayerChatListener(), this);
        pm.registerEvents(new PlayerJoinListener(), this);
        pm.registerEvents(new PlayerMoveListener(), this);
        pm.registerEvents(new PlayerQuitListener(), this);
        pm.registerEvents(new SignChangeListener(), this);
    }

    /**
     * Constructing Metrics is enough to start bStats reporting for this plugin; the object is not
     * kept.
     */
    public void registerMetrics() {
        // bStats plugin id
        new Metrics(this, 0);
    }

    public static BlockyJumpMain getInstance() {
        return instance;
    }

    public boolean isShuttingDown() {
        return shutting_down;
    }

    /**
     * Like the other manager getters, this returns null until onEnable has assigned the field.
     */
    public MessagesManager getMessagesManager() {
        return messages_manager;
    }

    public DatabaseManager getDatabaseManager() {
        return database_manager;
    }

    public ArenaCosmeticsManager getArenaCosmeticsManager() {
        return arena_cosmetics_manager;
    }

    public UpdateChecker getUpdateChecker() {
        return update_checker;
    }

    public ActionSetManager getActionSetManager() {
        return action_set_manager;
    }

    public PendingInputManager getPendingInputManager() {
        return pending_input_manager;
    }

    public EditModeManager getEditModeManager() {
        return edit_mode_manager;
    }

}
