/*
 * Cancels every item drop by a player whom GameManager reports as in a game, so in-game items stay
 * in the inventory.
 */
package de.telsalor.blockyGames.jump.listeners;

import de.telsalor.blockyGames.jump.game.GameManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;

public class ItemDropListener implements Listener {
	
	@EventHandler
	public void onItemDrop(PlayerDropItemEvent e) {
		Player p = e.getPlayer();
	
		if (GameManager.isPlayerInGame(p))
			e.setCancelled(true);
	}
}
