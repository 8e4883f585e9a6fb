/*
 * Handles the challenge subcommand for players only. With no further argument it shows the
 * command's options; with one argument it accepts or declines the player's pending challenge
 * through ChallengeManager; with two it looks up an online opponent and an arena by name and asks
 * ChallengeManager to create the challenge. Manager failures arrive as BlockyJumpException, and
 * their message is sent back to the challenger. Every path returns true.
 */
package de.telsalor.blockyGames.single.jump.commands;

import de.telsalor.blockyGames.single.jump.game.ArenaManager;
import de.telsalor.blockyGames.single.jump.game.BlockyJumpArena;
import de.telsalor.blockyGames.single.jump.game.ChallengeManager;
import de.telsalor.blockyGames.single.jump.help.HelpManager;
import de.telsalor.blockyGames.single.jump.utils.BlockyJumpException;
import de.telsalor.blockyGames.single.jump.utils.Util;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Challenge Command
 *
 */
public class ChallengeCommand {

	public static boolean challengeCommand(CommandSender sender, Command cmd, String[] args) {
		if(sender instanceof Player) {
			Player p = (Player) sender;
			if(!p.hasPermission("blockyjump.player.challenge")) {
				Util.msg(p, "plugin.no_permission");
				return true;
			}
			
			// args[0] is the subcommand word itself, so a length of 1 means nothing followed it.
			if(args.length == 1) {
				Util.msg(p, HelpManager.getCommandOptions(cmd, args, sender));
				return true;
			} else if(args.length == 2) {
				if(args[1].equalsIgnoreCase("accept")) {
					try {
						ChallengeManager.acceptPendingChallenge(p);
					} catch (BlockyJumpException e) {
						Util.msg(p, e.getMessage());
					}
				} else if(args[1].equalsIgnoreCase("decline")) {
					try {
						ChallengeManager.declinePendingChallenge(p);
					} catch (BlockyJumpException e) {
						Util.msg(p, e.getMessage());
					}
				} else {
					Util.msg(p, HelpManager.getCommandOptions(cmd, args, sender));
				}
				return true;
			} else if(args.length == 3) {
				// Bukkit.getPlayer searches only online players, so naming an offline opponent
				// ends here with the not-found message.
				Player opponent = Bukkit.getPlayer(args[1]);
				if(opponent == null) {
					Util.msg(p, "command.challenge.player.not_found");
					return true;
				}
		
				BlockyJumpArena arena;
				try {
					arena = ArenaManager.getArena(args[2], true);
				} catch (BlockyJumpException e) {
					Util.msg(p, e.getMessage());
					return true;
				}
				
				try {
					// The arena is looked up first, so an unknown arena name is reported before
					// ChallengeManager is called at all.
					ChallengeManager.createChallenge(arena, p, opponent);
				} catch (BlockyJumpException e) {
					Util.msg(p, e.getMessage());
					return true;
				}
				return true;
			}
		} else {
			Util.msg(sender, "command.challenge.console_cannot_challenge");
		}
		return true;
	}

}
