/*
 * Shows one player's own statistics as a paged arena selector, where each entry carries that
 * player's best time and fail count for the arena. Items for games played and games won sit above
 * the selector. Both statistics are fetched once in the constructor, so paging on this object
 * reuses the same data and only a new instance reloads it. previousPage and nextPage move the page
 * counter that the next getInventory call uses.
 */
package de.telsalor.blockyGames.jump.gui;

import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.stats.GameStat;
import de.telsalor.blockyGames.jump.stats.SingleAmountStat;
import de.telsalor.blockyGames.jump.stats.StatsManager;
import de.telsalor.blockyGames.jump.utils.Util;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class StatisticsPersonalGUI implements InventoryHolder {

    private int page = 0;

    private final Player player;
    /**
     * Loaded from StatsManager in the constructor and never reloaded. Null entries are skipped
     * when the lore is built.
     */
    private final List<GameStat> games_best;
    private final SingleAmountStat games_amount;

    public StatisticsPersonalGUI(GUIStorage storage) {
        this.player = storage.getPlayer();
        this.games_best = StatsManager.getPlayerBestTimeStatEachArena(player);
        this.games_amount = StatsManager.getPlayerGamesCount(player);
    }

    @Override
    public Inventory getInventory() {
        Inventory gui;

        // Maps each arena name to its lore line and is passed to getArenaSelectorGUI. If two stats
        // share an arena name, only the later one is kept, because put replaces the value.
        HashMap<String, String> lore = new HashMap<>();
        for (GameStat stat : games_best) {
            if (stat != null)
                lore.put(stat.getArena().getName(), MSG.GUI_STATISTICS_PERSONAL_ENTRY.toString()
                        .replace("%t%", Util.formatMillis(stat.getTimeMillis()))
                        .replace("%f%", String.valueOf(stat.getFails())));
        }
        gui = GUIManager.getArenaSelectorGUI(this, MSG.GUI_HEADER + " " + MSG.GUI_STATISTICS_TITLE, lore, true, page);

        ItemStack gb = GUIManager.getGrassBlock(MSG.GUI_NAVIGATION_BACK_STATISTICS_MENU.toString());
        gui.setItem(0, gb);
        ItemStack ii = new ItemStack(Material.IRON_INGOT);
        ItemMeta ii_m = ii.getItemMeta();
        ii_m.setDisplayName(MSG.GUI_STATISTICS_PERSONAL_PLAYED_TOP.toString());
        // %a% becomes the played count here and the won count at slot 6. Slots 2, 4 and 6 sit
        // evenly across the top row, between the back item at 0 and the sign at 8.
        ii_m.setLore(Collections.singletonList(MSG.GUI_STATISTICS_PERSONAL_PLAYED_BOTTOM.toString().replace("%a%", String.valueOf(games_amount.getAmountPlayed()))));
        ii.setItemMeta(ii_m);
        gui.setItem(2, ii);
        ItemStack hd = Util.getHead(player);
        ItemMeta hd_m = hd.getItemMeta();
        hd_m.setDisplayName(MSG.GUI_STATISTICS_CATEGORY_PERSONAL.toString());
        hd_m.setLore(Collections.singletonList(MSG.GUI_STATISTICS_PERSONAL_PLAYER.toString().replace("%p%", player.getDisplayName())));
        hd.setItemMeta(hd_m);
        gui.setItem(4, hd);
        ItemStack gi = new ItemStack(Material.GOLD_INGOT);
        ItemMeta gi_m = gi.getItemMeta();
        gi_m.setDisplayName(MSG.GUI_STATISTICS_PERSONAL_WON_TOP.toString());
        gi_m.setLore(Collections.singletonList(MSG.GUI_STATISTICS_PERSONAL_WON_BOTTOM.toString().replace("%a%", String.valueOf(games_amount.getAmountWon()))));
        gi.setItemMeta(gi_m);
        gui.setItem(6, gi);
        ItemStack sg = GUIManager.getSign(MSG.GUI_HELP_TITLE.toString(), MSG.GUI_HELP_PERSONAL_BEST.toString());
        gui.setItem(8, sg);

        return GUIManager.fillEmptySpaces(gui);
    }

    public void previousPage() {
        page--;
    }

    public void nextPage() {
        page++;
    }

}
