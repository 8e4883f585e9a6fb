/*
 * Sets the plugin's enabled state and flips the random-arena, lobby-teleport and particle switches
 * held by ConfigManager, reading the action from args[2] after "admin setup". Players need
 * blockyjump.admin.setup; other senders are not checked. Every path returns true, so Bukkit never
 * shows its own usage text for this command.
 */
package de.telsalor.blockyGames.single.jump.commands;

import de.telsalor.blockyGames.single.jump.help.HelpManager;
import de.telsalor.blockyGames.single.jump.main.Main;
import de.telsalor.blockyGames.single.jump.managers.ConfigManager;
import de.telsalor.blockyGames.single.jump.utils.Util;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles "admin setup", whose actions set or toggle the global settings in ConfigManager.
 */
public class AdminSetupCommand {

	public static boolean adminSetupCommand(CommandSender sender, Command cmd, String[] args) {
		
		if(sender instanceof Player){
			Player p = (Player) sender;
			if(!p.hasPermission("blockyjump.admin.setup")){
				Util.msg(p, "plugin.no_permission");
				return true;
			}
		}
		// With no action word the reply depends on the plugin state: enabled shows the option
		// list, disabled shows the header and eight setup lines.
		if(args.length == 2){
			if(ConfigManager.isEnabled()){
				Util.msg(sender, HelpManager.getCommandOptions(cmd, args, sender));
			}else{
				// The header fills %p% with the configured prefix text and %v% with the version
				// from the plugin description.
				Util.msg(sender, Util.str("plugin.header").replace("%p%", Util.str("plugin.prefix")).replace("%v%", Main.instance.getDescription().getVersion()), false);
				Util.msg(sender, "command.admin.setup.line.1", false);
				Util.msg(sender, "command.admin.setup.line.2", false);
				Util.msg(sender, "command.admin.setup.line.3", false);
				Util.msg(sender, "command.admin.setup.line.4", false);
				Util.msg(sender, "command.admin.setup.line.5", false);
				Util.msg(sender, "command.admin.setup.line.6", false);
				Util.msg(sender, "command.admin.setup.line.7", false);
				Util.msg(sender, "command.admin.setup.line.8", false);
			}
			return true;
		}else{
			// "enable" and "disable" set the state they name, so "disable" on a disabled plugin
			// leaves it disabled.
			if(args[2].equalsIgnoreCase("enable") || args[2].equalsIgnoreCase("disable")){
				if(args[2].equalsIgnoreCase("disable")){
					ConfigManager.setEnable(false);
					Util.msg(sender, "command.admin.setup.enable.false");
				}else{
					ConfigManager.setEnable(true);
					Util.msg(sender, "command.admin.setup.enable.true");
				}
				return true;
			}else if(args[2].equalsIgnoreCase("random")){
				if(ConfigManager.isRandomArenaEnabled()){
					ConfigManager.setRandomArena(false);
					Util.msg(sender, "command.admin.setup.random.false");
				}else{
					ConfigManager.setRandomArena(true);
					Util.msg(sender, "command.admin.setup.random.true");
				}
				return true;
			}else if(args[2].equalsIgnoreCase("lobby")){
				if(ConfigManager.isLobbyTeleportEnabled()){
					ConfigManager.setLobbyTeleport(false);
					Util.msg(sender, "command.admin.setup.teleport.false");
				}else{
					ConfigManager.setLobbyTeleport(true);
					Util.msg(sender, "command.admin.setup.teleport.true");
				}
				return true;
			}else if(args[2].equalsIgnoreCase("particles")){
				if(ConfigManager.areParticlesEnabled()){
					ConfigManager.setParticles(false);
					Util.msg(sender, "command.admin.setup.particles.false");
				}else{
					ConfigManager.setParticles(true);
					Util.msg(sender, "command.admin.setup.particles.true");
				}
				return true;
			}else{
				// An unknown action word gets the option list; extra words after a known action
				// are ignored.
				Util.msg(sender, HelpManager.getCommandOptions(cmd, args, sender));
				return true;
			}
		}
	}

}
