/*
 * Shows the ten best times on one arena in two stages, and this object's state records which stage
 * is current. Stage 0 draws a paged arena selector, and stage 1 draws a six-row leaderboard page
 * for the chosen arena. A caller first picks an arena with setArena, which loads the arena and its
 * leaderboard, then switches to stage 1 with setStage and reopens the inventory. Any stage other
 * than 0 or 1 falls through to an ErrorGUI.
 */
package de.telsalor.blockyGames.jump.gui;

import de.telsalor.blockyGames.jump.arena.ArenaManager;
import de.telsalor.blockyGames.jump.arena.BlockyJumpArena;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.stats.GameStat;
import de.telsalor.blockyGames.jump.stats.StatsManager;
import de.telsalor.blockyGames.jump.utils.BlockyJumpException;
import de.telsalor.blockyGames.jump.utils.Util;

import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class StatisticsArenaGUI implements InventoryHolder {

    private int stage = 0; //Stage 0 = Arena Selection, Stage 1 = Leaderboard Display
    private int page = 0;

    private final Player player;
    /**
     * Set only by a successful setArena. Stage 1 reads arena.getName() without a null check, so
     * this must be set before that stage is drawn.
     */
    private BlockyJumpArena arena;
    /**
     * Null until setArena succeeds; until then stage 1 draws the book and the pillar but no heads.
     */
    private List<GameStat> arena_leaderboard;

    public StatisticsArenaGUI(GUIStorage storage) {
        this.player = storage.getPlayer();
    }

    @Override
    public Inventory getInventory() {
        Inventory gui;
        if (stage == 0) {
            gui = GUIManager.getArenaSelectorGUI(this, MSG.GUI_HEADER + " " + MSG.GUI_STATISTICS_TITLE, null, true, page);

            ItemStack gb = GUIManager.getGrassBlock(MSG.GUI_NAVIGATION_BACK_STATISTICS_MENU.toString());
            gui.setItem(0, gb);
            ItemStack sg = GUIManager.getSign(MSG.GUI_HELP_TITLE.toString(), MSG.GUI_HELP_SELECT_ARENA.toString());
            gui.setItem(8, sg);
            return GUIManager.fillEmptySpaces(gui);
        } else if (stage == 1) {

            // 54 slots is six rows of nine, which leaves room for the pillar at 31 and the row of
            // places at 37 to 43.
            gui = Bukkit.createInventory(this, 54, MSG.GUI_HEADER + " " + MSG.GUI_STATISTICS_TITLE);

            ItemStack gb = GUIManager.getGrassBlock(MSG.GUI_NAVIGATION_BACK_ARENA_SELECTOR.toString());
            gui.setItem(0, gb);
            ItemStack bk = new ItemStack(Material.BOOK);
            ItemMeta bk_m = bk.getItemMeta();
            bk_m.setDisplayName(MSG.GUI_STATISTICS_CATEGORY_ARENA.toString());
            // %a% is replaced by the arena's name in both the book lore and the pillar lore.
            bk_m.setLore(Collections.singletonList(MSG.GUI_STATISTICS_ARENA_NAME.toString().replace("%a%", arena.getName())));
            bk.setItemMeta(bk_m);
            gui.setItem(4, bk);
            ItemStack sg = GUIManager.getSign(MSG.GUI_HELP_TITLE.toString(), MSG.GUI_HELP_BEST_ONE_ARENA.toString());
            gui.setItem(8, sg);
            ItemStack qp = new ItemStack(Material.QUARTZ_PILLAR);
            ItemMeta qp_m = qp.getItemMeta();
            qp_m.setDisplayName(MSG.GUI_STATISTICS_ARENA_PILLAR_TOP.toString());
            qp_m.setLore(Collections.singletonList(MSG.GUI_STATISTICS_ARENA_PILLAR_BOTTOM.toString().replace("%a%", arena.getName())));
            qp.setItemMeta(qp_m);
            gui.setItem(31, qp);
            if (arena_leaderboard != null) {
                // place_slots[i] is the slot for place i+1. Slot 22 sits directly above the pillar at
                // 31, 30 and 32 flank it as second and third, and 37 to 43 hold places four to ten.
                int[] place_slots = {22, 30, 32, 37, 38, 39, 40, 41, 42, 43};
                // msg_leaderboard[i] is the title for place i+1. It must keep the same length and
                // order as place_slots.
                MSG[] msg_leaderboard = {MSG.GUI_STATISTICS_ARENA_LEADERBOARD_1, MSG.GUI_STATISTICS_ARENA_LEADERBOARD_2,
                        MSG.GUI_STATISTICS_ARENA_LEADERBOARD_3, MSG.GUI_STATISTICS_ARENA_LEADERBOARD_4, MSG.GUI_STATISTICS_ARENA_LEADERBOARD_5,
                        MSG.GUI_STATISTICS_ARENA_LEADERBOARD_6, MSG.GUI_STATISTICS_ARENA_LEADERBOARD_7, MSG.GUI_STATISTICS_ARENA_LEADERBOARD_8,
                        MSG.GUI_STATISTICS_ARENA_LEADERBOARD_9, MSG.GUI_STATISTICS_ARENA_LEADERBOARD_10};
                // Stops as soon as the list runs out. An arena with three recorded times fills
                // only slots 22, 30 and 32 with heads, and slots 37 to 43 get none.
                for (int i = 0; i <= 10 && (arena_leaderboard.size() > i); i++) {
                    GameStat stat = arena_leaderboard.get(i);
                    ItemStack hd = Util.getHead(stat.getPlayer());
                    ItemMeta hd_m = hd.getItemMeta();
                    // %p% in the place title becomes the player's name. In the lore, %t% gets the
                    // formatted time and %f% the fail count.
                    hd_m.setDisplayName(msg_leaderboard[i].toString().replace("%p%", stat.getPlayer().getName()));
                    hd_m.setLore(Collections.singletonList(MSG.GUI_STATISTICS_ARENA_ENTRY.toString().replace("%t%", Util.formatMillis(stat.getTimeMillis()))
                            .replace("%f%", String.valueOf(stat.getFails()))));
                    hd.setItemMeta(hd_m);
                    gui.setItem(place_slots[i], hd);
                }
            }
            return GUIManager.fillEmptySpaces(gui);
        }

        // Reached for any stage value other than 0 or 1, since setStage accepts any int.
        return new ErrorGUI(this).getInventory();
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public int getStage() {
        return stage;
    }

    public void previousPage() {
        page--;
    }

    public void nextPage() {
        page++;
    }

    /**
     * When the lookup fails, the message goes to the player and both arena and arena_leaderboard
     * keep their previous values. A caller that then sets stage 1 shows the earlier arena's data.
     */
    public void setArena(String arenaName) {
        try {
            arena = ArenaManager.getArena(arenaName, true);
        } catch (BlockyJumpException exception) {
            Util.msg(player, exception.getMessage());
            return;
        }

        // Requests best times with a limit of 10, matching the ten slots in place_slots.
        arena_leaderboard = StatsManager.getArenaBestTimeStats(arena, 10);
    }

}
