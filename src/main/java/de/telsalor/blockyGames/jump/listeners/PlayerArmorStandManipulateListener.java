/*
 * Cancels any armor stand manipulation when the cosmetics manager reports that stand's UUID as in
 * use, and lets unused stands be handled normally.
 */
package de.telsalor.blockyGames.jump.listeners;

import de.telsalor.blockyGames.jump.BlockyJumpMain;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;

public class PlayerArmorStandManipulateListener implements Listener {
	
	// used to avoid take of
	
	@EventHandler
	public void onPlayerArmorStandManipulate(PlayerArmorStandManipulateEvent e) {
		if (BlockyJumpMain.getInstance().getArenaCosmeticsManager().isStandUsed(e.getRightClicked().getUniqueId())) {
			e.setCancelled(true);
		}
    }
}
