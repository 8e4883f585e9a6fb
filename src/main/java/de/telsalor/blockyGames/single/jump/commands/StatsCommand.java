/*
 * Builds a statistics report from StatsManager and sends it as one message. It covers one of three
 * things: the sender's played and won counts with their best time per arena; the server's
 * most-playing and most-winning players with each arena's best time; or a ranked list of best
 * times for one arena. Each report is assembled line by line from Util.str templates with their
 * placeholders filled, then sent in a single Util.msg call.
 */
package de.telsalor.blockyGames.single.jump.commands;

import de.telsalor.blockyGames.single.jump.game.ArenaManager;
import de.telsalor.blockyGames.single.jump.game.BlockyJumpArena;
import de.telsalor.blockyGames.single.jump.help.HelpManager;
import de.telsalor.blockyGames.single.jump.stats.Stat;
import de.telsalor.blockyGames.single.jump.stats.StatsManager;
import de.telsalor.blockyGames.single.jump.utils.Util;

import java.util.HashMap;
import java.util.List;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Statscommand
 *
 */
public class StatsCommand {
	
	public static boolean statsCommand(CommandSender sender, Command cmd, String[] args) {
		// All three reports share the basic permission for players; the console is not checked.
		if(sender instanceof Player) {
			Player p = (Player) sender;
			if(!p.hasPermission("blockyjump.player.basic")) {
				Util.msg(p, "plugin.no_permission");
				return true;
			}
		}
		
		if(args.length == 1) { //stats
			if(sender instanceof Player) {
				Player p = (Player) sender;
				String out = "";
				List<Stat> list = StatsManager.getPlayerBestTimeStatEachArena(p);
				// The counts map is read under the keys played and won to fill %p% and %w%.
				HashMap<String, Integer> amount = StatsManager.getPlayerGamesCount(p);
				
				out += Util.str("stats.personal.header").replace("%p%", p.getName()) + "\n";
				out += Util.str("stats.personal.amounts")
						.replace("%p%", String.valueOf(amount.get("played")))
						.replace("%w%", String.valueOf(amount.get("won"))) + "\n";
				for(Stat stat : list) {
					// Null entries in the list are skipped and produce no line.
					if(stat != null) {
						String time = Util.formatMillis(stat.getTimeMillis());
						out += Util.str("stats.personal.list")
								.replace("%n%", stat.getArena().getName())
								.replace("%t%", time)
								.replace("%f%", String.valueOf(stat.getFails())) + "\n";
					}
				}
				Util.msg(p, out, false);
			} else {
				Util.log("stats.personal.console_does_not_have");
			}
			return true;
		} else { // /bj stats ...
			if(args[1].equalsIgnoreCase("server")) { //stats server
				String out = "";
				List<Stat> list = StatsManager.getEachArenaBestTimeStat();
				HashMap<String, OfflinePlayer> most = StatsManager.getPlayersMostGames();
				// Both leaders must be present before their names are read. If either is missing,
				// only the no-data message is sent.
				if(!most.containsKey("won") || !most.containsKey("played")) {
					Util.msg(sender, "stats.server.no_data");
					return true;
				}
				// Each leader's own count map is fetched. The most-played line shows that player's
				// played count, and the most-won line shows the winner's won count.
				HashMap<String, Integer> won = StatsManager.getPlayerGamesCount(most.get("won"));
				HashMap<String, Integer> played = StatsManager.getPlayerGamesCount(most.get("played"));
				
				out += Util.str("stats.server.header") + "\n";
				out += Util.str("stats.server.most.played").replace("%p%", most.get("played").getName()).replace("%a%", String.valueOf(played.get("played"))) + "\n";
				out += Util.str("stats.server.most.won").replace("%p%", most.get("won").getName()).replace("%a%", String.valueOf(won.get("won"))) + "\n";
				for(Stat stat : list) {
					String time = Util.formatMillis(stat.getTimeMillis());
					out += Util.str("stats.server.list")
							.replace("%a%", stat.getArena().getName())
							.replace("%p%", stat.getPlayer().getName())
							.replace("%t%", time)
							.replace("%f%", String.valueOf(stat.getFails())) + "\n";
				}
				Util.msg(sender, out, false);
			} else if(args[1].equalsIgnoreCase("arena")) { //stats arena ...
				if(args.length == 2) { //stats arena without args[2]
					Util.msg(sender, HelpManager.getCommandOptions(cmd, args, sender));
				} else { //define an arena
					String name = args[2];
					// The name must match an arena key in getArenas exactly, case included,
					// because this is a HashMap lookup. Unlike join and challenge, the arena need
					// not be enabled.
					if(!ArenaManager.getArenas().containsKey(name)) {
						Util.msg(sender, "game.arena.not_found");
						return true;
					}
					String out = "";
					// i is the rank printed as %i%. It starts at 1 and rises per entry in the
					// order getArenaBestTimeStats returns, so the third stat prints as rank 3.
					int i = 1;
					BlockyJumpArena arena = ArenaManager.getArenas().get(name);
					List<Stat> list = StatsManager.getArenaBestTimeStats(arena);
					
					out += Util.str("stats.arena.header").replace("%a%", arena.getName()) + "\n";
					for(Stat stat : list) {
						String time = Util.formatMillis(stat.getTimeMillis());
						out += Util.str("stats.arena.list")
								.replace("%i%", String.valueOf(i))
								.replace("%p%", stat.getPlayer().getName())
								.replace("%t%", time)
								.replace("%f%", String.valueOf(stat.getFails())) + "\n";
						i++;
					}
					Util.msg(sender, out, false);
				} //end arena
			} else { //wrong args 1
				// Any first argument other than server or arena gets the options listing.
				Util.msg(sender, HelpManager.getCommandOptions(cmd, args, sender));
				return true;
			}
		} //end args.length != 1
		
		return true;
	}

}
