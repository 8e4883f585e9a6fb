/*
 * Shared helpers for console and player output, number checks, block-centred locations and
 * stopwatch text. Output text either comes straight from the caller or, when it matches a key
 * known to MessagesManager, is looked up first, and the plugin prefix is prepended by default.
 */
package de.telsalor.blockyGames.single.jump.utils;

import de.telsalor.blockyGames.single.jump.managers.MessagesManager;

import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class Util {

	/**
	 * Fixed palette of seventeen Bukkit colours.
	 */
	public static final Color[] COLORS = {Color.AQUA, Color.BLACK, Color.BLUE, Color.FUCHSIA, Color.GRAY, Color.GREEN, Color.LIME, Color.MAROON, Color.NAVY, Color.OLIVE, Color.ORANGE, Color.PURPLE, Color.RED, Color.SILVER, Color.TEAL, Color.WHITE, Color.YELLOW};

	public static String str(String key){
		return MessagesManager.getMessagesString(key);
	}

	public static void log(String string, boolean prefix){
		ConsoleCommandSender console = Bukkit.getConsoleSender();
		// A known key is translated and any other string is sent as it is, so callers may pass
		// either keys or literal text.
		if(MessagesManager.doesKeyExist(string)){
			if(prefix)
				console.sendMessage(str("plugin.prefix") + " " + str(string));
			else
				console.sendMessage(str(string));
		}else{
			if(prefix)
				console.sendMessage(str("plugin.prefix") + " " + string);
			else
				console.sendMessage(string);
		}
	}
	public static void log(String string){
		log(string, true);
	}

	public static void msg(CommandSender sender, String string, boolean prefix){
		if(MessagesManager.doesKeyExist(string)){
			if(prefix)
				sender.sendMessage(str("plugin.prefix") + " " + str(string));
			else
				sender.sendMessage(str(string));
		}else{
			if(prefix)
				sender.sendMessage(str("plugin.prefix") + " " + string);
			else
				sender.sendMessage(string);
		}
	}
	public static void msg(CommandSender sender, String string){
		msg(sender, string, true);
	}

	/**
	 * A Player is also a CommandSender, but a Player argument picks this more specific overload,
	 * which behaves the same.
	 */
	public static void msg(Player player, String string, boolean prefix){
		if(MessagesManager.doesKeyExist(string)){
			if(prefix)
				player.sendMessage(str("plugin.prefix") + " " + str(string));
			else
				player.sendMessage(str(string));
		}else{
			if(prefix)
				player.sendMessage(str("plugin.prefix") + " " + string);
			else
				player.sendMessage(string);
		}
	}
	public static void msg(Player player, String string){
		msg(player, string, true);
	}

	public static boolean isNumeric(String string){
		// Accepts an optional minus, digits and an optional fraction: "-12.5" passes, while "1.",
		// ".5" and "+3" do not.
		return string.matches("-?\\d+(\\.\\d+)?");
	}

	/**
	 * Floors to the block coordinates and adds 0.5 on x and z only, keeping world, yaw and pitch;
	 * x -3.7 becomes block -4 and then -3.5, while y stays at the block's floor.
	 */
	public static Location calcLocationBlockCenter(Location location){
		double x = location.getBlockX();
		double y = location.getBlockY();
		double z = location.getBlockZ();
		float yaw = location.getYaw();
		float pitch = location.getPitch();
		World world = location.getWorld();
		return new Location(world, x, y, z, yaw, pitch).add(0.5, 0, 0.5);
	}
	
	/**
	 * Each unit is the remainder after the larger unit: 3,725,000 ms gives 1 hour, 62-60=2 minutes
	 * and 3725-3720=5 seconds, and below 60000 ms only the seconds part is appended.
	 */
	public static String formatMillis(long millis){
		StringBuilder time = new StringBuilder();
		if(millis >= 3600000)
			time.append(str("time.stopwatch.hours").replace("%h%", String.valueOf(TimeUnit.MILLISECONDS.toHours(millis))));
		if(millis >= 60000)
			time.append(str("time.stopwatch.minutes").replace("%m%", String.valueOf(TimeUnit.MILLISECONDS.toMinutes(millis) -
				    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)))));
		time.append(str("time.stopwatch.seconds").replace("%s%", String.valueOf(TimeUnit.MILLISECONDS.toSeconds(millis) - 
			    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)))));
		return time.toString();
	}
}
