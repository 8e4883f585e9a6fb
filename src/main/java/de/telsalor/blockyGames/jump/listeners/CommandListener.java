package de.telsalor.blockyGames.jump.listeners;

import de.telsalor.blockyGames.jump.game.GameManager;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.utils.Util;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CommandListener implements Listener {
	
	// forbid other commands during parkour
	
	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e) {
		Player p = e.getPlayer();
		
		if (GameManager.isPlayerInGame(p)) {
			// Only the plugin's own command, "/bgj" as the first word, is let through. All others
			// are cancelled and the player is told why.
			if (!e.getMessage().split(" ")[0].equals("/bgj") ) {
				e.setCancelled(true);
				Util.msg(p, MSG.GAME_COMMAND_NOT_ALLOWED);
			}
		}
	}	
}
