/*
 * Carries out every "admin arena" action, reading the action from args[2] because args[0] and
 * args[1] hold "admin" and "arena" as routed by BlockyJumpCommand. Each action checks the argument
 * count and looks the arena up by exact name in the map from ArenaManager.getArenas(). It then
 * creates, edits, removes or changes that arena through ArenaManager, EditModeManager or the
 * setters on BlockyJumpArena. Too few arguments print the HelpManager options for the words typed
 * so far, and an action word it does not know also ends in those options.
 */
package de.telsalor.blockyGames.single.jump.commands;

import de.telsalor.blockyGames.single.jump.game.ArenaManager;
import de.telsalor.blockyGames.single.jump.game.BlockyJumpArena;
import de.telsalor.blockyGames.single.jump.help.HelpManager;
import de.telsalor.blockyGames.single.jump.managers.EditModeManager;
import de.telsalor.blockyGames.single.jump.rewards.CommandReward;
import de.telsalor.blockyGames.single.jump.utils.Util;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AdminArenaCommand {

	/**
	 * Players need blockyjump.admin.arena, while any other sender, such as the console, passes
	 * without a permission check. Every path but one returns true, so Bukkit's usage text only
	 * appears for a max action whose third word is neither fails nor time.
	 */
	public static boolean adminArenaCommand(CommandSender sender, Command cmd, String[] args) {
		
		if(sender instanceof Player){
			Player p = (Player) sender;
			if(!p.hasPermission("blockyjump.admin.arena")){
				Util.msg(p, "plugin.no_permission");
				return true;
			}
		}
		// Length 2 is the bare "admin arena", so args[2] is read only once at least three words
		// exist.
		if(args.length == 2){
			Util.msg(sender, HelpManager.getCommandOptions(cmd, args, sender));
			return true;
		}else{
			if(args[2].equalsIgnoreCase("add")){
				if(args.length == 3){
					Util.msg(sender, HelpManager.getCommandOptions(cmd, args, sender));
					return true;
				}else if(args.length == 4){
					// Four words start the arena through edit mode, which takes a player, so a
					// console sender gets the options written to the log instead.
					if(sender instanceof Player){
						Player p = (Player) sender;
						String name = args[3];
						if(ArenaManager.getArenas().containsKey(name)){
							Util.msg(p, "command.admin.arena.exists");
							return true;
						}
						
						// The arena is only handed to EditModeManager with the player; this method
						// does not put it into ArenaManager.
						BlockyJumpArena tmp_arena = new BlockyJumpArena(name);
						EditModeManager.addPlayer(p, tmp_arena);
						
					}else{
						Util.log(HelpManager.getCommandOptions(cmd, args, sender));
					}
					return true;
				}else if(args.length == 14){
					String name = args[3];
					if(ArenaManager.getArenas().containsKey(name)){
						Util.msg(sender, "command.admin.arena.exists");
						return true;
					}
					double pos1_x = Double.parseDouble(args[4]);
					double pos1_y = Double.parseDouble(args[5]);
					double pos1_z = Double.parseDouble(args[6]);
					double pos2_x = Double.parseDouble(args[7]);
					double pos2_y = Double.parseDouble(args[8]);
					double pos2_z = Double.parseDouble(args[9]);
					double spawn_x = Double.parseDouble(args[10]);
					double spawn_y = Double.parseDouble(args[11]);
					double spawn_z = Double.parseDouble(args[12]);
					// The world is resolved by name once and used for pos1, pos2 and the spawn.
					World world = Bukkit.getServer().getWorld(args[13]);
					
					// A false result from addArena is reported with the generic plugin.wrong
					// message; on success the sender is also told how to enable the new arena.
					if(ArenaManager.addArena(name,
							new Location(world, pos1_x, pos1_y, pos1_z),
							new Location(world, pos2_x, pos2_y, pos2_z),
							new Location(world, spawn_x, spawn_y, spawn_z),
							false, null)){
						Util.msg(sender, Util.str("command.admin.arena.added").replace("%n%", name));
						Util.msg(sender, Util.str("command.admin.arena.enable").replace("%n%", name));
					}else{
						Util.msg(sender, "plugin.wrong");
					}
					return true;
				}else{
					Util.msg(sender, HelpManager.getCommandOptions(cmd, args, sender));
					return true;
				}
			}else if(args[2].equalsIgnoreCase("edit")){
				// Editing puts a player into edit mode, so a console sender is turned away and the
				// refusal is written to the log rather than sent back.
				if(!(sender instanceof Player)){
					Util.log("command.admin.arena.console_cannot_edit");
					return true;
				}
				Player p = (Player) sender;
				if(args.length == 3){
					
					Util.msg(p, HelpManager.getCommandOptions(cmd, args, p));
					
				}else{
					
					String name = args[3];
					if(!ArenaManager.getArenas().containsKey(name)){
						Util.msg(p, "game.arena.not_found");
						return true;
					}
					BlockyJumpArena arena = ArenaManager.getArenas().get(name);
					// Same EditModeManager entry point as "add", but with the arena already in the
					// map.
					EditModeManager.addPlayer(p, arena);
					
				}
				return true;
				
			}else if(args[2].equalsIgnoreCase("remove")){
				if(args.length == 3){
					Util.msg(sender, HelpManager.getCommandOptions(cmd, args, sender));
				}else{
					String name = args[3];
					if(!ArenaManager.getArenas().containsKey(name)){
						Util.msg(sender, "game.arena.not_found");
						return true;
					}
					BlockyJumpArena arena = ArenaManager.getArenas().get(name);
					// The boolean from removeArena decides between the removed message and
					// plugin.wrong.
					if(ArenaManager.removeArena(arena)){
						Util.msg(sender, "command.admin.arena.removed");
					}else{
						Util.msg(sender, "plugin.wrong");
					}
				}
				return true;
			}
			
			else if(args[2].equalsIgnoreCase("reward")){
				if(args.length == 3){
					Util.msg(sender, HelpManager.getCommandOptions(cmd, args, sender));
					return true;
				}else if(args[3].equalsIgnoreCase("set")){
					if(args.length == 4){
						Util.msg(sender, HelpManager.getCommandOptions(cmd, args, sender));
						return true;
					}else if(args[4].equalsIgnoreCase("cmd")){
						if(args.length == 5 || args.length == 6){
							Util.msg(sender, HelpManager.getCommandOptions(cmd, args, sender));
							return true;
						}else{
							String name = args[5];
							String command = "";
							// Joins every word from index 6 with a trailing space, which the
							// substring then cuts off: "say", "hi" becomes "say hi " and then "say
							// hi". Length here is at least 7, so the loop runs at least once and
							// the cut always removes a space.
							for (int i = 6; i <= args.length - 1; i++) {
								command += args[i] + " ";
							}
							command = command.substring(0, command.length()-1);
							
							if(!ArenaManager.getArenas().containsKey(name)){
								Util.msg(sender, "game.arena.not_found");
								return true;
							}
							BlockyJumpArena arena = ArenaManager.getArenas().get(name);
							arena.setReward(new CommandReward(command));
							Util.msg(sender, "command.admin.arena.reward.cmd.set");
							return true;
						}
					}
				}else if(args[3].equalsIgnoreCase("remove")){
					// For remove the arena name sits at args[4], one place earlier than for set.
					if(args.length == 4){
						Util.msg(sender, HelpManager.getCommandOptions(cmd, args, sender));
						return true;
					}else{
						String name = args[4];
						if(!ArenaManager.getArenas().containsKey(name)){
							Util.msg(sender, "game.arena.not_found");
							return true;
						}
						BlockyJumpArena arena = ArenaManager.getArenas().get(name);
						arena.removeReward();
						Util.msg(sender, "command.admin.arena.reward.cmd.removed");
						return true;
					}
				}else{
					Util.msg(sender, HelpManager.getCommandOptions(cmd, args, sender));
					return true;
				}
			}
			
			else if(args[2].equalsIgnoreCase("cooldown")){
				if(args.length == 3){
					Util.msg(sender, HelpManager.getCommandOptions(cmd, args, sender));
					return true;
				}else if(args[3].equalsIgnoreCase("set")){
					// Set needs the arena name at args[4] and the number at args[5]; words beyond
					// index 5 are ignored.
					if(args.length == 4 || args.length == 5){
						Util.msg(sender, HelpManager.getCommandOptions(cmd, args, sender));
						return true;
					}else{
						String name = args[4];
						long time = Long.parseLong(args[5]);
						if(!ArenaManager.getArenas().containsKey(name)){
							Util.msg(sender, "game.arena.not_found");
							return true;
						}
						BlockyJumpArena arena = ArenaManager.getArenas().get(name);
						arena.setCooldown(time);
						Util.msg(sender, "command.admin.arena.cooldown.set");
						return true;
					}
				}else if(args[3].equalsIgnoreCase("remove")){
					if(args.length == 4){
						Util.msg(sender, HelpManager.getCommandOptions(cmd, args, sender));
						return true;
					}else{
						String name = args[4];
						if(!ArenaManager.getArenas().containsKey(name)){
							Util.msg(sender, "game.arena.not_found");
							return true;
						}
						BlockyJumpArena arena = ArenaManager.getArenas().get(name);
						arena.removeCooldown();
						Util.msg(sender, "command.admin.arena.cooldown.removed");
						return true;
					}
				}else{
					Util.msg(sender, HelpManager.getCommandOptions(cmd, args, sender));
					return true;
				}
			}
			
			else if(args[2].equalsIgnoreCase("max")){
				if(args.length == 3){
					Util.msg(sender, HelpManager.getCommandOptions(cmd, args, sender));
					return true;
				}else if(args[3].equalsIgnoreCase("set")){
					if(args.length == 4){
						Util.msg(sender, HelpManager.getCommandOptions(cmd, args, sender));
						return true;
					}else if(args[4].equalsIgnoreCase("fails")){
						if(args.length == 5 || args.length == 6){
							Util.msg(sender, HelpManager.getCommandOptions(cmd, args, sender));
							return true;
						}else{
							String name = args[5];
							int fails = Integer.parseInt(args[6]);
							if(!ArenaManager.getArenas().containsKey(name)){
								Util.msg(sender, "game.arena.not_found");
								return true;
							}
							BlockyJumpArena arena = ArenaManager.getArenas().get(name);
							arena.setMaxFails(fails);
							Util.msg(sender, "command.admin.arena.max.fails.set");
							return true;
						}
					}else if(args[4].equalsIgnoreCase("time")){
						if(args.length == 5 || args.length == 6){
							Util.msg(sender, HelpManager.getCommandOptions(cmd, args, sender));
							return true;
						}else{
							String name = args[5];
							long time = Long.parseLong(args[6]);
							if(!ArenaManager.getArenas().containsKey(name)){
								Util.msg(sender, "game.arena.not_found");
								return true;
							}
							BlockyJumpArena arena = ArenaManager.getArenas().get(name);
							arena.setMaxTime(time);
							Util.msg(sender, "command.admin.arena.max.time.set");
							return true;
						}
					}
				}else if(args[3].equalsIgnoreCase("remove")){
					if(args.length == 4){
						Util.msg(sender, HelpManager.getCommandOptions(cmd, args, sender));
						return true;
					}else if(args[4].equalsIgnoreCase("fails")){
						if(args.length == 5){
							Util.msg(sender, HelpManager.getCommandOptions(cmd, args, sender));
							return true;
						}else{
							String name = args[5];
							if(!ArenaManager.getArenas().containsKey(name)){
								Util.msg(sender, "game.arena.not_found");
								return true;
							}
							BlockyJumpArena arena = ArenaManager.getArenas().get(name);
							arena.removeMaxFails();
							Util.msg(sender, "command.admin.arena.max.fails.removed");
							return true;
						}
					}else if(args[4].equalsIgnoreCase("time")){
						if(args.length == 5){
							Util.msg(sender, HelpManager.getCommandOptions(cmd, args, sender));
							return true;
						}else{
							String name = args[5];
							if(!ArenaManager.getArenas().containsKey(name)){
								Util.msg(sender, "game.arena.not_found");
								return true;
							}
							BlockyJumpArena arena = ArenaManager.getArenas().get(name);
							arena.removeMaxTime();
							Util.msg(sender, "command.admin.arena.max.time.removed");
							return true;
						}
					}
				}else{
					Util.msg(sender, HelpManager.getCommandOptions(cmd, args, sender));
					return true;
				}
				// Reached when the word after "max set" or "max remove" is neither fails nor time;
				// returning false makes Bukkit send the usage text from the plugin.yml.
				return false;
			}
			
			else if(args[2].equalsIgnoreCase("list")){
				// The list ignores any words after "list" and shows every arena, each with the
				// enabled or disabled entry text and %n% replaced by its name.
				if(ArenaManager.getArenas().isEmpty()){
					Util.msg(sender, "command.admin.arena.list.none");
					return true;
				}
				Util.msg(sender, "command.admin.arena.list.header");
				for(BlockyJumpArena arena : ArenaManager.getArenas().values()){
					if(arena.isEnabled()){
						Util.msg(sender, Util.str("command.admin.arena.list.entry.enabled").replace("%n%", arena.getName()));
					}else{
						Util.msg(sender, Util.str("command.admin.arena.list.entry.disabled").replace("%n%", arena.getName()));
					}
				}
				return true;
			}
			
			else if(args[2].equalsIgnoreCase("enable")){
				if(args.length == 3){
					Util.msg(sender, HelpManager.getCommandOptions(cmd, args, sender));
				}else{
					if(!ArenaManager.getArenas().containsKey(args[3])){
						Util.msg(sender, "game.arena.not_found");
						return true;
					}
					// The current state is checked first, so enabling an enabled arena only
					// reports already_enabled and setEnable is not called.
					if(ArenaManager.getArenas().get(args[3]).isEnabled()){
						Util.msg(sender, "command.admin.arena.already_enabled");
						return true;
					}
					ArenaManager.getArenas().get(args[3]).setEnable(true);
					Util.msg(sender, Util.str("command.admin.arena.enabled").replace("%n%", args[3]));
				}
				return true;
			}else if(args[2].equalsIgnoreCase("disable")){
				if(args.length == 3){
					Util.msg(sender, HelpManager.getCommandOptions(cmd, args, sender));
				}else{
					if(!ArenaManager.getArenas().containsKey(args[3])){
						Util.msg(sender, "game.arena.not_found");
						return true;
					}
					// Mirrors enable: an arena that is already disabled is left as it is.
					if(!ArenaManager.getArenas().get(args[3]).isEnabled()){
						Util.msg(sender, "command.admin.arena.already_disabled");
						return true;
					}
					ArenaManager.getArenas().get(args[3]).setEnable(false);
					Util.msg(sender, Util.str("command.admin.arena.disabled").replace("%n%", args[3]));
				}
				return true;
			}
			// Any action word not matched above, and "reward set" with a type other than cmd, ends
			// here with the options.
			Util.msg(sender, HelpManager.getCommandOptions(cmd, args, sender));
			return true;
		}
	}

}
