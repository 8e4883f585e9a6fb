/*
 * Builds and refreshes one sidebar per player for a game. setScoreboard gives the player a new
 * board with three heading and value pairs (arena, time, fails), ordered by scores 15 down to 10.
 * Each value line is a team entry whose prefix holds the visible text, so updates rewrite prefixes
 * instead of scores. updateScoreboard looks up the teams time_line and fails_line by name on the
 * player's current board, so setScoreboard must run first.
 */
package de.telsalor.blockyGames.single.jump.game;

import de.telsalor.blockyGames.single.jump.utils.Util;

import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class ScoreboardManager {

    private final BlockyJumpGame game;

    public ScoreboardManager(BlockyJumpGame game) {
        this.game = game;
    }


    public void setScoreboard(Player player) {
        Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();

        Objective obj = board.registerNewObjective("bgj", "dummy", Util.str("plugin.prefix"));
        obj.setDisplaySlot(DisplaySlot.SIDEBAR);

        Score arena_head = obj.getScore(Util.str("scoreboard.arena.head"));
        arena_head.setScore(15);

        Team arena_line = board.registerNewTeam("arena_line");
        // The entry is a color code followed by reset, so it shows nothing by itself. Red, blue
        // and green keep the three value entries distinct.
        arena_line.addEntry(ChatColor.RED+""+ChatColor.RESET);
        arena_line.setPrefix( Util.str("scoreboard.arena.line").replace("%n%", game.getArena().getName()) );
        obj.getScore(ChatColor.RED+""+ChatColor.RESET).setScore(14);

        Score time_head = obj.getScore(Util.str("scoreboard.timer.head"));
        time_head.setScore(13);

        Team time_line = board.registerNewTeam("time_line");
        time_line.addEntry(ChatColor.BLUE+""+ChatColor.RESET);
        // The timer text starts empty and is filled by updateScoreboard.
        time_line.setPrefix( Util.str("scoreboard.timer.line").replace("%t%", "") );
        obj.getScore(ChatColor.BLUE+""+ChatColor.RESET).setScore(12);

        Score fails_head = obj.getScore(Util.str("scoreboard.fails.head"));
        fails_head.setScore(11);

        Team fails_line = board.registerNewTeam("fails_line");
        fails_line.addEntry(ChatColor.GREEN+""+ChatColor.RESET);
        fails_line.setPrefix( Util.str("scoreboard.fails.line").replace("%f%", "0") );
        obj.getScore(ChatColor.GREEN+""+ChatColor.RESET).setScore(10);

        player.setScoreboard(board);
    }


    public void updateScoreboard(Player player) {

        Scoreboard board = player.getScoreboard();

        long millis = game.getDurationMillis();

        // With no maximum the elapsed time is shown. Otherwise the remaining time is shown: a 120
        // s limit and 45,000 ms elapsed give 120,000 − 45,000 = 75,000 ms. Once elapsed reaches
        // 120,000 the timeout text is shown instead.
        if (game.getArena().getMaxTime() == null) {
            String time = Util.formatMillis(millis);
            board.getTeam("time_line").setPrefix( Util.str("scoreboard.timer.line").replace("%t%", time) );
        } else {
            String time;
            if (TimeUnit.SECONDS.toMillis(game.getArena().getMaxTime()) - millis > 0L) {
                time = Util.formatMillis(TimeUnit.SECONDS.toMillis(game.getArena().getMaxTime()) - millis);
            } else {
                time = Util.str("scoreboard.fails.timeout");
            }

            board.getTeam("time_line").setPrefix( Util.str("scoreboard.timer_max.line")
                    .replace("%t%", time) );
        }

        // Fails are read from the game's map by the player's UUID. The max variant also fills %m%
        // with the arena's limit.
        if (game.getArena().getMaxFails() == null) {
            board.getTeam("fails_line").setPrefix( Util.str("scoreboard.fails.line")
                    .replace("%f%", String.valueOf(game.getFails().get(player.getUniqueId()))) );
        } else {
            board.getTeam("fails_line").setPrefix( Util.str("scoreboard.fails_max.line")
                    .replace("%f%", String.valueOf(game.getFails().get(player.getUniqueId())))
                    .replace("%m%", String.valueOf(game.getArena().getMaxFails())) );
        }
    }
}
