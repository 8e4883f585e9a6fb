/*
 * Cancels damage to any player that GameManager reports as in a game; damage to other entities,
 * and to players outside a game, is left as it is.
 */
package de.telsalor.blockyGames.jump.listeners;

import de.telsalor.blockyGames.jump.game.GameManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class DamageListener implements Listener {
	
	@EventHandler
	public void onDamage(EntityDamageEvent e) {
		if (e.getEntity() instanceof Player p && GameManager.isPlayerInGame(p))
			e.setCancelled(true);
	}
}
