/*
 * Serves PlaceholderAPI placeholders under the "bgj" prefix from this plugin's jump-arena
 * statistics. onPlaceholderRequest walks every arena from ArenaManager and tests the requested
 * identifier against patterns built from that arena's name. A match is answered with either a
 * leaderboard entry (rank 1 to 10) or the requesting player's own best run, both read from
 * StatsManager, with times formatted by Util.formatMillis. The first arena whose pattern matches
 * decides the answer.
 */
package de.telsalor.blockyGames.jump.addons;

import de.telsalor.blockyGames.jump.BlockyJumpMain;
import de.telsalor.blockyGames.jump.arena.ArenaManager;
import de.telsalor.blockyGames.jump.arena.BlockyJumpArena;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.stats.GameStat;
import de.telsalor.blockyGames.jump.stats.StatsManager;
import de.telsalor.blockyGames.jump.utils.Util;

import java.util.List;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.apache.commons.lang.ArrayUtils;
import org.bukkit.entity.Player;

public class PlaceholderAPI extends PlaceholderExpansion {

    private BlockyJumpMain plugin;

    public PlaceholderAPI(BlockyJumpMain plugin) {
        this.plugin = plugin;
        Util.log(MSG.PLACEHOLDERAPI_ENABLED);
    }

    /**
     * Returning true keeps the expansion registered when PlaceholderAPI reloads its expansions.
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
        // Identifiers that match no arena fall through the loop to the checks at the end.
        for(BlockyJumpArena arena : ArenaManager.getArenas().values()){
            String name = arena.getName();

            //%bgj_<arena_name>_[1-10]_(player|fails|time)%
            if(identifier.matches(name + "_([1-9]|10)_(player|fails|time)")) {
                // The arena name may itself contain underscores, so the parts are reversed and
                // read from the end: "parkour_3_time" becomes [time, 3, parkour], parts[1] is "3",
                // and place is the zero-based index 2.
                String[] parts = identifier.split("_");
                ArrayUtils.reverse(parts);

                int place = Integer.parseInt(parts[1])-1;

                List<GameStat> list = StatsManager.getArenaBestTimeStats(arena,10);
                // A rank beyond the stored entries, for example rank 7 with five entries, gets the
                // no-data message.
                if(list.size() > place) {
                    if(identifier.endsWith("player")) {
                        return list.get(place).getPlayer().getName();
                    } else if(identifier.endsWith("fails")) {
                        return String.valueOf(list.get(place).getFails());
                    } else if(identifier.endsWith("time")) {
                        long millis = list.get(place).getTimeMillis();
                        return Util.formatMillis(millis);
                    }
                }
                return MSG.PLACEHOLDERAPI_NO_DATA.toString();
            }
            else {
                if(identifier.matches(name + "_player_(fails|time)")) {
                    // Personal stats need a player; with no player, or no recorded run for this
                    // arena, an empty string is returned.
                    if(player == null) return "";
                    GameStat stat = StatsManager.getPlayerBestTimeStatInArena(player,arena);
                    if(stat == null)
                        return "";
                    if(identifier.endsWith("fails")) {
                        return String.valueOf(stat.getFails());
                    } else if(identifier.endsWith("time")) {
                        long millis = stat.getTimeMillis();
                        return Util.formatMillis(millis);
                    }
                }
            }
        }
        // Unmatched identifiers give an empty string when there is no player, otherwise null,
        // which PlaceholderAPI treats as an unknown placeholder.
        if (player == null) return "";
        return null;
    }

}
