/*
 * Checks a remote version endpoint for a newer plugin release and tells a command sender when one
 * exists. checkUpdateNotify fetches the latest version string at most once per 30 minutes on an
 * async task. It caches that string in the static latest and records the time in last_check, and
 * within the window it reuses the cached string. Both paths compare the running plugin version
 * with versionIsOlder and, if a newer one exists, call sendUpdateMessage.
 */
package de.telsalor.blockyGames.jump.legacy;

import de.telsalor.blockyGames.jump.BlockyJumpMain;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.utils.Util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LegacyUpdateChecker {
	
	private static final int RESOURCE_ID = 79318;
	/**
	 * Epoch milliseconds of the last successful fetch; the starting 0 forces a fetch on the first
	 * call.
	 */
	private static long last_check = 0L;
	/**
	 * Assigned before last_check advances, so it is already set whenever the cached branch runs.
	 */
	private static String latest;
	
	@SuppressWarnings("resource")
	public static void checkUpdateNotify(CommandSender sender) {
		// 1800000 ms is 30 minutes: a call 20 minutes after a fetch reuses latest, and a call 31
		// minutes after fetches again.
		if (last_check < new Timestamp(System.currentTimeMillis()).getTime()-1800000L)
			Bukkit.getScheduler().runTaskAsynchronously(BlockyJumpMain.getInstance(), () -> {
				Timestamp timestamp = new Timestamp(System.currentTimeMillis());
				// The current time as the v parameter makes each request's query string differ;
				// only the first whitespace-separated token of the response is read.
				try (InputStream inputStream = new URL("https://api.spigotmc.org/legacy/update.php?resource=" + RESOURCE_ID + "&v=" + timestamp.getTime()).openStream(); Scanner scanner = new Scanner(inputStream)) {
		            if (scanner.hasNext()) {
		            	latest = scanner.next();
		            	if(versionIsOlder(BlockyJumpMain.getInstance().getDescription().getVersion(), latest)) {
		            		sendUpdateMessage(sender);
		            	}
		            	// last_check only advances when a token was read, so an empty response or
		            	// an IOException leaves it unchanged and the next call fetches again.
		            	last_check = new Timestamp(System.currentTimeMillis()).getTime();
		            }
		        } catch (IOException exception) {
		           // A failed fetch is only logged; the sender gets no message.
		           Util.log(MSG.PLUGIN_UPDATE_CHECK_FAILED.toString() + exception.getMessage());
		        }
			});
		else if (versionIsOlder(BlockyJumpMain.getInstance().getDescription().getVersion(), latest)) {
      		sendUpdateMessage(sender);
      	}
	      
	      
	}
	
	@SuppressWarnings({ "deprecation", "unused" })
	public static void sendUpdateMessage(CommandSender sender) {
		// Players get a chat component that opens the resource page on click and shows a hint on
		// hover; other senders, such as the console, get the notice and the URL as two plain
		// messages.
		if (sender instanceof Player) {
  		  TextComponent msg = new TextComponent(MSG.PLUGIN_PREFIX + " " + MSG.PLUGIN_UPDATE_AVAILABLE_PLAYER + " (" + MSG.PLUGIN_LINK_CLICK + ")");
             msg.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://www.spigotmc.org/resources/%E2%98%85-blockyjump-parkour-%E2%98%85-1-13-1-16." + RESOURCE_ID + "/"));
             msg.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(MSG.PLUGIN_LINK_CLICK.toString()).create()));
             sender.spigot().sendMessage(msg);
  	  } else {
  		  Util.msg(sender, MSG.PLUGIN_UPDATE_AVAILABLE_CONSOLE);
  		  Util.msg(sender, "https://www.spigotmc.org/resources/%E2%98%85-blockyjump-parkour-%E2%98%85-1-13-1-16." + RESOURCE_ID + "/");
  	  } 
	}
	
	/**
	 * Returns true only when newVersion is strictly greater, compared numerically part by part.
	 */
	public static boolean versionIsOlder(String oldVersion, String newVersion) {
		 
		final int VERSION_DIGITS = 3;
	      
	      // add 0es
	      ArrayList<String> new_version = new ArrayList<String>(Arrays.asList(newVersion.split("\\.")));
	      // Pads to three dot-separated parts, so "2" becomes [2,0,0]; parts beyond the third are
	      // kept but never compared, and a negative j skips the loop.
	      int j = VERSION_DIGITS - new_version.size();
	      for (int i = 0; i < j; i++)
	    	  new_version.add("0");
	      
	      ArrayList<String> old_version = new ArrayList<String>(Arrays.asList(oldVersion.split("\\.")));
	      j = VERSION_DIGITS - old_version.size();
	      for (int i = 0; i < j; i++)
	    	  old_version.add("0");
	      
	      for (int i = 0; i < VERSION_DIGITS; i++) {
	    	 // Example: old "1.2" and new "1.10" become [1,2,0] and [1,10,0]; part 0 ties, part 1
	    	 // has 2 < 10, so the result is true. A non-numeric part such as "1.0-beta" makes
	    	 // Integer.parseInt throw NumberFormatException.
	    	 if (Integer.parseInt(old_version.get(i)) > Integer.parseInt(new_version.get(i)))
	    		 return false;
	    	 
	    	 else if (Integer.parseInt(old_version.get(i)) < Integer.parseInt(new_version.get(i)))
	    		return true;
	      }
	      
	      // All three parts are equal, as with "1.0" against "1.0.0", so the old version is not
	      // older.
	      return false;
	}
}
