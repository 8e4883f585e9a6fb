/*
 * Shows help either as a numbered page or for a named command. Players receive it as a message;
 * for the console it is written to the log under a heading line.
 */
package de.telsalor.blockyGames.single.jump.commands;

import de.telsalor.blockyGames.single.jump.help.HelpManager;
import de.telsalor.blockyGames.single.jump.utils.Util;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Help Command
 *
 */
public class HelpCommand {

	public static boolean helpCommand(CommandSender sender, String[] args) {
		// Only players are permission-checked; the console passes straight through.
		if(sender instanceof Player) {
			Player p = (Player) sender;
			if(!p.hasPermission("blockyjump.player.help")) {
				Util.msg(p, "plugin.no_permission");
				return true;
			}
		}
		
		//Main Help
		if(args.length == 1) {
			if(sender instanceof Player) {
				Player p = (Player) sender;
				Util.msg(p, HelpManager.getHelpPage(1, p), false);
			} else {
				Util.log(Util.str("command.help.displaying") + "\n" + HelpManager.getHelpPage(1, sender));
			}
			return true;
		}
		//Help Page
		if(Util.isNumeric(args[1])) {
			// A numeric first argument is read as a page number, so /bj help 2 asks HelpManager
			// for page 2.
			if(sender instanceof Player) {
				Player p = (Player) sender;
				Util.msg(p, HelpManager.getHelpPage(Integer.parseInt(args[1]), p), false);
			} else {
				Util.log(Util.str("command.help.displaying") + "\n" + HelpManager.getHelpPage( Integer.parseInt(args[1]), sender));
			}
			return true;
		}
		//Help Command
		String help_cmd = "";
		// Otherwise every argument after args[0] is appended with a trailing space. For example,
		// help join arena becomes "join arena " with the final space kept.
		for(int i = 1; i <= args.length - 1; i++) {
			help_cmd += args[i] + " ";
		}
		if(sender instanceof Player) {
			Player p = (Player) sender;
			Util.msg(p, HelpManager.getHelpCommand(help_cmd, p), false);
		} else {
			Util.log(Util.str("command.help.displaying") + "\n" + HelpManager.getHelpCommand(help_cmd, sender));
		}
		
		return true;
	}

}
