/*
 * Cancels every block break by a player whom GameManager reports as in a game, and leaves breaks
 * by other players untouched.
 */
package de.telsalor.blockyGames.jump.listeners;

import de.telsalor.blockyGames.jump.game.GameManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class BlockBreakListener implements Listener {
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent e) {
		Player p = e.getPlayer();
	
		if (GameManager.isPlayerInGame(p))
			e.setCancelled(true);
	}
}
