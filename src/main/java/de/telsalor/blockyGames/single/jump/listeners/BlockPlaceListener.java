/*
 * Cancels every block placement by a player who is in a game, so nothing can be built inside an
 * arena during play; other players place blocks normally.
 */
package de.telsalor.blockyGames.single.jump.listeners;

import de.telsalor.blockyGames.single.jump.game.GameManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

public class BlockPlaceListener implements Listener{

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent e){
        Player p = e.getPlayer();
        if(GameManager.isPlayerInGame(p)){
            e.setCancelled(true);
        }
    }

}
