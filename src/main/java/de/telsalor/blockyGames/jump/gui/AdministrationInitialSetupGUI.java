/*
 * Builds a 27-slot first-time setup checklist. A player holding all three of the lobby, arena and
 * setup permissions sees four step items in slots 10 to 16 and an instructions book in slot 26. A
 * step whose condition already holds gets an extra done line at the top of its lore. A player
 * missing any of the three permissions gets a single access-denied barrier in slot 13 instead. The
 * status is read from ConfigManager and ArenaManager on each call, so reopening the menu reflects
 * progress.
 */
package de.telsalor.blockyGames.jump.gui;

import de.telsalor.blockyGames.jump.arena.ArenaManager;
import de.telsalor.blockyGames.jump.config.ConfigManager;
import de.telsalor.blockyGames.jump.messages.MSG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AdministrationInitialSetupGUI implements InventoryHolder {

    /**
     * The player whose permissions choose between the checklist and the access-denied screen.
     */
    private final Player player;

    public AdministrationInitialSetupGUI(GUIStorage storage) {
        this.player = storage.getPlayer();
    }

    @Override
    public Inventory getInventory() {
        Inventory gui = Bukkit.createInventory(this, 27, MSG.GUI_HEADER+" "+MSG.GUI_ADMINISTRATION_INITIAL_SETUP_TITLE);

        // info item
        ItemStack gb = GUIManager.getGrassBlock(MSG.GUI_ADMINISTRATION_INITIAL_SETUP_BLOCK.toString());
        // The grass block and help sign in slots 0 and 8 appear in both the permitted and the
        // denied case.
        gui.setItem(0, gb);
        ItemStack sg = GUIManager.getSign(MSG.GUI_HELP_TITLE.toString(), MSG.GUI_HELP_FOLLOW_STEPS.toString());
        gui.setItem(8, sg);

        // All three permissions are required together; holding only some of them leads to the
        // denied branch.
        if (player.hasPermission("blockyjump.admin.lobby") && player.hasPermission("blockyjump.admin.arena") && player.hasPermission("blockyjump.admin.setup")) {
            // lobby
            ItemStack sf = new ItemStack(Material.SUNFLOWER);
            ItemMeta sf_m = sf.getItemMeta();
            sf_m.setDisplayName(MSG.GUI_ADMINISTRATION_INITIAL_SETUP_LOBBY.toString());
            List<String> sf_l = new ArrayList<>();
            // The done line is added only once a lobby location is stored, and it goes above the
            // action line, which is always present.
            if (ConfigManager.getLobbyLocation() != null) {
                sf_l.add(MSG.GUI_ADMINISTRATION_INITIAL_SETUP_DONE.toString());
            }
            sf_l.add(MSG.GUI_ACTIONS_CLICK_SET_LOBBY.toString());
            sf_m.setLore(sf_l);
            sf.setItemMeta(sf_m);
            gui.setItem(10, sf);

            // arena
            ItemStack em = new ItemStack(Material.EMERALD);
            ItemMeta em_m = em.getItemMeta();
            em_m.setDisplayName(MSG.GUI_ADMINISTRATION_INITIAL_SETUP_ARENA_TOP.toString());
            List<String> em_l = new ArrayList<>();
            // Any arena counts, enabled or not; the step shows done as soon as ArenaManager holds
            // at least one.
            if (ArenaManager.getArenas().size() > 0) {
                em_l.add(MSG.GUI_ADMINISTRATION_INITIAL_SETUP_DONE.toString());
            }
            em_l.add(MSG.GUI_ACTIONS_CLICK_ADD_ARENA.toString());
            em_l.add(MSG.GUI_ADMINISTRATION_INITIAL_SETUP_ARENA_BOTTOM.toString());
            em_m.setLore(em_l);
            em.setItemMeta(em_m);
            gui.setItem(12, em);

            // optional
            ItemStack pa = new ItemStack(Material.PAPER);
            ItemMeta pa_m = pa.getItemMeta();
            pa_m.setDisplayName(MSG.GUI_ADMINISTRATION_INITIAL_SETUP_OPTIONAL_TOP.toString());
            pa_m.setLore(Collections.singletonList(MSG.GUI_ADMINISTRATION_INITIAL_SETUP_OPTIONAL_BOTTOM.toString()));
            pa.setItemMeta(pa_m);
            // The optional step has no done check and always shows the same lore.
            gui.setItem(14, pa);

            // enable
            ItemStack ba;
            // isEnabled is read twice, once for the banner colour and once for the lore, so both
            // follow the same state: lime with a done line, or red with an enable action.
            if (ConfigManager.isEnabled()) {
                ba = new ItemStack(Material.LIME_BANNER);
            } else {
                ba = new ItemStack(Material.RED_BANNER);
            }
            ItemMeta ba_m = ba.getItemMeta();
            ba_m.setDisplayName(MSG.GUI_ADMINISTRATION_INITIAL_SETUP_ENABLE_TOP.toString());
            List<String> ba_l = new ArrayList<>();
            if (ConfigManager.isEnabled()) {
                ba_l.add(MSG.GUI_ADMINISTRATION_INITIAL_SETUP_DONE.toString());
            } else {
                ba_l.add(MSG.GUI_ACTIONS_CLICK_ENABLE.toString());
            }
            // The explanatory bottom line is appended in both states, after the status line.
            ba_l.add(MSG.GUI_ADMINISTRATION_INITIAL_SETUP_ENABLE_BOTTOM.toString());
            ba_m.setLore(ba_l);
            ba.setItemMeta(ba_m);
            gui.setItem(16, ba);

            // print
            ItemStack bo = new ItemStack(Material.BOOK);
            ItemMeta bo_m = bo.getItemMeta();
            bo_m.setDisplayName(MSG.GUI_ADMINISTRATION_INITIAL_SETUP_PRINT_INSTRUCTIONS_TOP.toString());
            List<String> bo_l = new ArrayList<>();
            bo_l.add(MSG.GUI_ADMINISTRATION_INITIAL_SETUP_PRINT_INSTRUCTIONS_BOTTOM_1.toString());
            bo_l.add(MSG.GUI_ADMINISTRATION_INITIAL_SETUP_PRINT_INSTRUCTIONS_BOTTOM_2.toString());
            bo_m.setLore(bo_l);
            bo.setItemMeta(bo_m);
            // The instructions book sits in slot 26, apart from the numbered steps.
            gui.setItem(26, bo);
        } else {
            ItemStack ba = new ItemStack(Material.BARRIER);
            ItemMeta ba_m = ba.getItemMeta();
            ba_m.setDisplayName(MSG.GUI_ADMINISTRATION_INITIAL_SETUP_ACCESS_DENIED_TOP.toString());
            List<String> ba_l = new ArrayList<>();
            ba_l.add(MSG.GUI_ADMINISTRATION_INITIAL_SETUP_ACCESS_DENIED_BOTTOM_1.toString());
            ba_l.add(MSG.GUI_ADMINISTRATION_INITIAL_SETUP_ACCESS_DENIED_BOTTOM_2.toString());
            ba_m.setLore(ba_l);
            ba.setItemMeta(ba_m);
            // Slot 13 is the middle of the second row of the 3-by-9 layout.
            gui.setItem(13, ba);
        }

        return GUIManager.fillEmptySpaces(gui);
    }
}
