/*
 * Cleans up after a player who leaves. It drops their stored GUI pages and, if they are in a game,
 * sends them through that game's normal leave path.
 */
package de.telsalor.blockyGames.jump.listeners;

import de.telsalor.blockyGames.jump.game.BlockyJumpGame;
import de.telsalor.blockyGames.jump.game.GameManager;
import de.telsalor.blockyGames.jump.gui.GUIManager;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuitListener implements Listener {

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e){
        Player p = e.getPlayer();
        // The stored pages hold this Player object, which a rejoin replaces.
        GUIManager.removeGUIStorage(p.getUniqueId());
        if(GameManager.isPlayerInGame(p)){
            List<BlockyJumpGame> list = GameManager.findGamesByPlayer(p);
            // A player found in zero games or in several is treated as ambiguous, so no game is
            // told about the quit.
            if(list.size() != 1){
                return;
            }
            BlockyJumpGame game = list.get(0);
            game.leaveGame(p);
        }
    }

}
