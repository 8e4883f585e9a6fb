/*
 * Re-reads the messages, the main configuration and the arena configuration, in that order, and
 * then reports the reload. A player needs blockyjump.admin.reload and otherwise gets only the
 * no_permission message, while any other sender reloads without a check and the result goes to the
 * log. Always returns true.
 */
package de.telsalor.blockyGames.single.jump.commands;

import de.telsalor.blockyGames.single.jump.game.ArenaManager;
import de.telsalor.blockyGames.single.jump.managers.ConfigManager;
import de.telsalor.blockyGames.single.jump.managers.MessagesManager;
import de.telsalor.blockyGames.single.jump.utils.Util;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AdminReloadCommand {

	public static boolean adminReloadCommand(CommandSender sender) {
		if(sender instanceof Player){
			Player p = (Player) sender;
			if(p.hasPermission("blockyjump.admin.reload")){
				
				MessagesManager.readConfig();
				ConfigManager.readConfig();
				ArenaManager.readArenaConfig();
				
				Util.msg(p, "command.admin.reload.reloaded");
			}else{
				Util.msg(p, "plugin.no_permission");
			}
		}else{
			
			MessagesManager.readConfig();
			ConfigManager.readConfig();
			ArenaManager.readArenaConfig();
			
			Util.log("command.admin.reload.reloaded");
		}
		return true;
	}

}
