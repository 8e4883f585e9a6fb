package de.telsalor.blockyGames.jump.commands;

import de.telsalor.blockyGames.jump.gui.GUIManager;
import de.telsalor.blockyGames.jump.help.HelpManager;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.utils.Util;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Opens the plugin GUI for a named online player. Only player senders are checked for the
 * permission.
 */
public class AdminOpenCommand {


    /**
     * Command to open the GUI for another player
     * @param sender
     * @param cmd
     * @param args
     * @return true
     */
    public static boolean adminOpenCommand(CommandSender sender, Command cmd, String[] args){
        //<editor-fold desc="Verify Permission">
        if(sender instanceof Player){
            Player p = (Player)sender;
            if(!p.hasPermission("blockyjump.admin.open")){
                Util.msg(p, MSG.PLUGIN_NO_PERMISSION);
                return true;
            }
        }
        //</editor-fold>


        if (args.length == 2){
            // No player given
            Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));

        } else {
            // Open GUI for other Player
            Player target = Bukkit.getPlayer(args[2]);
            // A name with no online match gives null here, so the sender gets the not-found reply.
            if(target == null){
                Util.msg(sender, MSG.PLAYER_NOT_FOUND);
                return true;
            }
            // The target's game state is not checked before opening, unlike the arena and setup
            // commands.
            GUIManager.openGUI(target);
        }
        return true;
    }
}
