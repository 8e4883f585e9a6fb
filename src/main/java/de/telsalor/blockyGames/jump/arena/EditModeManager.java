package de.telsalor.blockyGames.jump.arena;

import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.utils.InventoryTools;
import de.telsalor.blockyGames.jump.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Static state shared by all callers. It tracks which arena each player is editing and one stored
 * location per player.
 */
public class EditModeManager {

	private static final HashMap<Player, BlockyJumpArena> edit_mode_players = new HashMap<Player, BlockyJumpArena>();
	/**
	 * Keyed by UUID rather than by Player, so entries do not depend on the Player instance.
	 */
	private static final HashMap<UUID, Location> stored_locations = new HashMap<UUID, Location>();
	
	
	/**
	 * Calling this again replaces the arena and hands out the tools again.
	 */
	public static void addPlayer(Player player, BlockyJumpArena arena) {
		edit_mode_players.put(player, arena);
		player.getInventory().addItem(InventoryTools.getEditModeAxe());
		player.updateInventory();
		player.getInventory().addItem(InventoryTools.getEditModeStick());
		player.updateInventory();
		player.getInventory().addItem(InventoryTools.getEditModeRod());
		player.updateInventory();
		player.getInventory().addItem(InventoryTools.getEditModeEmerald());
		player.updateInventory();
		
		Util.msg(player, MSG.EDIT_MODE_INSTRUCTIONS_LINE_1);
		Util.msg(player, MSG.EDIT_MODE_INSTRUCTIONS_LINE_2, false);
		Util.msg(player, MSG.EDIT_MODE_INSTRUCTIONS_LINE_3, false);
		Util.msg(player, MSG.EDIT_MODE_INSTRUCTIONS_LINE_4, false);
		Util.msg(player, MSG.EDIT_MODE_INSTRUCTIONS_LINE_5, false);
	}
	
	public static void removePlayer(Player player) {
		PlayerInventory inv = player.getInventory();
		// Each slot is compared by equals against a freshly built tool item, so only exact matches
		// are removed. Stored locations are left in place.
		for (ItemStack is : inv.getContents()) {
			if (is != null && is.equals(InventoryTools.getEditModeAxe())) {
				inv.remove(is);
			} else if (is != null && is.equals(InventoryTools.getEditModeStick())) {
				inv.remove(is);
			} else if (is != null && is.equals(InventoryTools.getEditModeRod())) {
				inv.remove(is);
			} else if (is != null && is.equals(InventoryTools.getEditModeEmerald())) {
				inv.remove(is);
			}
		}
		edit_mode_players.remove(player);
	}
	
	public static List<Player> getPlayers() {
		// Returns a copy, so callers can remove players while they iterate.
		return new ArrayList<Player>(edit_mode_players.keySet());
	}
	
	public static BlockyJumpArena getArena(Player player) {
		return edit_mode_players.get(player);
	}
	
	public static boolean isPlayerInEditMode(Player player) {
		return edit_mode_players.containsKey(player);
	}
	
	
	
	public static void storeLocation(Player player, Location location) {
		stored_locations.put(player.getUniqueId(), location);
	}
	
	public static Location getStoredLocation(Player player) {
		return stored_locations.get(player.getUniqueId());
	}
	
	public static boolean hasStoredLocation(Player player) {
		return stored_locations.containsKey(player.getUniqueId());
	}
	
	public static void removeStoredLocation(Player player) {
		stored_locations.remove(player.getUniqueId());
	}
	
	
	
}
