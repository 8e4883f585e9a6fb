/*
 * Lets a player pick an arena and start a single-player game on it. getInventory rebuilds the
 * selector for the current page on each call, with navigation in slot 0 and help in slot 8.
 * previousPage and nextPage only move the page counter, so a caller must reopen the inventory to
 * show the change.
 */
package de.telsalor.blockyGames.jump.gui;

import de.telsalor.blockyGames.jump.arena.ArenaManager;
import de.telsalor.blockyGames.jump.arena.BlockyJumpArena;
import de.telsalor.blockyGames.jump.game.GameManager;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.utils.BlockyJumpException;
import de.telsalor.blockyGames.jump.utils.Util;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class JoinGUI implements InventoryHolder {

    /**
     * Not bounds-checked here; the value goes to getArenaSelectorGUI as it stands.
     */
    private int page = 0;

    private final Player player;

    public JoinGUI(GUIStorage storage) {
        this.player = storage.getPlayer();
    }

    @Override
    public Inventory getInventory() {
        Inventory gui = GUIManager.getArenaSelectorGUI(this, MSG.GUI_HEADER + " " + MSG.GUI_JOIN_TITLE, null, true, page);

        ItemStack gb = GUIManager.getGrassBlock(MSG.GUI_NAVIGATION_BACK_MAIN_MENU.toString());
        gui.setItem(0, gb);
        ItemStack sg = GUIManager.getSign(MSG.GUI_HELP_TITLE.toString(), MSG.GUI_HELP_SELECT_ARENA.toString());
        gui.setItem(8, sg);

        return GUIManager.fillEmptySpaces(gui);
    }

    public void previousPage() {
        page--;
    }

    public void nextPage() {
        page++;
    }

    public void startGame(String arenaName) {

        // Closes the menu before the lookup, so it is gone even when the arena lookup or the game
        // setup fails. Either failure's message is sent to the player, and nothing else happens.
        player.closeInventory();

        BlockyJumpArena arena;
        try {
            arena = ArenaManager.getArena(arenaName, true);
        } catch (BlockyJumpException exception) {
            Util.msg(player, exception.getMessage());
            return;
        }

        try {
            GameManager.prepareSinglePlayerGame(arena, player);
        } catch (BlockyJumpException exception) {
            Util.msg(player, exception.getMessage());
        }
    }

}
