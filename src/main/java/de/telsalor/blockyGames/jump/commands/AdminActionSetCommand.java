/*
 * Handles the admin "actionset" subcommand by dispatching on args[2] to add, edit, remove or list
 * the action sets kept by the plugin's ActionSetManager. A player sender needs the admin
 * permission, while the console skips that check. Add and edit hand a player over to an
 * ActionSetEditMode session. Every path returns true, so Bukkit never echoes the command's usage,
 * and missing or unknown arguments fall back to the command's help entry.
 */
package de.telsalor.blockyGames.jump.commands;

import de.telsalor.blockyGames.jump.BlockyJumpMain;
import de.telsalor.blockyGames.jump.arena.ActionSet;
import de.telsalor.blockyGames.jump.arena.ActionSetEditMode;
import de.telsalor.blockyGames.jump.arena.ActionSetManager;
import de.telsalor.blockyGames.jump.help.HelpManager;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.utils.Util;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AdminActionSetCommand {
	

	public static boolean adminActionSetCommand(CommandSender sender, Command cmd, String[] args) {
		
		// PERMISSION CHECK
		if(sender instanceof Player p) {
			if(!p.hasPermission("blockyjump.admin.actionset")) {
				Util.msg(p, MSG.PLUGIN_NO_PERMISSION);
				return true;
			}
		}
		
		// With only the root and subcommand tokens present, the help entry is shown before args[2]
		// is read.
		if(args.length == 2) {
			Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
			return true;
		}
		
		ActionSetManager manager = BlockyJumpMain.getInstance().getActionSetManager();
		
		// actionset add
		if(args[2].equalsIgnoreCase("add")) {
			if(args.length == 3) {
				Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
				return true;
			}
			
			String name = args[3];
			
			// check if exists
			if(manager.getActionSetNames().contains(name)) {
				Util.msg(sender, MSG.ACTIONSET_EXISTS);
				return true;
			}
			
			// actually add
			if(!manager.addActionSet(name)) {
				Util.msg(sender, MSG.PLUGIN_WRONG);
				return true;
			}
			
			Util.msg(sender, MSG.ACTIONSET_ADDED.toString().replace("%n%", name));
			
			// potentially open edit
			if(sender instanceof Player p) {
				ActionSetEditMode edit = new ActionSetEditMode(p, manager.getActionSet(name));
				edit.start();
			}
			
			return true;
			
		// actionset edit
		}else if(args[2].equalsIgnoreCase("edit")) {
			// Edit sessions are bound to a Player, so the console is refused before any lookup.
			if(!(sender instanceof Player)) {
				Util.msg(sender, MSG.CONSOLE_CANNOT_EDIT_ACTIONSETS);
				return true;
			}
			if(args.length == 3) {
				Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
				return true;
			}
			
			ActionSet set = manager.getActionSet(args[3]);
			if(set == null) {
				Util.msg(sender, MSG.ACTIONSET_NOT_FOUND);
				return true;
			}
			
			ActionSetEditMode edit = new ActionSetEditMode((Player)sender,set);
			edit.start();
			
			return true;
			
		// actionset remove
		}else if(args[2].equalsIgnoreCase("remove")) {
			if(args.length == 3) {
				Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
				return true;
			}
			
			// check if exist
			if(!manager.getActionSetNames().contains(args[3])) {
				Util.msg(sender, MSG.ACTIONSET_NOT_FOUND);
				return true;
			}
			
			// cannot remove default
			if(args[3].equals("default")) {
				Util.msg(sender, MSG.ACTIONSET_DEFAULT_CANNOT_REMOVE);
				return true;
			}
			
			// actually remove
			if(!manager.removeActionSet(args[3])) {
				Util.msg(sender, MSG.PLUGIN_WRONG);
				return true;
			}

			Util.msg(sender, MSG.ACTIONSET_REMOVED);
			return true;
			
		// actionset list
		}else if(args[2].equalsIgnoreCase("list")) {
			
			Util.msg(sender, MSG.ACTIONSET_LIST_HEADER);
			for(String name : BlockyJumpMain.getInstance().getActionSetManager().getActionSetNames()) {
				Util.msg(sender, MSG.ACTIONSET_LIST_ENTRY.toString().replace("%n%", name));
			}
			return true;
		}
		
		// Any other subcommand, such as "actionset foo", shows the help entry.
		Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
		return true;
	}
	
	
}
