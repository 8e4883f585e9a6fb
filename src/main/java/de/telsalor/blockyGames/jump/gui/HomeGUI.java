/*
 * Builds the plugin's main menu as a three-row chest inventory and registers this object as its
 * holder, so click handling can recognise the menu by holder type. Slots 0 and 8 always get the
 * menu item and the credit sign. The join, challenge, statistics and administration items are
 * placed only when the viewing player has the matching permission, and their slots get no item
 * otherwise. The player is read once from the GUIStorage at construction.
 */
package de.telsalor.blockyGames.jump.gui;

import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.utils.Util;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class HomeGUI implements InventoryHolder {

    private final Player player;

    public HomeGUI(GUIStorage storage) {
        this.player = storage.getPlayer();
    }

    @Override
    public Inventory getInventory() {
        Inventory gui;
        // 27 slots is three rows of nine, and passing this as the holder ties the inventory back
        // to this object.
        gui = Bukkit.createInventory(this, 27, MSG.GUI_HEADER.toString());

        ItemStack gb = GUIManager.getGrassBlock(MSG.GUI_HOME_MAIN_MENU.toString());
        gui.setItem(0, gb);

        ItemStack sg = GUIManager.getSign(ChatColor.GRAY + "BlockyJump by", ChatColor.GOLD + "→ blocky_dev ←");
        gui.setItem(8, sg);

        // Slots 11, 13 and 15 are the third, fifth and seventh cells of the middle row (9 + 2, 9 +
        // 4 and 9 + 6), and 26 is the bottom-right corner.
        if (player.hasPermission("blockyjump.player.join")) {
            ItemStack ep = new ItemStack(Material.ENDER_PEARL);
            ItemMeta ep_m = ep.getItemMeta();
            ep_m.setDisplayName(MSG.GUI_HOME_JOIN.toString());
            ep.setItemMeta(ep_m);
            gui.setItem(11, ep);
        }
        if (player.hasPermission("blockyjump.player.challenge")) {
            ItemStack to = new ItemStack(Material.TOTEM_OF_UNDYING);
            ItemMeta to_m = to.getItemMeta();
            to_m.setDisplayName(MSG.GUI_HOME_CHALLENGE.toString());
            to.setItemMeta(to_m);
            gui.setItem(13, to);
        }
        if (player.hasPermission("blockyjump.player.stats")) {
            ItemStack hd = Util.getHead(player);
            ItemMeta hd_m = hd.getItemMeta();
            hd_m.setDisplayName(MSG.GUI_HOME_STATISTICS.toString());
            hd.setItemMeta(hd_m);
            gui.setItem(15, hd);
        }
        if (player.hasPermission("blockyjump.admin.basic")) {
            ItemStack rt = new ItemStack(Material.REDSTONE_TORCH);
            ItemMeta rt_m = rt.getItemMeta();
            rt_m.setDisplayName(MSG.GUI_HOME_ADMINISTRATION.toString());
            rt.setItemMeta(rt_m);
            gui.setItem(26, rt);
        }

        return GUIManager.fillEmptySpaces(gui);
    }

}
