/*
 * Stops a player that GameManager reports as in a game from picking up items by cancelling the
 * pickup event; pickups by anyone else go through.
 */
package de.telsalor.blockyGames.jump.listeners;

import de.telsalor.blockyGames.jump.game.GameManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPickupItemEvent;

public class ItemPickupListener implements Listener {
	
	@EventHandler
	public void onItemPickup(EntityPickupItemEvent e) {
		if (e.getEntity() instanceof Player p && GameManager.isPlayerInGame(p))
			e.setCancelled(true);
	}
}
