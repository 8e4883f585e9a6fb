/*
 * Blocks every chat command from a player who is in a game unless its first word is the plugin's
 * own /bgj command, and tells the player why it was refused.
 */
package de.telsalor.blockyGames.single.jump.listeners;

import de.telsalor.blockyGames.single.jump.game.GameManager;
import de.telsalor.blockyGames.single.jump.utils.Util;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CommandListener implements Listener {

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent e){
        Player p = e.getPlayer();
        if(GameManager.isPlayerInGame(p)){
            // The first word must equal /bgj exactly and in the same case, so "/bgj leave" passes
            // but "/BGJ leave" is cancelled.
            if(!e.getMessage().split(" ")[0].equals("/bgj")){
                e.setCancelled(true);
                Util.msg(p, "listener.command.not_allowed");
            }
        }
    }

}
