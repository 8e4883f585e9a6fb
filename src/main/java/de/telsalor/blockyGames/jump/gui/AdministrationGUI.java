/*
 * Builds the 27-slot administration main menu for the stored player. The back item at slot 0 and
 * the help sign at slot 8 are always present. The arena, lobby, setup and reload entries at slots
 * 11, 13, 15 and 26 each appear only when the player holds the matching blockyjump.admin
 * permission. Permissions are checked again on every getInventory call, so a change to them shows
 * on the next open.
 */
package de.telsalor.blockyGames.jump.gui;

import de.telsalor.blockyGames.jump.messages.MSG;

import java.util.Collections;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AdministrationGUI implements InventoryHolder {

    /**
     * The player whose permissions decide which entries this menu shows.
     */
    private final Player player;

    public AdministrationGUI(GUIStorage storage) {
        this.player = storage.getPlayer();
    }

    @Override
    public Inventory getInventory() {
        Inventory gui = Bukkit.createInventory(this, 27, MSG.GUI_HEADER+" "+MSG.GUI_ADMINISTRATION_TITLE);

        // utility options
        ItemStack gb = GUIManager.getGrassBlock(MSG.GUI_NAVIGATION_BACK_MAIN_MENU.toString());
        gui.setItem(0, gb);
        ItemStack sg = GUIManager.getSign(MSG.GUI_HELP_TITLE.toString(), MSG.GUI_HELP_SELECT_CATEGORY.toString());
        gui.setItem(8, sg);

        // selection tools
        if (player.hasPermission("blockyjump.admin.arena")) {
            // A category item is added only with its permission; without it the slot stays empty
            // until fillEmptySpaces handles it.
            ItemStack em = new ItemStack(Material.EMERALD);
            ItemMeta em_m = em.getItemMeta();
            em_m.setDisplayName(MSG.GUI_ADMINISTRATION_CATEGORY_ARENA.toString());
            em.setItemMeta(em_m);
            gui.setItem(11, em);
        }
        if (player.hasPermission("blockyjump.admin.lobby")) {
            ItemStack sf = new ItemStack(Material.SUNFLOWER);
            ItemMeta sf_m = sf.getItemMeta();
            sf_m.setDisplayName(MSG.GUI_ADMINISTRATION_CATEGORY_LOBBY.toString());
            sf.setItemMeta(sf_m);
            gui.setItem(13, sf);
        }
        if (player.hasPermission("blockyjump.admin.setup")) {
            ItemStack th = new ItemStack(Material.TRIPWIRE_HOOK);
            ItemMeta th_m = th.getItemMeta();
            th_m.setDisplayName(MSG.GUI_ADMINISTRATION_CATEGORY_SETUP.toString());
            th.setItemMeta(th_m);
            gui.setItem(15, th);
        }
        if (player.hasPermission("blockyjump.admin.reload")) {
            ItemStack pa = new ItemStack(Material.PAPER);
            ItemMeta pa_m = pa.getItemMeta();
            pa_m.setDisplayName(MSG.GUI_ADMINISTRATION_RELOAD_TOP.toString());
            pa_m.setLore(Collections.singletonList(MSG.GUI_ADMINISTRATION_RELOAD_BOTTOM.toString()));
            pa.setItemMeta(pa_m);
            // Reload sits in slot 26, the bottom-right corner, apart from the category row at
            // slots 11 to 15.
            gui.setItem(26, pa);
        }

        // Slots not set above, including those of withheld categories, are passed to
        // fillEmptySpaces before the inventory is returned.
        return GUIManager.fillEmptySpaces(gui);
    }
}
