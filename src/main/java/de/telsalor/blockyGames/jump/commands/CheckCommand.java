/*
 * Teleports a permitted player who is in a game back to their checkpoint in that game and confirms
 * it in chat. The game is looked up through GameManager. Players outside any game or without
 * permission are told why, and the console is refused in the server log.
 */
package de.telsalor.blockyGames.jump.commands;

import de.telsalor.blockyGames.jump.game.BlockyJumpGame;
import de.telsalor.blockyGames.jump.game.GameManager;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.utils.Util;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles the command "/blockyjump check"
 * Never throw any exceptions here, always write the error as a message using Util.msg(...)
 */
public class CheckCommand
{

    public static boolean checkCommand(CommandSender sender)
    {
        BlockyJumpGame game;
        // ====================
        // SINGLEPLAYER COMMANDS
        if (sender instanceof Player)
        {
            Player p = (Player) sender;
            if (p.hasPermission("blockyjump.player.check"))
            {
                // PLAYER CHECK
                if (GameManager.isPlayerInGame(p))
                {
                    List<BlockyJumpGame> list = GameManager.findGamesByPlayer(p);
                    // Only a single matching game is acted on. With more than one, nothing happens
                    // and no message is sent.
                    if (list.size() == 1)
                    {
                        game = list.get(0);
                        game.teleportToCheckpoint(p);
                        Util.msg(p, MSG.GAME_CHECKPOINT_TELEPORTED);
                    }
                }
                else
                {
                    Util.msg(p, MSG.PLAYER_NOT_IN_GAME_YOU);
                }
            }
            else
                Util.msg(p, MSG.PLUGIN_NO_PERMISSION);
        }
        else
        {
            // The refusal goes to the server log through Util.log, not to the sender.
            Util.log(MSG.CONSOLE_CANNOT_TELEPORT_CHECKPOINT);
        }
        return true;
    }

}
