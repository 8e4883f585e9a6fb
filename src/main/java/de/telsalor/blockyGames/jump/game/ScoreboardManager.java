/*
 * Builds and refreshes the sidebar scoreboard of one game for each of its players. setScoreboard
 * must run first, because it creates the arena, timer and fails teams that updateScoreboard looks
 * up by name. Each changing line is a team whose prefix holds the visible text. Its entry is a
 * distinct invisible colour-code string, so text changes are prefix updates only.
 */
package de.telsalor.blockyGames.jump.game;

import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.utils.Util;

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
        // Each player gets a fresh board, so boards are never shared between players.
        Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
        Objective obj = board.registerNewObjective("bgj", "dummy", MSG.PLUGIN_PREFIX.toString());
        obj.setDisplaySlot(DisplaySlot.SIDEBAR);

        Score arena_head = obj.getScore(MSG.SCOREBOARD_ARENA_HEAD.toString());
        // Scores 15 down to 10 fix the line order, from the arena heading at the top to the fails
        // line at the bottom.
        arena_head.setScore(15);

        Team arena_line = board.registerNewTeam("arena_line");
        // The RED, BLUE and GREEN codes before RESET only keep the three entries distinct; the
        // visible text comes from the prefix.
        arena_line.addEntry(ChatColor.RED + "" + ChatColor.RESET);
        arena_line.setPrefix(MSG.SCOREBOARD_ARENA_LINE.toString().replace("%n%", game.getArena().getName()));
        obj.getScore(ChatColor.RED + "" + ChatColor.RESET).setScore(14);

        Score time_head = obj.getScore(MSG.SCOREBOARD_TIMER_HEAD.toString());
        time_head.setScore(13);

        Team time_line = board.registerNewTeam("time_line");
        time_line.addEntry(ChatColor.BLUE + "" + ChatColor.RESET);
        time_line.setPrefix(MSG.SCOREBOARD_TIMER_LINE.toString().replace("%t%", ""));
        obj.getScore(ChatColor.BLUE + "" + ChatColor.RESET).setScore(12);

        Score fails_head = obj.getScore(MSG.SCOREBOARD_FAILS_HEAD.toString());
        fails_head.setScore(11);

        Team fails_line = board.registerNewTeam("fails_line");
        fails_line.addEntry(ChatColor.GREEN + "" + ChatColor.RESET);
        fails_line.setPrefix(MSG.SCOREBOARD_FAILS_LINE.toString().replace("%f%", "0"));
        obj.getScore(ChatColor.GREEN + "" + ChatColor.RESET).setScore(10);

        player.setScoreboard(board);
    }

    /**
     * Assumes the player still holds the board from setScoreboard; otherwise getTeam finds no
     * team.
     */
    public void updateScoreboard(Player player) {
        Scoreboard board = player.getScoreboard();
        long millis = game.getDurationMillis();
        String time;
        // Without a time limit the elapsed time is shown. With a limit, the remaining time is
        // shown instead. Example: a limit of 120 seconds after 45,000 ms shows 75,000 ms.
        if(game.getArena().getMaxTime() == null) {
            time = Util.formatMillis(millis);
            board.getTeam("time_line").setPrefix(MSG.SCOREBOARD_TIMER_LINE.toString().replace("%t%", time));
        } else {
            if(TimeUnit.SECONDS.toMillis(game.getArena().getMaxTime()) - millis > 0) {
                time = Util.formatMillis(TimeUnit.SECONDS.toMillis(game.getArena().getMaxTime()) - millis);
            } else {
                time = MSG.SCOREBOARD_FAILS_TIMEOUT.toString();
            }
            board.getTeam("time_line").setPrefix(MSG.SCOREBOARD_TIMER_MAX_LINE.toString().replace("%t%", time));
        }
        // The fails count comes from the game's per-UUID map; with a maximum set, the max line
        // also fills %m%.
        if(game.getArena().getMaxFails() == null) {
            board.getTeam("fails_line").setPrefix(MSG.SCOREBOARD_FAILS_LINE.toString()
                    .replace("%f%", String.valueOf(game.getFails().get(player.getUniqueId()))));
        } else {
            board.getTeam("fails_line").setPrefix(MSG.SCOREBOARD_FAILS_MAX_LINE.toString()
                    .replace("%f%", String.valueOf(game.getFails().get(player.getUniqueId())))
                    .replace("%m%", String.valueOf(game.getArena().getMaxFails())));
        }
    }
}
