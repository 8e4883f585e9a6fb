/*
 * Builds the three-row statistics hub, with a back item in slot 0 and a help sign in slot 8. The
 * middle row holds one entry per category: the player's own head for personal stats at 11, a book
 * for arena stats at 13 and a bookshelf for server stats at 15. Unlike the home menu, no item here
 * depends on a permission.
 */
package de.telsalor.blockyGames.jump.gui;

import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.utils.Util;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class StatisticsGUI implements InventoryHolder {

    private final Player player;

    public StatisticsGUI(GUIStorage storage) {
        this.player = storage.getPlayer();
    }

    @Override
    public Inventory getInventory() {
        Inventory gui;

        gui = Bukkit.createInventory(this, 27, MSG.GUI_HEADER + " " + MSG.GUI_STATISTICS_TITLE);

        ItemStack gb = GUIManager.getGrassBlock(MSG.GUI_NAVIGATION_BACK_MAIN_MENU.toString());
        gui.setItem(0, gb);
        ItemStack sg = GUIManager.getSign(MSG.GUI_HELP_TITLE.toString(), MSG.GUI_HELP_SELECT_CATEGORY.toString());
        gui.setItem(8, sg);
        // The head is built from the viewing player, who is read from the GUIStorage at
        // construction.
        ItemStack hd = Util.getHead(player);
        ItemMeta hd_m = hd.getItemMeta();
        hd_m.setDisplayName(MSG.GUI_STATISTICS_CATEGORY_PERSONAL.toString());
        hd.setItemMeta(hd_m);
        gui.setItem(11, hd);
        ItemStack bk = new ItemStack(Material.BOOK);
        ItemMeta bk_m = bk.getItemMeta();
        bk_m.setDisplayName(MSG.GUI_STATISTICS_CATEGORY_ARENA.toString());
        bk.setItemMeta(bk_m);
        gui.setItem(13, bk);
        ItemStack bs = new ItemStack(Material.BOOKSHELF);
        ItemMeta bs_m = bs.getItemMeta();
        bs_m.setDisplayName(MSG.GUI_STATISTICS_CATEGORY_SERVER.toString());
        bs.setItemMeta(bs_m);
        gui.setItem(15, bs);


        return GUIManager.fillEmptySpaces(gui);
    }

}
