package de.telsalor.blockyGames.jump.arena;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Held by the plugin instance. It tracks the edit session of each player and the inventory each
 * player had before the session cleared it.
 */
public class EditModeManager {

	private final HashMap<Player, EditMode> edit_mode_players = new HashMap<Player, EditMode>();
	/**
	 * Keyed by UUID rather than by Player, so entries do not depend on the Player instance.
	 */
	private final HashMap<UUID, ItemStack[]> saved_inventories = new HashMap<UUID, ItemStack[]>();
	
	
	/**
	 * Calling this again replaces the player's session.
	 */
	public void registerPlayer(Player player, EditMode edit_mode) {
		edit_mode_players.put(player, edit_mode);
	}
	
	public void unregisterPlayer(Player player) {
		edit_mode_players.remove(player);
	}
	
	public boolean isPlayerInEditMode(Player player) {
		return edit_mode_players.containsKey(player);
	}
	
	/**
	 * Returns null when the player is not in edit mode.
	 */
	public EditMode getEditMode(Player player) {
		return edit_mode_players.get(player);
	}
	
	
	
	/**
	 * Saved before clearing; restoreInventory puts these contents back.
	 */
	public void saveInventory(Player player) {
		saved_inventories.put(player.getUniqueId(), player.getInventory().getContents());
		player.getInventory().clear();
		player.updateInventory();
	}
	
	/**
	 * Clears the inventory first, so items received during the session are dropped.
	 */
	public void restoreInventory(Player player) {
		player.getInventory().clear();
		
		ItemStack[] old = saved_inventories.get(player.getUniqueId());
		player.getInventory().setContents(old);
		player.updateInventory();
	}
	
}
