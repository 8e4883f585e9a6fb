package de.telsalor.blockyGames.jump.managers;

import de.telsalor.blockyGames.jump.game.BlockyJumpArena;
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
 * Edit-mode players are keyed by Player object, while stored locations are keyed by UUID. The two
 * maps are independent: leaving edit mode does not clear a stored location.
 */
public class EditModeManager {
    private static final HashMap<Player, BlockyJumpArena> edit_mode_players = new HashMap<>();
    private static final HashMap<UUID, Location> stored_locations = new HashMap<>();

    /** adds a player to the EditModeManager and gives them the EditMode items (axe, stick, rod & emerald) */
    public static void addPlayer(Player player, BlockyJumpArena arena) {
        // Calling this again for the same player replaces the arena and adds another set of tools.
        edit_mode_players.put(player, arena);

        player.getInventory().addItem(InventoryTools.getEditModeAxe());
        player.updateInventory();

        player.getInventory().addItem(InventoryTools.getEditModeStick());
        player.updateInventory();

        player.getInventory().addItem(InventoryTools.getEditModeRod());
        player.updateInventory();

        player.getInventory().addItem(InventoryTools.getEditModeEmerald());
        player.updateInventory();

        Util.msg(player, "edit_mode.instructions.line.1");
        Util.msg(player, "edit_mode.instructions.line.2", false);
        Util.msg(player, "edit_mode.instructions.line.3", false);
        Util.msg(player, "edit_mode.instructions.line.4", false);
        Util.msg(player, "edit_mode.instructions.line.5", false);
    }

    /** removes a player from the EditModeManager and the EditMode items (axe, stick, rod & emerald) from the inventory */
    public static void removePlayer(Player player) {
        PlayerInventory inv = player.getInventory();
        // Items are matched by equals against freshly built tool items, so a tool whose amount or
        // meta has changed stays in the inventory.
        for (ItemStack item : inv.getContents()) {
            //check for axe
            if (item != null && item.equals(InventoryTools.getEditModeAxe())) {
                inv.remove(item);
                continue;
            }
            //check for stick
            if (item != null && item.equals(InventoryTools.getEditModeStick())) {
                inv.remove(item);
                continue;
            }
            //check for rod
            if (item != null && item.equals(InventoryTools.getEditModeRod())) {
                inv.remove(item);
                continue;
            }
            //check for emerald
            if (item != null && item.equals(InventoryTools.getEditModeEmerald())) {
                inv.remove(item);
                continue;
            }
        }
        // The player is removed from edit mode even if none of the tools were found.
        edit_mode_players.remove(player);
    }

    /** returns a list of all players which are in edit mode */
    public static List<Player> getPlayers() {
        // Returns a copy, so callers may remove players while iterating over it.
        return new ArrayList<>(edit_mode_players.keySet());
    }

    /** returns the BlockyJumpArena which a player is in edit mode of (if any) */
    public static BlockyJumpArena getArena(Player player) {
        return edit_mode_players.get(player);
    }

    /** checks if a player is in edit mode or not */
    public static boolean isPlayerInEditMode(Player player) {
        return edit_mode_players.containsKey(player);
    }

    /** stores this location for a player */
    public static void storeLocation(Player player, Location location) {
        // Overwrites any location already stored for this player.
        stored_locations.put(player.getUniqueId(), location);
    }

    /** get the stored location of a player */
    public static Location getStoredLocation(Player player) {
        return stored_locations.get(player.getUniqueId());
    }

    /** checks if a player has a stored location */
    public static boolean hasStoredLocation(Player player) {
        return stored_locations.containsKey(player.getUniqueId());
    }

    /** removes a player's stored location */
    public static void removeStoredLocation(Player player) {
        stored_locations.remove(player.getUniqueId());
    }
}
