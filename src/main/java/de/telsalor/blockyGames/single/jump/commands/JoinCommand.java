/*
 * Puts a player into a single-player game. A bare join lists the enabled arenas, or picks one at
 * random when the config enables that; a named join looks the arena up. With an extra player name,
 * a sender with the admin permission, or the console, places that player instead.
 * GameManager.prepareSinglePlayerGame starts the game either way, and any BlockyJumpException is
 * reported to the sender.
 */
package de.telsalor.blockyGames.single.jump.commands;

import de.telsalor.blockyGames.single.jump.game.ArenaManager;
import de.telsalor.blockyGames.single.jump.game.BlockyJumpArena;
import de.telsalor.blockyGames.single.jump.game.GameManager;
import de.telsalor.blockyGames.single.jump.managers.ConfigManager;
import de.telsalor.blockyGames.single.jump.utils.BlockyJumpException;
import de.telsalor.blockyGames.single.jump.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Join Command
 *
 */
public class JoinCommand {

	public static boolean joinCommand(CommandSender sender, String[] args) {
		if(args.length == 1 || args.length == 2) { // /bj join
			if(sender instanceof Player) {
				Player p = (Player) sender;
				if(!p.hasPermission("blockyjump.player.join")) {
					Util.msg(p, "plugin.no_permission");
					return true;
				}
				BlockyJumpArena selected_arena;
				// /bj join
				if(args.length == 1) {
					HashMap<String, BlockyJumpArena> enabled_arenas = ArenaManager.getEnabledArenas();
					if(enabled_arenas.isEmpty()) {
						Util.msg(p, "command.join.arena.none");
						return true;
					} else {
						if(!ConfigManager.isRandomArenaEnabled()) {
							Util.msg(p, "command.join.arena.specify");
							for(BlockyJumpArena arena : enabled_arenas.values()) {
								Util.msg(p, Util.str("command.list.entry").replace("%n%", arena.getName()));
							}
							return true;
						} else {
							Random random = new Random();
							List<String> keys = new ArrayList<>(enabled_arenas.keySet());
							// The map was shown to be non-empty above, so the list has at least
							// one key. nextInt(size) yields 0 to size-1; with three enabled
							// arenas, a result of 2 picks the third key in the map's iteration
							// order.
							String key = keys.get(random.nextInt(keys.size()));
							selected_arena = enabled_arenas.get(key);
						}
					}
				// /bj join (arena)
				} else {
					try {
						selected_arena = ArenaManager.getArena(args[1], true);
					} catch (BlockyJumpException e) {
						Util.msg(p, e.getMessage());
						return true;
					}
				}
				
				try {
					GameManager.prepareSinglePlayerGame(selected_arena, p);
				} catch (BlockyJumpException e) {
					Util.msg(p, e.getMessage());
					return true;
				}
			} else {
				Util.log("command.join.console_cannot_join");
			}

		// /bj join (arena) (player)
		} else {
			// Reached with three or more arguments. Only player senders need the admin permission;
			// the console skips the check.
			if(sender instanceof Player) {
				Player p = (Player) sender;
				if(!p.hasPermission("blockyjump.admin.join")) {
					Util.msg(p, "plugin.no_permission");
					return true;
				}
			}
			
			// getPlayerExact needs the full player name, unlike the getPlayer lookups in the
			// challenge and leave commands.
			Player player = Bukkit.getPlayerExact(args[2]);
			if(player == null) {
				Util.msg(sender, "command.join.player.not_found");
				return true;
			}
			
			BlockyJumpArena selected_arena;
			try {
				selected_arena = ArenaManager.getArena(args[1], true);
			} catch (BlockyJumpException e) {
				Util.msg(sender, e.getMessage());
				return true;
			}
			
			try {
				GameManager.prepareSinglePlayerGame(selected_arena, player, true);
			} catch (BlockyJumpException e) {
				// When placing another player, errors use the exception's admin message instead of
				// the player-facing one.
				Util.msg(sender, e.getAdminMessage());
				return true;
			}
		}
		return true;
	}

}
