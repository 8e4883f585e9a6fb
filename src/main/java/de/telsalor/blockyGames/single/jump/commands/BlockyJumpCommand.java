/*
 * Routes each call of the command to a handler by its first argument, and admin calls by their
 * second, passing the full args array so every handler indexes from the same positions. The
 * handlers' return values go straight back to Bukkit.
 */
package de.telsalor.blockyGames.single.jump.commands;

import de.telsalor.blockyGames.jump.commands.AdminLobbyCommand;
import de.telsalor.blockyGames.single.jump.help.HelpManager;
import de.telsalor.blockyGames.single.jump.main.Main;
import de.telsalor.blockyGames.single.jump.utils.Util;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class BlockyJumpCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// With no arguments it prints a header with the fixed name BlockyJump in place of %p% and
		// the version, then a pointer to help.
		if(args.length == 0){
			Util.msg(sender, Util.str("plugin.header").replace("%p%", "BlockyJump").replace("%v%", Main.instance.getDescription().getVersion()), false);
			Util.msg(sender, "command.bgj.for_help", false);
			return true;
		}else{
			if(args[0].equalsIgnoreCase("join")){
				return JoinCommand.joinCommand(sender, args);
			}else if(args[0].equalsIgnoreCase("leave")){
				return LeaveCommand.leaveCommand(sender, args);
			}else if(args[0].equalsIgnoreCase("check")){
				return CheckCommand.checkCommand(sender);
			}else if(args[0].equalsIgnoreCase("challenge")){
				return ChallengeCommand.challengeCommand(sender, cmd, args);
			}else if(args[0].equalsIgnoreCase("stats")){
				return StatsCommand.statsCommand(sender, cmd, args);
			}else if(args[0].equalsIgnoreCase("list")){
				return ListCommand.listCommand(sender);
			}else if(args[0].equalsIgnoreCase("help")){
				return HelpCommand.helpCommand(sender, args);
			}else if(args[0].equalsIgnoreCase("admin")){
				// "admin" alone names no area, so the admin options are shown.
				if(args.length == 1){
					Util.msg(sender, HelpManager.getCommandOptions(cmd, args, sender));
					return true;
				}else{
					if(args[1].equalsIgnoreCase("arena")){
						return AdminArenaCommand.adminArenaCommand(sender, cmd, args);
					}else if(args[1].equalsIgnoreCase("lobby")){
						return AdminLobbyCommand.adminLobbyCommand(sender, cmd, args);
					}else if(args[1].equalsIgnoreCase("setup")){
						return AdminSetupCommand.adminSetupCommand(sender, cmd, args);
					}else if(args[1].equalsIgnoreCase("reload")){
						return AdminReloadCommand.adminReloadCommand(sender);
					}else{
						Util.msg(sender, HelpManager.getCommandOptions(cmd, args, sender));
						return true;
					}
				}
			}
		}
		// Reached only when the first word matches no subcommand; false makes Bukkit send the
		// usage text from plugin.yml.
		return false;
	}
	
}
