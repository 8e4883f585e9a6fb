/*
 * Runs the setup sub-actions of the admin command by matching args[2]. Each setting is written
 * through ConfigManager and answered with the matching MSG confirmation. With no sub-action,
 * ConfigManager.isEnabled() decides between the regular and the initial setup GUI. For the console
 * and for players in a game, it decides between the help entry and a printed setup text. The
 * toggles read the current flag first and then write its opposite, so giving the same command
 * twice restores the first state.
 */
package de.telsalor.blockyGames.jump.commands;

import de.telsalor.blockyGames.jump.BlockyJumpMain;
import de.telsalor.blockyGames.jump.config.ConfigManager;
import de.telsalor.blockyGames.jump.game.GameManager;
import de.telsalor.blockyGames.jump.gui.AdministrationInitialSetupGUI;
import de.telsalor.blockyGames.jump.gui.AdministrationSetupGUI;
import de.telsalor.blockyGames.jump.gui.GUIManager;
import de.telsalor.blockyGames.jump.gui.GUIStorage;
import de.telsalor.blockyGames.jump.help.HelpManager;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.utils.Util;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles "admin setup". With no further word it shows the setup GUI or text; otherwise args[2]
 * names a setting: "enable" and "disable" set the plugin's state, the others flip on each call.
 */
public class AdminSetupCommand {


    /**
     * Commands to setup the plugin
     * @param sender
     * @param cmd
     * @param args
     * @return true
     */
    public static boolean adminSetupCommand(CommandSender sender, Command cmd, String[] args){
        //<editor-fold desc="Verify Permission">
        if(sender instanceof Player){
            Player p = (Player)sender;
            // Only players are checked, so a console sender can reach every setting.
            if(!p.hasPermission("blockyjump.admin.setup")){
                Util.msg(p, MSG.PLUGIN_NO_PERMISSION);
                return true;
            }
        }
        //</editor-fold>

        if(args.length == 2){
            // blockyjump admin setup
            if(ConfigManager.isEnabled()){
                // Plugin setup done

                if(sender instanceof Player && !GameManager.isPlayerInGame((Player)sender)){

                    // OPEN ADMIN GUI
                    Player p = (Player) sender;
                    // The GUI is opened before its storage is fetched, and the setup page is then
                    // navigated to in that storage.
                    GUIManager.openGUI(p);
                    GUIStorage sto = GUIManager.getGUIStorage(p);
                    sto.navigate(new AdministrationSetupGUI(sto));

                }else{
                    // INFO
                    Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
                }

            }else {
                //Setup not done
                if(sender instanceof Player && !GameManager.isPlayerInGame((Player)sender)){

                    // OPEN INITIAL SETUP GUI
                    Player p = ((Player) sender).getPlayer();
                    // The same order applies to the initial setup page.
                    GUIManager.openGUI(p);
                    GUIStorage sto = GUIManager.getGUIStorage(p);
                    sto.navigate(new AdministrationInitialSetupGUI(sto));

                }else{
                    // INITIAL SETUP MSG
                    Util.msg(sender, MSG.PLUGIN_HEADER.toString().replace("%p%", MSG.PLUGIN_PREFIX.toString()).replace("%v%", BlockyJumpMain.getInstance().getDescription().getVersion()), false);
                    // The eight setup lines follow the header in a fixed order.
                    Util.msg(sender, MSG.SETUP_LINE_1, false);
                    Util.msg(sender, MSG.SETUP_LINE_2, false);
                    Util.msg(sender, MSG.SETUP_LINE_3, false);
                    Util.msg(sender, MSG.SETUP_LINE_4, false);
                    Util.msg(sender, MSG.SETUP_LINE_5, false);
                    Util.msg(sender, MSG.SETUP_LINE_6, false);
                    Util.msg(sender, MSG.SETUP_LINE_7, false);
                    Util.msg(sender, MSG.SETUP_LINE_8, false);
                }
            }

        }else if(args[2].equalsIgnoreCase("enable") || args[2].equalsIgnoreCase("disable")) {
            // blockyjump admin setup enable|disable
            if(args[2].equalsIgnoreCase("disable")){
                // disable is tested first, so any other word that reaches this branch is enable;
                // unlike the toggles below, both set a fixed value.
                ConfigManager.setEnable(false);
                // Players and the console get the same confirmation either way.
                if(sender instanceof Player){
                    Util.msg(sender, MSG.SETUP_ENABLE_FALSE);
                }else{
                    Util.msg(sender, MSG.SETUP_ENABLE_FALSE);
                }
            }else {
                // enable setup
                ConfigManager.setEnable(true);
                if(sender instanceof Player){
                    Util.msg(sender, MSG.SETUP_ENABLE_TRUE);
                }else{
                    Util.msg(sender, MSG.SETUP_ENABLE_TRUE);
                }
            }

        }else if(args[2].equalsIgnoreCase("random")) {
            // blockyjump admin setup random
            if(ConfigManager.isRandomArenaEnabled()){
                // turn off
                ConfigManager.setRandomArena(false);
                // confirmation
                Util.msg(sender, MSG.SETUP_RANDOM_FALSE);

            }else {
                // turn on
                ConfigManager.setRandomArena(true);
                // confirmation
                Util.msg(sender, MSG.SETUP_RANDOM_TRUE);
            }


        }else if(args[2].equalsIgnoreCase("lobby")) {
            // The read comes before the write, so lobby turns teleport on if it was off and off if
            // it was on.
            if(ConfigManager.isLobbyTeleportEnabled()){
                ConfigManager.setLobbyTeleport(false);
                Util.msg(sender, MSG.SETUP_TELEPORT_FALSE);
            }else {
                ConfigManager.setLobbyTeleport(true);
                Util.msg(sender, MSG.SETUP_TELEPORT_TRUE);
            }


        }else if(args[2].equalsIgnoreCase("particles")) {
            // The particles flag follows the same read-then-invert pattern.
            if(ConfigManager.areParticlesEnabled()){
                ConfigManager.setParticles(false);
                Util.msg(sender, MSG.SETUP_PARTICLES_FALSE);
            }else {
                ConfigManager.setParticles(true);
                Util.msg(sender, MSG.SETUP_PARTICLES_TRUE);
            }


        }else if(args[2].equalsIgnoreCase("liquids")) {
            // The liquids flag is flipped the same way, and its message reports the new state.
            if(ConfigManager.areLiquidsEnabled()){
                ConfigManager.setLiquids(false);
                Util.msg(sender, MSG.SETUP_LIQUIDS_FALSE);
            }else {
                ConfigManager.setLiquids(true);
                Util.msg(sender, MSG.SETUP_LIQUIDS_TRUE);
            }

        }else {
            // An unknown word gets the help entry.
            Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
        }
        // Every path ends with true, including unknown words.
        return true;
    }
}
