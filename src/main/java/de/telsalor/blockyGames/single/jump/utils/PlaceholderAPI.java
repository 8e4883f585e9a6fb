/*
 * Publishes Blocky Jump arena leaderboards through PlaceholderAPI under the "bgj" identifier. For
 * each request, onPlaceholderRequest walks the arenas from ArenaManager and tests the identifier
 * against each arena name followed either by a rank from 1 to 10 and a field, or by "player" and a
 * field. Values come from StatsManager's best-time lists, and times are formatted as minutes and
 * seconds. The first arena whose pattern matches decides the answer.
 */
package de.telsalor.blockyGames.single.jump.utils;

import de.telsalor.blockyGames.single.jump.game.BlockyJumpArena;
import de.telsalor.blockyGames.single.jump.main.Main;
import de.telsalor.blockyGames.single.jump.managers.ArenaManager;
import de.telsalor.blockyGames.single.jump.managers.StatsManager;
import de.telsalor.blockyGames.single.jump.stats.Stat;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.apache.commons.lang.ArrayUtils;
import org.bukkit.entity.Player;

public class PlaceholderAPI extends PlaceholderExpansion {

    private Main plugin;
  
    public PlaceholderAPI(Main plugin){
        this.plugin = plugin;
        Util.log("placeholderapi.enabled");
    }
    
    /**
     * Keeps the expansion registered when PlaceholderAPI reloads.
     */
    @Override
    public boolean persist(){
        return true;
    }
    
    @Override
    public boolean canRegister(){
        return true;
    }

    @Override
    public String getAuthor(){
        return plugin.getDescription().getAuthors().toString();
    }

    @Override
    public String getIdentifier(){
        return "bgj";
    }

    @Override
    public String getVersion(){
        return plugin.getDescription().getVersion();
    }

    @Override
    public String onPlaceholderRequest(Player player, String identifier){
        for (BlockyJumpArena arena : ArenaManager.getArenas().values()) {
        	String name = arena.getName();
        	// Pattern.quote makes any regex characters in the arena name literal; for arena
        	// "parkour", "parkour_3_time" matches but "parkour_11_time" does not.
        	if (identifier.matches(Pattern.quote(name) + "_([1-9]|10)_(player|fails|time)")) {
        		String[] parts = identifier.split("_");
        		// Reversing puts the rank at index 1 even when the arena name itself contains
        		// underscores: "my_map_3_time" becomes ["time","3","map","my"], so parts[1] is "3"
        		// and place is 2.
        		ArrayUtils.reverse(parts);
        		int place = Integer.valueOf(parts[1]) - 1;
        		List<Stat> list = StatsManager.getArenaBestTimeStats(arena);
        		// A rank beyond the number of recorded stats falls through to "no data".
        		if (list.size() > place) {
        			if (identifier.endsWith("player"))
        				return list.get(place).getPlayer().getName();
        			else if (identifier.endsWith("fails"))
        				return String.valueOf(list.get(place).getFails());
        			else if (identifier.endsWith("time")) {
        				long millis = list.get(place).getTimeMillis();
        				// The seconds are the remainder after whole minutes, so 125000 ms gives "2
        				// min, 5 sec".
        				return String.format("%d min, %d sec", 
        		    		    TimeUnit.MILLISECONDS.toMinutes(millis),
        		    		    TimeUnit.MILLISECONDS.toSeconds(millis) - 
        		    		    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        		    		);
        			}
        		}
        		return "no data";
        	} else if (identifier.matches(Pattern.quote(name) + "_player_(fails|time)")) {
        		// A per-player value needs a player, and an empty string is returned without one
        		// or without a recorded stat.
        		if (player == null)
        			return "";
        		Stat stat = StatsManager.getPlayerBestTimeStatInArena(player, arena);
        		if (stat == null)
        			return "";
        		if (identifier.endsWith("fails"))
        			return String.valueOf(stat.getFails());
        		else if (identifier.endsWith("time")) {
        			long millis = stat.getTimeMillis();
    				return String.format("%d min, %d sec", 
    		    		    TimeUnit.MILLISECONDS.toMinutes(millis),
    		    		    TimeUnit.MILLISECONDS.toSeconds(millis) - 
    		    		    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
    		    		);
        		} 
        	}
        }
        // An identifier that matched no arena gives null when a player is present and ""
        // otherwise.
        if (player == null)
            return "";
        return null;
    }

}
