/*
 * Teleports a player back to their checkpoint in the game they are playing. It first checks that
 * the sender is a player with the check permission; for the console it only writes a log entry.
 */
package de.telsalor.blockyGames.single.jump.commands;

import de.telsalor.blockyGames.single.jump.game.BlockyJumpGame;
import de.telsalor.blockyGames.single.jump.game.GameManager;
import de.telsalor.blockyGames.single.jump.utils.Util;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Check Command class
 *
 */
public class CheckCommand {

	public static boolean checkCommand(CommandSender sender) {
		if(sender instanceof Player) {
			Player p = (Player) sender;
			if(p.hasPermission("blockyjump.player.check")) {
				if(GameManager.isPlayerInGame(p)) {
					List<BlockyJumpGame> list = GameManager.findGamesByPlayer(p);
					// The teleport and its message happen only when exactly one game holds the
					// player. Any other count does nothing and sends nothing.
					if(list.size() == 1) {
						BlockyJumpGame game = list.get(0);
						game.teleportToCheckpoint(p);
						Util.msg(p, "game.teleported_checkpoint");
					}
				} else {
					Util.msg(p, "command.check.not_in_game");
				}
			} else {
				Util.msg(p, "plugin.no_permission");
			}
		} else {
			Util.log("command.check.console_cannot_teleport");
		}
		return true;
	}

}
