/*
 * Tracks which player is editing which jump arena and keeps one saved location per player, both in
 * static maps shared by all callers. addPlayer records the arena, hands out four edit tools and
 * sends the instruction lines; removePlayer takes back items equal to those tools and drops the
 * arena entry. Stored locations are keyed by UUID and handled only through their own methods.
 * removePlayer leaves them in place, so callers must clear them with removeStoredLocation.
 */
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

public class LegacyEditModeManager {

    /**
     * Keyed by the Player object, so a lookup works only with a Player that equals the one added;
     * a second addPlayer for the same player replaces its arena.
     */
    private static final HashMap<Player, BlockyJumpArena> edit_mode_players = new HashMap<>();

    private static final HashMap<UUID, Location> stored_locations = new HashMap<>();

    /**
     * Does not check for an existing entry, so calling it twice gives the player a second set of
     * each tool.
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
        Util.msg(player, MSG.EDIT_MODE_ARENA_INSTRUCTIONS_LINE_1);
        Util.msg(player, MSG.EDIT_MODE_ARENA_INSTRUCTIONS_LINE_2, false);
        Util.msg(player, MSG.EDIT_MODE_ARENA_INSTRUCTIONS_LINE_3, false);
        Util.msg(player, MSG.EDIT_MODE_ARENA_INSTRUCTIONS_LINE_4, false);
        Util.msg(player, MSG.EDIT_MODE_ARENA_INSTRUCTIONS_LINE_5, false);
    }

    public static void removePlayer(Player player) {
        PlayerInventory inv = player.getInventory();
        // Each stack is compared by ItemStack equality against freshly built tools, so a tool
        // whose amount or meta has changed is not taken back.
        for (ItemStack is : inv.getContents()) { // Iterate over inventory slots
            if (is == null) {
                continue;
            } else if (is.equals(InventoryTools.getEditModeAxe())) {
                inv.remove(is);
            } else if (is.equals(InventoryTools.getEditModeStick())) {
                inv.remove(is);
            } else if (is.equals(InventoryTools.getEditModeRod())) {
                inv.remove(is);
            } else if (is.equals(InventoryTools.getEditModeEmerald())) {
                inv.remove(is);
            }
        }
        edit_mode_players.remove(player);
    }



    /**
     * Returns a copy, so callers can loop over it while players are added or removed.
     */
    public static List<Player> getPlayers() {
        return new ArrayList<>(edit_mode_players.keySet());
    }

    /**
     * Returns null when the player is not in edit mode.
     */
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
