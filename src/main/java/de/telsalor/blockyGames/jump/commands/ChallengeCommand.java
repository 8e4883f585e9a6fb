/*
 * Handles the challenge subcommand, and only for players. With no further argument it opens the
 * HUD menu on the challenge page. With "accept" or "decline" it settles the player's pending
 * challenge through ChallengeManager, and with an opponent name and an arena name it creates a new
 * challenge. Failures from ChallengeManager and ArenaManager arrive as BlockyJumpException and are
 * shown to the player as their message. The console only gets a refusal.
 */
package de.telsalor.blockyGames.jump.commands;

import de.telsalor.blockyGames.jump.arena.ArenaManager;
import de.telsalor.blockyGames.jump.arena.BlockyJumpArena;
import de.telsalor.blockyGames.jump.game.ChallengeManager;
import de.telsalor.blockyGames.jump.game.GameManager;
import de.telsalor.blockyGames.jump.gui.ChallengeGUI;
import de.telsalor.blockyGames.jump.gui.GUIManager;
import de.telsalor.blockyGames.jump.gui.GUIStorage;
import de.telsalor.blockyGames.jump.help.HelpManager;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.utils.BlockyJumpException;
import de.telsalor.blockyGames.jump.utils.Util;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ChallengeCommand
{
    /**
     * args[0] is "challenge" and counts toward args.length. A length of 1 opens the GUI, 2 is
     * accept or decline, and 3 challenges another player. Any other length does nothing and still
     * returns true.
     */
    public static boolean challengeCommand(CommandSender sender, Command cmd, String[] args)
    {
        if (sender instanceof Player)
        {
            Player p = (Player) sender;

            if (!p.hasPermission("blockyjump.player.challenge"))
            {
                Util.msg(p, MSG.PLUGIN_NO_PERMISSION);
                return true;
            }

            // show challenge GUI
            if (args.length == 1)
            {
                // A player in a game gets the options entry instead, so the challenge GUI is never
                // opened mid-game.
                if (!GameManager.isPlayerInGame(p))
                {
                    // Open HUD Menu
                    GUIManager.openGUI(p);
                    GUIStorage sto = GUIManager.getGUIStorage(p);
                    sto.navigate(new ChallengeGUI(sto));
                }
                else
                {
                    Util.msg(p, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
                }
                return true;
            }

            // accept and decline challenge requests
            else if (args.length == 2)
            {
                // accept
                if (args[1].equalsIgnoreCase("accept"))
                {
                    try
                    {
                        // On success nothing is sent from this class; only a failure produces a
                        // message here.
                        ChallengeManager.acceptPendingChallenge(p);
                        return true;
                    } catch (BlockyJumpException e)
                    {
                        Util.msg(p, e.getMessage());
                        return true;
                    }
                }

                // decline
                else if (args[1].equalsIgnoreCase("decline"))
                {
                    try
                    {
                        ChallengeManager.declinePendingChallenge(p);
                        return true;
                    } catch (BlockyJumpException e)
                    {
                        Util.msg(p, e.getMessage());
                        return true;
                    }
                }

                // invalid command
                else
                {
                    // A second argument that is neither "accept" nor "decline" shows the options
                    // entry.
                    Util.msg(p, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
                    return true;
                }
            }

            // challenge another player
            else if (args.length == 3)
            {
                // Bukkit.getPlayer can match an online player by the start of a name, unlike the
                // getPlayerExact lookup in the join and leave commands. A null result means no
                // online player matched.
                Player opponent = Bukkit.getPlayer(args[1]);
                if (opponent == null)
                {
                    Util.msg(p, MSG.PLAYER_NOT_FOUND);
                    return true;
                }

                BlockyJumpArena arena;
                try
                {
                    // The arena is resolved before the challenge is created, so an unknown arena
                    // name is reported without the opponent being involved.
                    arena = ArenaManager.getArena(args[2], true);
                } catch (BlockyJumpException e)
                {
                    Util.msg(p, e.getMessage());
                    return true;
                }

                try
                {
                    // Any error from creating the challenge is shown only to the challenger.
                    ChallengeManager.createChallenge(arena, p, opponent);
                } catch (BlockyJumpException e)
                {
                    Util.msg(p, e.getMessage());
                    return true;
                }

            }


        }
        else
            Util.msg(sender, MSG.CONSOLE_CANNOT_CHALLENGE);
        // Reached after a successful challenge, after an unmatched argument count, and for the
        // console.
        return true;
    }
}
