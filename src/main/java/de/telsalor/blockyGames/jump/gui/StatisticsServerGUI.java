/*
 * Shows server-wide records as a paged arena selector, where each entry carries that arena's best
 * run with its player, time and fail count. Above the selector sit the players with the most games
 * played and the most games won. Both are loaded once in the constructor, which reads nothing from
 * the GUIStorage, so the view stays the same across page changes on one instance.
 */
package de.telsalor.blockyGames.jump.gui;

import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.stats.GameStat;
import de.telsalor.blockyGames.jump.stats.StatsManager;
import de.telsalor.blockyGames.jump.stats.TopAmountStat;
import de.telsalor.blockyGames.jump.utils.Util;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class StatisticsServerGUI implements InventoryHolder {

    private int page = 0;

    private final List<GameStat> games_best;
    /**
     * Holds the top player and the count for games played, and the same for games won. Either
     * player may be null.
     */
    private final TopAmountStat games_most;

    public StatisticsServerGUI(GUIStorage storage) {
        this.games_best = StatsManager.getEachArenaBestTimeStat();
        this.games_most = StatsManager.getPlayersMostGamesCount();
    }

    @Override
    public Inventory getInventory() {
        Inventory gui;

        HashMap<String, String> lore = new HashMap<>();
        for (GameStat stat : games_best) {
            if (stat != null)
                lore.put(stat.getArena().getName(), MSG.GUI_STATISTICS_SERVER_ENTRY.toString().replace("%p%", stat.getPlayer().getName())
                        .replace("%t%", Util.formatMillis(stat.getTimeMillis()))
                        .replace("%f%", String.valueOf(stat.getFails())));
        }
        gui = GUIManager.getArenaSelectorGUI(this, MSG.GUI_HEADER + " " + MSG.GUI_STATISTICS_TITLE, lore, true, page);

        ItemStack gb = GUIManager.getGrassBlock(MSG.GUI_NAVIGATION_BACK_STATISTICS_MENU.toString());
        gui.setItem(0, gb);

        // Both heads are drawn only when both players are present. If either one is null, slots 2
        // and 6 both get no head, even when the other record exists.
        if (!(games_most.getPlayerWon() == null || games_most.getPlayerPlayed() == null)) {
            ItemStack hp = Util.getHead(games_most.getPlayerPlayed());
            ItemMeta hp_m = hp.getItemMeta();
            hp_m.setDisplayName(MSG.GUI_STATISTICS_SERVER_PLAYED_TOP.toString());
            hp_m.setLore(Collections.singletonList(MSG.GUI_STATISTICS_SERVER_PLAYED_BOTTOM.toString().replace("%p%", games_most.getPlayerPlayed().getName()).replace("%a%", String.valueOf(games_most.getAmountPlayed()))));
            hp.setItemMeta(hp_m);
            gui.setItem(2, hp);
            ItemStack hw = Util.getHead(games_most.getPlayerWon());
            ItemMeta hw_m = hw.getItemMeta();
            hw_m.setDisplayName(MSG.GUI_STATISTICS_SERVER_WON_TOP.toString());
            hw_m.setLore(Collections.singletonList(MSG.GUI_STATISTICS_SERVER_WON_BOTTOM.toString().replace("%p%", games_most.getPlayerWon().getName()).replace("%a%", String.valueOf(games_most.getAmountWon()))));
            hw.setItemMeta(hw_m);
            gui.setItem(6, hw);
        }

        // The bookshelf at slot 4 matches the server category item in the statistics hub.
        ItemStack bs = new ItemStack(Material.BOOKSHELF);
        ItemMeta bs_m = bs.getItemMeta();
        bs_m.setDisplayName(MSG.GUI_STATISTICS_CATEGORY_SERVER.toString());
        bs.setItemMeta(bs_m);
        gui.setItem(4, bs);

        ItemStack sg = GUIManager.getSign(MSG.GUI_HELP_TITLE.toString(), MSG.GUI_HELP_BEST_EACH_ARENA.toString());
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
