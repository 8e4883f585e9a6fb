/*
 * Removes a player from their game. With no argument the sender leaves; with a name, a sender
 * holding the admin permission, or the console, removes that online player. The game is found
 * through GameManager.findGamesByPlayer and left via BlockyJumpGame.leaveGame.
 */
package de.telsalor.blockyGames.single.jump.commands;

import de.telsalor.blockyGames.single.jump.game.BlockyJumpGame;
import de.telsalor.blockyGames.single.jump.game.GameManager;
import de.telsalor.blockyGames.single.jump.utils.Util;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * LeaveCommand class
 *
 */
public class LeaveCommand {
	
	public static boolean leaveCommand(CommandSender sender, String[] args) {
		if(args.length == 1) { //Leave self
			if(sender instanceof Player) {
				Player p = (Player) sender;
				if(p.hasPermission("blockyjump.player.leave")) {
					List<BlockyJumpGame> list = GameManager.findGamesByPlayer(p);
					// Zero games gets the not-in-game message and one game is left. More than one
					// gets the plugin.wrong message, and no game is left.
					if(list.size() == 0) {
						Util.msg(p, "command.leave.not_in_game");
						return true;
					} else if(list.size() == 1) {
						BlockyJumpGame game = list.get(0);
						game.leaveGame(p);
						return true;
					} else {
						Util.msg(p, "plugin.wrong");
						return true;
					}
				} else {
					Util.msg(p, "plugin.no_permission");
					return true;
				}
			} else {
				Util.log("command.leave.console_cannot_leave");
			}
		} else { //Leave Player
			if(sender instanceof Player) {
				Player p = (Player) sender;
				if(!p.hasPermission("blockyjump.admin.leave")) {
					Util.msg(p, "plugin.no_permission");
					return true;
				}
			}
			String name = args[1];
			// getPlayer finds only online players, so a player who is offline gets the not-found
			// message.
			Player player = Bukkit.getPlayer(name);
			if(player != null) {
				List<BlockyJumpGame> list = GameManager.findGamesByPlayer(player);
				if(list.size() == 0) {
					Util.msg(sender, "command.leave.player.not_playing");
					return true;
				} else if(list.size() == 1) {
					BlockyJumpGame game = list.get(0);
					game.leaveGame(player);
					return true;
				} else {
					Util.msg(sender, "plugin.wrong");
					return true;
				}
			} else {
				Util.msg(sender, "command.leave.player.not_found");
				return true;
			}
		}
		return true;
	}

}
