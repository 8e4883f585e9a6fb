/*
 * Lists the names of all enabled arenas under a header, one entry each, or sends a none message
 * when no arena is enabled. Players need the list permission; the console does not.
 */
package de.telsalor.blockyGames.single.jump.commands;

import de.telsalor.blockyGames.single.jump.game.ArenaManager;
import de.telsalor.blockyGames.single.jump.game.BlockyJumpArena;
import de.telsalor.blockyGames.single.jump.utils.Util;

import java.util.HashMap;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * List Command class
 *
 */
public class ListCommand {

	public static boolean listCommand(CommandSender sender) {
		// The map is fetched before the permission check, so it is read even for a sender who is
		// then refused.
		HashMap<String, BlockyJumpArena> enabled_arenas = ArenaManager.getEnabledArenas();
		
		if(sender instanceof Player) {
			Player p = (Player) sender;
			if(!p.hasPermission("blockyjump.player.list")) {
				Util.msg(p, "plugin.no_permission");
				return true;
			} 
		}
		if(enabled_arenas.isEmpty()) {
			Util.msg(sender, "command.list.arena.none");
			return true;
		} else {
			Util.msg(sender, "command.list.header");
			for(BlockyJumpArena arena : enabled_arenas.values()) {
				Util.msg(sender, Util.str("command.list.entry").replace("%n%", arena.getName()));
			}
		}
		return true;
	}

}
