/*
 * Tracks which players are editing which arena and remembers one location per player. addPlayer
 * records the pair, hands out four edit-mode tools and prints five instruction lines; removePlayer
 * takes those tools back and drops the entry. Edit mode is keyed by the Player object and stored
 * locations by UUID. The two maps are updated separately, so leaving edit mode keeps any stored
 * location.
 */
package de.telsalor.blockyGames.single.jump.managers;

import de.telsalor.blockyGames.single.jump.game.BlockyJumpArena;
import de.telsalor.blockyGames.single.jump.utils.InventoryTools;
import de.telsalor.blockyGames.single.jump.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class EditModeManager {

    /**
     * Maps each editing player to the arena being edited. Calling addPlayer again for the same
     * player replaces the arena and still hands out a new set of tools.
     */
    private static final HashMap<Player, BlockyJumpArena> edit_mode_players = new HashMap<>();

    /**
     * Holds at most one location per player UUID, and storeLocation overwrites an earlier one.
     */
    private static final HashMap<UUID, Location> stored_locations = new HashMap<>();


    public static void addPlayer(Player p_player, BlockyJumpArena p_arena) {
        edit_mode_players.put(p_player, p_arena);
        // updateInventory after each add pushes the changed inventory to the client.
        p_player.getInventory().addItem(InventoryTools.getEditModeAxe());
        p_player.updateInventory();
        p_player.getInventory().addItem(InventoryTools.getEditModeStick());
        p_player.updateInventory();
        p_player.getInventory().addItem(InventoryTools.getEditModeRod());
        p_player.updateInventory();
        p_player.getInventory().addItem(InventoryTools.getEditModeEmerald());
        p_player.updateInventory();
        Util.msg(p_player, "edit_mode.instructions.line.1");
        Util.msg(p_player, "edit_mode.instructions.line.2", false);
        Util.msg(p_player, "edit_mode.instructions.line.3", false);
        Util.msg(p_player, "edit_mode.instructions.line.4", false);
        Util.msg(p_player, "edit_mode.instructions.line.5", false);
    }

    public static void removePlayer(Player p_player) {
        PlayerInventory inv = p_player.getInventory();

        for (ItemStack is : inv.getContents()) {
            // Each slot is compared with equals against a newly built tool stack, so only stacks
            // identical to the handed-out tools are removed. Empty slots are null and are skipped.
            if (is != null && is.equals(InventoryTools.getEditModeAxe())) {
                inv.remove(is);
            }
            else if (is != null && is.equals(InventoryTools.getEditModeStick())) {
                inv.remove(is);
            }
            else if (is != null && is.equals(InventoryTools.getEditModeRod())) {
                inv.remove(is);
            }
            else if (is != null && is.equals(InventoryTools.getEditModeEmerald())) {
                inv.remove(is);
            }
        }

        edit_mode_players.remove(p_player);
    }

    public static List<Player> getPlayers() {
        // Returns a copy of the keys, so callers can iterate over it while players leave edit
        // mode.
        return new ArrayList<>(edit_mode_players.keySet());
    }

    public static BlockyJumpArena getArena(Player p_player) {
        return edit_mode_players.get(p_player);
    }

    public static boolean isPlayerInEditMode(Player p_player) {
        return edit_mode_players.containsKey(p_player);
    }


    public static void storeLocation(Player p_player, Location p_location) {
        stored_locations.put(p_player.getUniqueId(), p_location);
    }

    public static Location getStoredLocation(Player p_player) {
        return stored_locations.get(p_player.getUniqueId());
    }

    public static boolean hasStoredLocation(Player p_player) {
        return stored_locations.containsKey(p_player.getUniqueId());
    }

    public static void removeStoredLocation(Player p_player) {
        stored_locations.remove(p_player.getUniqueId());
    }
}
