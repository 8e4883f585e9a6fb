package de.telsalor.blockyGames.single.jump.addons;

import de.telsalor.blockyGames.single.jump.game.ArenaManager;
import de.telsalor.blockyGames.single.jump.game.BlockyJumpArena;
import de.telsalor.blockyGames.single.jump.main.Main;
import de.telsalor.blockyGames.single.jump.stats.Stat;
import de.telsalor.blockyGames.single.jump.stats.StatsManager;
import de.telsalor.blockyGames.single.jump.utils.Util;

import java.util.List;
import java.util.regex.Pattern;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.apache.commons.lang.ArrayUtils;
import org.bukkit.entity.Player;

/**
 * Serves the %bgj_...% placeholders: arena leaderboard places and the requesting player's own best
 * run per arena.
 */
public class PlaceholderAPI extends PlaceholderExpansion {

	private Main plugin;
	
	public PlaceholderAPI(Main plugin){
		this.plugin = plugin;
		Util.log("placeholderapi.enabled");
	}
	
	/**
	 * @return true to persist through reloads
	 */
	public boolean persist(){
		return true;
	}
	
	/**
	 * @return Always true.
	 */
	public boolean canRegister(){
		return true;
	}
	
	/**
	 * Returns the authors from the plugin.yml
	 * 
	 * @return The authors as a String.
	 */
	public String getAuthor(){
		return plugin.getDescription().getAuthors().toString();
	}
	
	/**
	 * @return The identifier in {@code %<identifier>_<value>%} as String.
	 */
	public String getIdentifier(){
		return "bgj";
	}
	
	/**
	 * Returns the version from the plugin.yml
	 * 
	 * @return The version as a String.
	 */
	public String getVersion(){
		return plugin.getDescription().getVersion();
	}
	
	/**
	 * Resolves a placeholder value for the given identifier.
	 *
	 * @param player
	 *            A {@link org.bukkit.entity.Player Player}, may be null.
	 * @param identifier
	 *            A String containing the identifier/value.
	 * @return possibly-null String of the requested identifier.
	 */
	public String onPlaceholderRequest(Player player, String identifier){
		
		for(BlockyJumpArena arena : ArenaManager.getArenas().values()){
			String arena_name = arena.getName();
			// Leaderboard form is <arena>_<place>_<field> with place 1 to 10; e.g. "a_3_time" is
			// the third-best time in arena "a".
			if(identifier.matches(Pattern.quote(arena_name) + "_([1-9]|10)_(player|fails|time)")){
				
				// the place is the second to last part of the identifier
				String[] ident = identifier.split("_");
				// Reversing puts the place at index 1 even when the arena name has underscores:
				// "my_arena_3_time" becomes [time, 3, arena, my], so place = 3 - 1 = 2.
				ArrayUtils.reverse(ident);
				int place = Integer.parseInt(ident[1]) - 1;
				
				List<Stat> stats = StatsManager.getArenaBestTimeStats(arena);
				// A place beyond the recorded stats falls through to the no_data message.
				if(stats.size() > place){
					if(identifier.endsWith("player")){
						return stats.get(place).getPlayer().getName();
					}else if(identifier.endsWith("fails")){
						return String.valueOf(stats.get(place).getFails());
					}else if(identifier.endsWith("time")){
						long time = stats.get(place).getTimeMillis();
						return Util.formatMillis(time);
					}
				}
				
				return Util.str("placeholderapi.no_data");
				
			}else if(identifier.matches(Pattern.quote(arena_name) + "_player_(fails|time)")){
				// Per-player placeholders give an empty string without a player or without a
				// recorded run.
				if(player == null){
					return "";
				}else{
					Stat stat = StatsManager.getPlayerBestTimeStatInArena(player, arena);
					if(stat == null){
						return "";
					}else{
						if(identifier.endsWith("fails")){
							return String.valueOf(stat.getFails());
						}else if(identifier.endsWith("time")){
							long time = stat.getTimeMillis();
							return Util.formatMillis(time);
						}
					}
				}
			}
		}
		
		
		
		// Without a player, an unmatched identifier also yields an empty string instead of null.
		if(player == null){
			return "";
		}
		
		// We return null if an invalid placeholder was provided
		return null;
	}

}
