/*
 * Gives each player in a game a personal sidebar scoreboard and refreshes it once a second while
 * the game lasts. setScoreboard must run first, because it registers the teams time_line and
 * fails_line that updateScoreboard later looks up by name on the player's current scoreboard. Each
 * changing line is a team whose one entry is an invisible color-code pair. The visible text lives
 * in the team prefix, so an update only rewrites the prefix and never touches the scores.
 */
package de.telsalor.blockyGames.single.jump.managers;

import de.telsalor.blockyGames.single.jump.game.BlockyJumpGame;
import de.telsalor.blockyGames.single.jump.main.Main;
import de.telsalor.blockyGames.single.jump.utils.Util;

import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class ScoreboardManager {

    public void setScoreboard(BlockyJumpGame game) {
        for (Player player : game.getPlayers()) {
            // Each player gets a separate new scoreboard, so team names can repeat across players
            // without clashing.
            Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
            Objective obj = board.registerNewObjective("bgj", "dummy", Util.str("plugin.prefix"));
            obj.setDisplaySlot(DisplaySlot.SIDEBAR);
            Score arena_head = obj.getScore(Util.str("scoreboard.arena.head"));
            // Sidebar lines sort by score from high to low, so 15 down to 10 fixes the order:
            // arena heading, arena name, timer heading, timer, fails heading, fails.
            arena_head.setScore(15);
            Team arena_line = board.registerNewTeam("arena_line");
            // RED+RESET renders as nothing, so only the prefix shows. Each line needs its own pair
            // (RED, BLUE, GREEN), because identical entries would collapse into one score line.
            arena_line.addEntry(ChatColor.RED + "" + ChatColor.RESET);
            arena_line.setPrefix(Util.str("scoreboard.arena.line").replace("%n%", game.getArena().getName()));
            obj.getScore(ChatColor.RED + "" + ChatColor.RESET).setScore(14);
            Score time_head = obj.getScore(Util.str("scoreboard.timer.head"));
            time_head.setScore(13);
            Team time_line = board.registerNewTeam("time_line");
            time_line.addEntry(ChatColor.BLUE + "" + ChatColor.RESET);
            // The timer starts blank and the fail count starts at "0" until the first update.
            time_line.setPrefix(Util.str("scoreboard.timer.line").replace("%t%", ""));
            obj.getScore(ChatColor.BLUE + "" + ChatColor.RESET).setScore(12);
            Score fails_head = obj.getScore(Util.str("scoreboard.fails.head"));
            fails_head.setScore(11);
            Team fails_line = board.registerNewTeam("fails_line");
            fails_line.addEntry(ChatColor.GREEN + "" + ChatColor.RESET);
            fails_line.setPrefix(Util.str("scoreboard.fails.line").replace("%f%", "0"));
            obj.getScore(ChatColor.GREEN + "" + ChatColor.RESET).setScore(10);
            player.setScoreboard(board);
        }
    }

    public void updateScoreboard(BlockyJumpGame game) {
        for (Player player : game.getPlayers()) {
            Scoreboard board = player.getScoreboard();
            long millis = game.getDurationMillis();
            // Example: 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, shown as "2 min, 5
            // sec".
            String time = String.format("%d min, %d sec",
                    TimeUnit.MILLISECONDS.toMinutes(millis),
                    TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
            );

            board.getTeam("time_line").setPrefix(Util.str("scoreboard.timer.line").replace("%t%", time));
            // Fails are looked up by the player's UUID in the game's fail map.
            board.getTeam("fails_line").setPrefix(Util.str("scoreboard.fails.line").replace("%f%", String.valueOf(game.getFails().get(player.getUniqueId()))));
        }
    }

    public BukkitTask updateScoreboardTask(final BlockyJumpGame game) {
        return new BukkitRunnable() {
            @Override
            public void run() {
                updateScoreboard(game);
                // The board is updated once more before the task checks whether the game has
                // ended, so the final time is shown before the task cancels itself.
                if (!GameManager.getGames().contains(game)) {
                    this.cancel();
                }
            }
        }.runTaskTimer(Main.instance, 0, 20);
    }

}
