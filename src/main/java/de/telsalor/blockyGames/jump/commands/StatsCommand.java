/*
 * Shows game statistics from StatsManager. With "stats" alone, a player outside a game gets the
 * HUD statistics page. "personal" shows the sender's games played and won and their best time per
 * arena. "server" shows the players with the most games played and won and the best time on each
 * arena, and "arena <name>" lists ranked best times for one arena. Each report is built as one
 * newline-separated string from MSG templates with their placeholders replaced, then sent as a
 * single message.
 */
package de.telsalor.blockyGames.jump.commands;

import de.telsalor.blockyGames.jump.arena.ArenaManager;
import de.telsalor.blockyGames.jump.arena.BlockyJumpArena;
import de.telsalor.blockyGames.jump.game.GameManager;
import de.telsalor.blockyGames.jump.gui.GUIManager;
import de.telsalor.blockyGames.jump.gui.GUIStorage;
import de.telsalor.blockyGames.jump.gui.StatisticsGUI;
import de.telsalor.blockyGames.jump.help.HelpManager;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.stats.GameStat;
import de.telsalor.blockyGames.jump.stats.SingleAmountStat;
import de.telsalor.blockyGames.jump.stats.StatsManager;
import de.telsalor.blockyGames.jump.stats.TopAmountStat;
import de.telsalor.blockyGames.jump.utils.Util;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StatsCommand
{
    public static boolean statsCommand(CommandSender sender, Command cmd, String[] args)
    {
        // PERMISSION CHECK
        if (sender instanceof Player)
        {
            Player p = (Player) sender;
            // Gated by the basic player permission rather than a stats-specific one; the console
            // passes unchecked.
            if (!p.hasPermission("blockyjump.player.basic"))
            {
                Util.msg(p, MSG.PLUGIN_NO_PERMISSION);
                return true;
            }
        }

        // open GUI
        if (args.length == 1)
        {
            // Console senders and players in a game fall through to the options entry.
            if (sender instanceof Player)
            {
                Player p = (Player) sender;
                if (!GameManager.isPlayerInGame(p))
                {
                    // Open HUD Menu
                    GUIManager.openGUI(p);
                    GUIStorage sto = GUIManager.getGUIStorage(p);
                    sto.navigate(new StatisticsGUI(sto));
                    return true;
                }
            }

            Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
            return true;
        }

        // stats personal
        else if (args[1].equalsIgnoreCase("personal"))
        {
            if (sender instanceof Player)
            {
                Player p = (Player) sender;
                String out = "";
                // The list may hold null entries, which the loop below skips.
                List<GameStat> list = StatsManager.getPlayerBestTimeStatEachArena(p);

                SingleAmountStat amount = StatsManager.getPlayerGamesCount(p);

                out += MSG.STATS_PERSONAL_HEADER.toString().replace("%p%", p.getName())+"\n";
                // In this template %p% carries the played count, not a player name, and %w%
                // carries the won count.
                out += MSG.STATS_PERSONAL_AMOUNTS.toString()
                        .replace("%p%", String.valueOf(amount.getAmountPlayed()))
                        .replace("%w%", String.valueOf(amount.getAmountWon()))+"\n";

                for (GameStat stat : list)
                {
                    if (stat != null)
                    {
                        String time = Util.formatMillis(stat.getTimeMillis());

                        // %n% takes the arena name, %t% the formatted time and %f% the fail count.
                        out += MSG.STATS_PERSONAL_LIST.toString()
                                .replace("%n%", stat.getArena().getName())
                                .replace("%t%", time)
                                .replace("%f%", String.valueOf(stat.getFails()))+"\n";
                    }
                }
                Util.msg(p, out, false);
            }
            else
                Util.log(MSG.STATS_PERSONAL_CONSOLE_DOES_NOT_HAVE);
            return true;
        }

        // stats server
        else if (args[1].equalsIgnoreCase("server"))
        {
            String out = "";
            List<GameStat> list = StatsManager.getEachArenaBestTimeStat();
            TopAmountStat amount = StatsManager.getPlayersMostGamesCount();

            // If either top player is missing, the whole report is replaced by the no-data notice,
            // before any name is read.
            if (amount.getPlayerWon()      == null ||
                    amount.getPlayerPlayed() == null)
            {
                Util.msg(sender, MSG.STATS_SERVER_NO_DATA);
                return true;
            }

            out += MSG.STATS_SERVER_HEADER.toString()+"\n";
            // Here %p% is a player name and %a% an amount, unlike the personal template, where %p%
            // is a count.
            out += MSG.STATS_SERVER_MOST_PLAYED.toString()
                    .replace("%p%", amount.getPlayerPlayed().getName())
                    .replace("%a%", String.valueOf(amount.getAmountPlayed())) +"\n";
            out += MSG.STATS_SERVER_MOST_WON.toString()
                    .replace("%p%", amount.getPlayerWon().getName())
                    .replace("%a%", String.valueOf(amount.getAmountWon())) + "\n";

            for (GameStat stat : list)
            {
                String time = Util.formatMillis(stat.getTimeMillis());
                // In the per-arena server line, %a% is the arena name rather than an amount.
                out += MSG.STATS_SERVER_LIST.toString()
                        .replace("%a%", stat.getArena().getName())
                        .replace("%p%", stat.getPlayer().getName())
                        .replace("%t%", time)
                        .replace("%f%", String.valueOf(stat.getFails())) +"\n";
            }
            Util.msg(sender, out, false);
            return true;
        }

        // stats arena
        else if (args[1].equalsIgnoreCase("arena"))
        {
            // not enough arguments
            if (args.length == 2)
            {
                Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
                return true;
            }
            else {
                String name = args[2];

                // The name is looked up by key in ArenaManager.getArenas, not in the enabled-arena
                // map that the list command uses.
                if (ArenaManager.getArenas().containsKey(name)) {
                    String out = "";
                    // Rank counter: the first stat is shown as 1 and i rises once per stat, so ten
                    // stats print ranks 1 to 10.
                    int i = 1;
                    BlockyJumpArena arena = ArenaManager.getArenas().get(name);
                    // No sorting happens here; the ranks shown follow the order of the returned
                    // list, requested with 10 as the second argument.
                    List<GameStat> list = StatsManager.getArenaBestTimeStats(arena, 10);

                    out += MSG.STATS_ARENA_HEADER.toString().replace("%a%", arena.getName())+"\n";
                    for (GameStat stat : list)
                    {
                        String time = Util.formatMillis(stat.getTimeMillis());
                        out += MSG.STATS_ARENA_LIST.toString()
                                .replace("%i%", String.valueOf(i))
                                .replace("%p%", stat.getPlayer().getName())
                                .replace("%t%", time)
                                .replace("%f%", String.valueOf(stat.getFails()))+"\n";
                        i++;
                    }
                    Util.msg(sender, out, false);
                    return true;
                }
                else
                {
                    // An unknown name gets the arena-not-found message rather than the options
                    // entry.
                    Util.msg(sender, MSG.GAME_ARENA_NOT_FOUND);
                    return true;
                }
            }
        }

        // command not found
        else
        {
            // Any other word after "stats" gets the options entry.
            Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
            return true;
        }
    }
}
