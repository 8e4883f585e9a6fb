package de.telsalor.blockyGames.jump.commands;

import de.telsalor.blockyGames.jump.BlockyJumpMain;
import de.telsalor.blockyGames.jump.arena.ArenaManager;
import de.telsalor.blockyGames.jump.config.ConfigManager;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.utils.Util;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Rereads the main config, the messages (in the language it names), the arena config and the action sets. Only player
 * senders are checked for the permission.
 */
public class AdminReloadCommand {


    /**
     * Commands to reload the plugin
     * @param sender
     * @return true
     */
    public static boolean adminReloadCommand(CommandSender sender){
        //<editor-fold desc="Verify Permission">
        if(sender instanceof Player){
            Player p = (Player)sender;
            if(!p.hasPermission("blockyjump.admin.reload")){
                Util.msg(p, MSG.PLUGIN_NO_PERMISSION);
                return true;
            }
        }
        //</editor-fold>



        ConfigManager.readConfig();
        BlockyJumpMain.getInstance().getMessagesManager().readConfig();
        ArenaManager.readArenaConfig();
        BlockyJumpMain.getInstance().getActionSetManager().readConfig();

        // The confirmation goes out only after all reads have returned.
        Util.msg(sender, MSG.CONFIG_RELOADED);

        return true;
    }
}
