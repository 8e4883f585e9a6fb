/*
 * Removes a player from the game they are in. With "leave" alone, a permitted player leaves their
 * own game. With a name after it, an admin or the console makes that online player leave. Both
 * paths find the game through GameManager.findGamesByPlayer and call leaveGame only when exactly
 * one game is returned.
 */
package de.telsalor.blockyGames.jump.commands;

import de.telsalor.blockyGames.jump.game.BlockyJumpGame;
import de.telsalor.blockyGames.jump.game.GameManager;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.utils.Util;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LeaveCommand
{
    /**
     * An args.length of 1 means the player leaves their own game. Any greater length is the admin
     * form, where only args[1] is read.
     */
    public static boolean leaveCommand(CommandSender sender, String[] args)
    {
        BlockyJumpGame game;

        // PLAYER LEAVING A GAME
        if (args.length == 1)
        {
            if (sender instanceof Player)
            {
                Player p = (Player) sender;
                if (p.hasPermission("blockyjump.player.leave"))
                {
                    List<BlockyJumpGame> list = GameManager.findGamesByPlayer(p);
                    // An empty list means the player is in no game. More than one game gets a
                    // general error message, and no game is left.
                    if (list.size() == 0)
                    {
                        Util.msg(p, MSG.PLAYER_NOT_IN_GAME_YOU);
                        return true;
                    }
                    else if (list.size() == 1)
                    {
                        game = list.get(0);
                        game.leaveGame(p);
                        return true;
                    }
                    else
                    {
                        Util.msg(p, MSG.PLUGIN_WRONG);
                        return true;
                    }
                }
                else
                {
                    Util.msg(p, MSG.PLUGIN_NO_PERMISSION);
                    return true;
                }
            }
            else
            {
                // The console has no game to leave, so the refusal is only logged.
                Util.log(MSG.CONSOLE_CANNOT_LEAVE);
                return true;
            }
        }

        // ADMIN KICK
        else
        {
            if (sender instanceof Player)
            {
                Player p = (Player) sender;
                // The console skips this permission check and can remove any online player.
                if (!p.hasPermission("blockyjump.admin.leave"))
                {
                    Util.msg(p, MSG.PLUGIN_NO_PERMISSION);
                    return true;
                }
            }

            String name = args[1];
            // Only the exact name counts, as for a forced join.
            Player player = Bukkit.getPlayerExact(name);
            if (player != null)
            {
                List<BlockyJumpGame> list = GameManager.findGamesByPlayer(player);
                if (list.size() == 0)
                {
                    // Uses the third-person not-in-game message, because the sender is not the
                    // player named.
                    Util.msg(sender, MSG.PLAYER_NOT_IN_GAME_PLAYER);
                    return true;
                }
                else if (list.size() == 1)
                {
                    game = list.get(0);
                    game.leaveGame(player);
                    return true;
                }
                else
                {
                    Util.msg(sender, MSG.PLUGIN_WRONG);
                    return true;
                }
            }
            else
            {
                Util.msg(sender, MSG.PLAYER_NOT_FOUND);
                return true;
            }

        }

    }
}
