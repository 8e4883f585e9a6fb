/*
 * Joins a player to a single-player game on a BlockyJump arena. With "join" alone, the player
 * either picks an arena on the HUD join page or, when the config enables random arenas, is placed
 * on a random enabled arena. With "join <arena>" the named arena is used. With three or more
 * arguments, an admin or the console forces the named online player into the named arena. The
 * game-starting paths end in GameManager.prepareSinglePlayerGame, and a BlockyJumpException from
 * it becomes a chat message.
 */
package de.telsalor.blockyGames.jump.commands;

import de.telsalor.blockyGames.jump.arena.ArenaManager;
import de.telsalor.blockyGames.jump.arena.BlockyJumpArena;
import de.telsalor.blockyGames.jump.config.ConfigManager;
import de.telsalor.blockyGames.jump.game.GameManager;
import de.telsalor.blockyGames.jump.gui.GUIManager;
import de.telsalor.blockyGames.jump.gui.GUIStorage;
import de.telsalor.blockyGames.jump.gui.JoinGUI;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.utils.BlockyJumpException;
import de.telsalor.blockyGames.jump.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles the command "/blockyjump join".
 * Never throw any exceptions here, always write the error as a message using Util.msg(...)
 */
public class JoinCommand
{
    /**
     * args[0] is "join". A length of 1 or 2 means the sender joins themself. Any greater length
     * means joining another player, with args[1] as the arena and args[2] as the player, and later
     * arguments are ignored.
     */
    public static boolean joinCommand(CommandSender sender, String[] args)
    {
        BlockyJumpArena selected_arena;

        // ==========================
        // JOINING ANOTHER PLAYER
        if (args.length != 1 && args.length != 2)
        {
            // PERMISSION CHECK
            if (sender instanceof Player)
            {
                Player p = (Player) sender;
                // Forcing someone else in needs the admin join permission. The console passes
                // without a check.
                if (!p.hasPermission("blockyjump.admin.join"))
                {
                    Util.msg(p, MSG.PLUGIN_NO_PERMISSION);
                    return true;
                }
            }

            // PLAYER TO JOIN
            Player player = Bukkit.getPlayerExact(args[2]);
            // getPlayerExact needs the full name, so a partial name is reported as not found.
            if (player == null)
            {
                // PLAYER DOES NOT EXIST
                Util.msg(sender, MSG.PLAYER_NOT_FOUND);
                return true;
            }

            // ARENA
            try
            {
                selected_arena = ArenaManager.getArena(args[1], true);
            } catch (BlockyJumpException e)
            {
                Util.msg(sender, e.getMessage());
                return true;
            }

            // JOIN PLAYER
            try
            {
                // Only this forced path passes the extra true argument; the self-join below uses
                // the two-argument form.
                GameManager.prepareSinglePlayerGame(selected_arena, player, true);
                return true;
            } catch (BlockyJumpException e)
            {
                // The exception's admin message goes to the sender who forced the join, not to the
                // player being joined.
                Util.msg(sender, e.getAdminMessage());
                return true;
            }
        }

        // ==========================
        // JOINING ONESELF
        else
        {
            if (sender instanceof Player)
            {
                Player p = (Player) sender;

                if (!p.hasPermission("blockyjump.player.join"))
                {
                    Util.msg(p, MSG.PLUGIN_NO_PERMISSION);
                    return true;
                }

                else
                {
                    // EXECUTE JOIN
                    if (args.length == 1)
                    {
                        HashMap<String, BlockyJumpArena> enabled_arenas = ArenaManager.getEnabledArenas();
                        // This check comes first, so the random pick below never runs on an empty
                        // map, where nextInt(0) would throw.
                        if (enabled_arenas.isEmpty())
                        {
                            Util.msg(p, MSG.ARENA_NONE_GENERAL);
                            return true;
                        }

                        // random arena disabled: let the player pick one
                        if (!ConfigManager.isRandomArenaEnabled())
                        {
                            // A player already in a game gets a message instead of the join page.
                            if (!GameManager.isPlayerInGame(p))
                            {
                                // OPEN SELECT ARENA GUI
                                GUIManager.openGUI(p);
                                GUIStorage sto = GUIManager.getGUIStorage(p);
                                sto.navigate(new JoinGUI(sto));
                            }
                            else
                            {
                                Util.msg(p, MSG.PLAYER_ALREADY_PLAYING_YOU);
                            }
                            return true;
                        }
                        // get random arena
                        else
                        {
                            // The key set is copied into a list and a uniform index is drawn. With
                            // three enabled arenas, nextInt(3) gives 0, 1 or 2, so each arena has
                            // equal odds.
                            Random random = new Random();
                            List<String> keys = new ArrayList<>(enabled_arenas.keySet());
                            String key = keys.get(random.nextInt(keys.size()));
                            selected_arena = enabled_arenas.get(key);
                        }
                    }

                    // get arena from arena map
                    else
                    {
                        try
                        {
                            // A named arena is resolved through ArenaManager.getArena, while the
                            // random pick draws only from the enabled-arena map.
                            selected_arena = ArenaManager.getArena(args[1], true);
                        } catch (BlockyJumpException e)
                        {
                            Util.msg(p, e.getMessage());
                            return true;
                        }
                    }

                    // JOIN PLAYER
                    try
                    {
                        GameManager.prepareSinglePlayerGame(selected_arena, p);
                        return true;
                    } catch (BlockyJumpException e)
                    {
                        // Errors from preparing the game go to the joining player as the
                        // exception's plain message.
                        Util.msg(p, e.getMessage());
                        return true;
                    }
                }

            }
            else
            {
                // The console cannot join itself. This is logged, not sent.
                Util.log(MSG.CONSOLE_CANNOT_JOIN);
                return true;
            }
        }
    }
}
