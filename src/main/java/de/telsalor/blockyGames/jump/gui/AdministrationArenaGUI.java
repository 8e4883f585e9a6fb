/*
 * Builds the arena administration inventory as one of three screens chosen by `stage`. Stage 0
 * lists every arena from ArenaManager with an enabled or disabled lore line, plus back, help and
 * add-arena items. Stage 1 shows the selected arena's settings: enabled state, cooldown, maximum
 * time, maximum fails, removal and reward. Stage 2 is a removal confirmation, and any other stage
 * renders an ErrorGUI. Callers set the stage with setStage and, for stages 1 and 2, the arena with
 * setArena before getInventory runs, because those screens read `arena` directly. Every call
 * builds a new inventory, so each render shows the arena's current values.
 */
package de.telsalor.blockyGames.jump.gui;

import de.telsalor.blockyGames.jump.arena.ArenaManager;
import de.telsalor.blockyGames.jump.arena.BlockyJumpArena;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.rewards.CommandReward;
import de.telsalor.blockyGames.jump.utils.BlockyJumpException;
import de.telsalor.blockyGames.jump.utils.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AdministrationArenaGUI implements InventoryHolder {
    /**
     * Screen selector: 0 is the arena list, 1 the settings of `arena`, 2 the removal confirmation;
     * a new instance starts on the list.
     */
    private int stage = 0;
    /**
     * One page counter per stage, indexed by `stage` in previousPage and nextPage; getInventory
     * only passes page[0] on to the arena selector.
     */
    private final int[] page = {0, 0};

    private final Player player;
    /**
     * Stays null until setArena succeeds, and stages 1 and 2 dereference it without a check.
     */
    private BlockyJumpArena arena;

    /**
     * Only the player is kept from the storage, as the recipient of setArena's error messages.
     */
    public AdministrationArenaGUI(GUIStorage storage) {
        this.player = storage.getPlayer();
    }

    @Override
    public Inventory getInventory() {
        if (stage == 0) {
            // Maps each arena name to its status line for the selector; the map is keyed by name,
            // so a repeated name keeps only the status of the last arena iterated.
            HashMap<String, String> lore = new HashMap<>();
            for (BlockyJumpArena listedArena : ArenaManager.getArenas().values()) {
                if (listedArena.isEnabled()) {
                    lore.put(listedArena.getName(), MSG.GUI_ADMINISTRATION_ARENA_LIST_ENABLED.toString());
                } else {
                    lore.put(listedArena.getName(), MSG.GUI_ADMINISTRATION_ARENA_LIST_DISABLED.toString());
                }
            }
            // Hands the arena lore map and the first page counter to the shared selector builder,
            // which returns the inventory the tools below are placed into.
            Inventory gui = GUIManager.getArenaSelectorGUI(this, MSG.GUI_HEADER + " " + MSG.GUI_ADMINISTRATION_TITLE, lore, false, page[0]);

            // active tools
            ItemStack gb = GUIManager.getGrassBlock(MSG.GUI_NAVIGATION_BACK_ADMINISTRATION_MENU.toString());
            // setItem replaces whatever the selector put in slots 0, 8 and 22, so these fixed
            // tools take priority over list entries in those slots.
            gui.setItem(0, gb);
            ItemStack sg = GUIManager.getSign(MSG.GUI_HELP_TITLE.toString(), MSG.GUI_HELP_SELECT_ARENA.toString());
            gui.setItem(8, sg);
            ItemStack ga = new ItemStack(Material.GOLDEN_AXE);
            ItemMeta ga_m = ga.getItemMeta();
            ga_m.setDisplayName(MSG.GUI_ADMINISTRATION_ARENA_ADD_ARENA.toString());
            ga_m.setLore(Collections.singletonList(MSG.GUI_ACTIONS_CLICK_ADD_ARENA.toString()));
            // Hides the axe's attribute lines so its tooltip shows only the name and lore set
            // here.
            ga_m.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
            ga.setItemMeta(ga_m);
            gui.setItem(22, ga);

            // The finished inventory passes through fillEmptySpaces before it is returned, the
            // same final step every screen uses.
            return GUIManager.fillEmptySpaces(gui);
        } else if (stage == 1) {
            // 54 slots gives six rows of nine for the settings layout.
            Inventory gui = Bukkit.createInventory(this, 54, MSG.GUI_HEADER +" " + MSG.GUI_ADMINISTRATION_TITLE);

            // active tools
            ItemStack gb = GUIManager.getGrassBlock(MSG.GUI_NAVIGATION_BACK_ARENA_SELECTOR.toString());
            gui.setItem(0, gb);

            ItemStack ga = new ItemStack(Material.GOLDEN_AXE);
            ItemMeta ga_m = ga.getItemMeta();
            ga_m.setDisplayName(MSG.GUI_ADMINISTRATION_ARENA_EDIT_ARENA_TOP.toString());
            ga_m.setLore(Collections.singletonList(MSG.GUI_ADMINISTRATION_ARENA_EDIT_ARENA_BOTTOM.toString()));
            ga_m.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
            ga.setItemMeta(ga_m);
            gui.setItem(2, ga);
            ItemStack em = new ItemStack(Material.EMERALD);
            ItemMeta em_m = em.getItemMeta();
            em_m.setDisplayName(MSG.GUI_ADMINISTRATION_CATEGORY_ARENA.toString());
            // The %a% placeholder in the message is replaced with the selected arena's name.
            em_m.setLore(Collections.singletonList(MSG.GUI_ADMINISTRATION_ARENA_ARENA_NAME.toString().replace("%a%", arena.getName())));
            em.setItemMeta(em_m);
            gui.setItem(4, em);
            ItemStack ba;
            ItemMeta ba_m;
            // Banner colour and name follow the current state, and the lore offers the opposite
            // action, so a click toggles it.
            if (arena.isEnabled()) {
                ba = new ItemStack(Material.LIME_BANNER);
                ba_m = ba.getItemMeta();
                ba_m.setDisplayName(MSG.GUI_ADMINISTRATION_ARENA_ENABLED.toString());
                ba_m.setLore(Collections.singletonList(MSG.GUI_ACTIONS_CLICK_DISABLE.toString()));
            } else {
                ba = new ItemStack(Material.RED_BANNER);
                ba_m = ba.getItemMeta();
                ba_m.setDisplayName(MSG.GUI_ADMINISTRATION_ARENA_DISABLED.toString());
                ba_m.setLore(Collections.singletonList(MSG.GUI_ACTIONS_CLICK_ENABLE.toString()));
            }
            ba.setItemMeta(ba_m);
            gui.setItem(6, ba);
            ItemStack sg = GUIManager.getSign(MSG.GUI_HELP_TITLE.toString(), MSG.GUI_HELP_CONFIGURE_ARENA.toString());
            gui.setItem(8, sg);

            List<String> be_l = new ArrayList<>();
            ItemStack be;
            ItemMeta be_m;
            // A cooldown above zero counts as enabled. The value is treated as minutes and
            // converted to milliseconds for formatMillis; for example, a cooldown of 5 becomes
            // 300000 ms before formatting.
            if (arena.getCooldown() > 0L) {
                be = new ItemStack(Material.LIME_BED);
                be_m = be.getItemMeta();
                be_m.setDisplayName(MSG.GUI_ADMINISTRATION_ARENA_COOLDOWN_ENABLED_TOP.toString());
                be_l.add(MSG.GUI_ADMINISTRATION_ARENA_COOLDOWN_ENABLED_BOTTOM.toString().replace("%t%", Util.formatMillis(TimeUnit.MINUTES.toMillis(arena.getCooldown()))));
                be_l.add(MSG.GUI_ACTIONS_LEFT_CLICK_CHANGE_RIGHT_CLICK_DISABLE.toString());
            } else {
                be = new ItemStack(Material.RED_BED);
                be_m = be.getItemMeta();
                be_m.setDisplayName(MSG.GUI_ADMINISTRATION_ARENA_COOLDOWN_DISABLED.toString());
                be_l.add(MSG.GUI_ACTIONS_CLICK_ENABLE.toString());
            }
            // The lore list holds two lines in the enabled case and one in the disabled case.
            be_m.setLore(be_l);
            be.setItemMeta(be_m);
            gui.setItem(19, be);

            ItemStack bp = new ItemStack(Material.BLAZE_POWDER);
            ItemMeta bp_m = bp.getItemMeta();
            bp_m.setDisplayName(MSG.GUI_ADMINISTRATION_ARENA_MAXIMUM_INFO_TOP.toString());
            bp_m.setLore(Collections.singletonList(MSG.GUI_ADMINISTRATION_ARENA_MAXIMUM_INFO_BOTTOM.toString()));
            bp.setItemMeta(bp_m);
            gui.setItem(21, bp);

            ItemStack tt = new ItemStack(Material.TNT);
            ItemMeta tt_m = tt.getItemMeta();
            // A null maximum time means the limit is disabled. A set value is treated as seconds,
            // so 90 becomes 90000 ms for formatMillis.
            if (arena.getMaxTime() != null) {
                tt_m.setDisplayName(MSG.GUI_ADMINISTRATION_ARENA_MAXIMUM_TIME_ENABLED_TOP.toString());
                List<String> tt_l = new ArrayList<>();
                tt_l.add(MSG.GUI_ADMINISTRATION_ARENA_MAXIMUM_TIME_ENABLED_BOTTOM.toString().replace("%t%", Util.formatMillis(TimeUnit.SECONDS.toMillis(arena.getMaxTime()))));
                tt_l.add(MSG.GUI_ACTIONS_LEFT_CLICK_CHANGE_RIGHT_CLICK_DISABLE.toString());
                tt_m.setLore(tt_l);
            } else {
                tt_m.setDisplayName(MSG.GUI_ADMINISTRATION_ARENA_MAXIMUM_TIME_DISABLED.toString());
                tt_m.setLore(Collections.singletonList(MSG.GUI_ACTIONS_CLICK_ENABLE.toString()));
            }
            tt.setItemMeta(tt_m);
            gui.setItem(22, tt);

            ItemStack tf = new ItemStack(Material.TNT);
            ItemMeta tf_m = tf.getItemMeta();
            // A null maximum fail count means disabled; a set count goes into %f% as its plain
            // decimal text.
            if (arena.getMaxFails() != null) {
                tf_m.setDisplayName(MSG.GUI_ADMINISTRATION_ARENA_MAXIMUM_FAILS_ENABLED_TOP.toString());
                List<String> tf_l = new ArrayList<>();
                tf_l.add(MSG.GUI_ADMINISTRATION_ARENA_MAXIMUM_FAILS_ENABLED_BOTTOM.toString().replace("%f%", String.valueOf(arena.getMaxFails())));
                tf_l.add(MSG.GUI_ACTIONS_LEFT_CLICK_CHANGE_RIGHT_CLICK_DISABLE.toString());
                tf_m.setLore(tf_l);
            } else {
                tf_m.setDisplayName(MSG.GUI_ADMINISTRATION_ARENA_MAXIMUM_FAILS_DISABLED.toString());
                tf_m.setLore(Collections.singletonList(MSG.GUI_ACTIONS_CLICK_ENABLE.toString()));
            }
            tf.setItemMeta(tf_m);
            gui.setItem(23, tf);

            ItemStack lb = new ItemStack(Material.LAVA_BUCKET);
            ItemMeta lb_m = lb.getItemMeta();
            lb_m.setDisplayName(MSG.GUI_ADMINISTRATION_ARENA_REMOVE_BUCKET_TOP.toString());
            lb_m.setLore(Collections.singletonList(MSG.GUI_ADMINISTRATION_ARENA_REMOVE_BUCKET_BOTTOM.toString()));
            lb.setItemMeta(lb_m);
            // Slot 25 opens the removal path, the confirmation screen drawn in stage 2.
            gui.setItem(25, lb);

            ItemStack di = new ItemStack(Material.DIAMOND);
            ItemMeta di_m = di.getItemMeta();
            di_m.setDisplayName(MSG.GUI_ADMINISTRATION_ARENA_REWARD_INFO_TOP.toString());
            List<String> di_l = new ArrayList<>();
            di_l.add(MSG.GUI_ADMINISTRATION_ARENA_REWARD_INFO_BOTTOM.toString());
            // This second lore line is fixed English text, not an MSG entry.
            di_l.add(ChatColor.GRAY + "Currently only one reward");
            di_m.setLore(di_l);
            di.setItemMeta(di_m);
            gui.setItem(37, di);

            // The cast requires the stored reward to be a CommandReward; any other reward type
            // throws ClassCastException while rendering.
            if (arena.getReward() != null) {
                ItemStack cb = new ItemStack(Material.COMMAND_BLOCK);
                ItemMeta cb_m = cb.getItemMeta();
                cb_m.setDisplayName(MSG.GUI_ADMINISTRATION_ARENA_REWARD_COMMAND_TOP.toString());
                List<String> cb_l = new ArrayList<>();
                cb_l.add(MSG.GUI_ADMINISTRATION_ARENA_REWARD_COMMAND_BOTTOM.toString().replace("%c%", ((CommandReward)arena.getReward()).getCommand()));
                cb_l.add(MSG.GUI_ACTIONS_LEFT_CLICK_CHANGE_RIGHT_CLICK_REMOVE.toString());
                cb_m.setLore(cb_l);
                cb.setItemMeta(cb_m);
                gui.setItem(38, cb);
            }

            // This condition is the opposite of the one above, so slot 38 always gets exactly one
            // item: the command block when a reward exists, otherwise the add-reward diamond.
            if (arena.getReward() == null) {
                ItemStack da = new ItemStack(Material.DIAMOND);
                ItemMeta da_m = da.getItemMeta();
                da_m.setDisplayName(MSG.GUI_ADMINISTRATION_ARENA_REWARD_ADD.toString());
                da_m.setLore(Collections.singletonList(ChatColor.GRAY + "Currently only command rewards"));
                da.setItemMeta(da_m);
                gui.setItem(38, da);
            }

            return GUIManager.fillEmptySpaces(gui);
        } else if (stage == 2) {
            // A single row of 9 is enough for the confirmation screen.
            Inventory gui = Bukkit.createInventory(this, 9, MSG.GUI_HEADER +" " + MSG.GUI_ADMINISTRATION_TITLE);

            // active tools
            ItemStack gb = GUIManager.getGrassBlock(MSG.GUI_NAVIGATION_BACK_ARENA.toString());
            gui.setItem(0, gb);
            ItemStack em = new ItemStack(Material.EMERALD);
            ItemMeta em_m = em.getItemMeta();
            em_m.setDisplayName(MSG.GUI_ADMINISTRATION_CATEGORY_ARENA.toString());
            em_m.setLore(Collections.singletonList(MSG.GUI_ADMINISTRATION_ARENA_ARENA_NAME.toString().replace("%a%", arena.getName())));
            em.setItemMeta(em_m);
            gui.setItem(2, em);
            ItemStack lb = new ItemStack(Material.LAVA_BUCKET);
            ItemMeta lb_m = lb.getItemMeta();
            lb_m.setDisplayName(MSG.GUI_ADMINISTRATION_ARENA_REMOVE_BUCKET_TOP.toString());
            // Unlike the stage 1 bucket, this one carries the click-to-remove action, making it
            // the confirming item.
            lb_m.setLore(Collections.singletonList(MSG.GUI_ACTIONS_CLICK_REMOVE.toString()));
            lb.setItemMeta(lb_m);
            gui.setItem(4, lb);
            ItemStack rb = new ItemStack(Material.RED_BANNER);
            ItemMeta rb_m = rb.getItemMeta();
            rb_m.setDisplayName(MSG.GUI_ADMINISTRATION_ARENA_REMOVE_BANNER_SURE_TOP.toString());
            rb_m.setLore(Collections.singletonList(MSG.GUI_ADMINISTRATION_ARENA_REMOVE_BANNER_SURE_BOTTOM.toString()));
            rb.setItemMeta(rb_m);
            gui.setItem(6, rb);
            ItemStack sg = GUIManager.getSign(MSG.GUI_HELP_TITLE.toString(), MSG.GUI_HELP_CONFIRM_REMOVAL.toString());
            gui.setItem(8, sg);

            return GUIManager.fillEmptySpaces(gui);
        } else {
            // Any stage value other than 0, 1 or 2 falls back to an error screen owned by this
            // holder.
            return new ErrorGUI(this).getInventory();
        }
    }

    /**
     * No range check is made here; a value outside 0 to 2 shows the ErrorGUI on the next render.
     */
    public void setStage(int newStage) {
        this.stage = newStage;
    }

    public int getStage() {
        return this.stage;
    }

    /**
     * Moves the counter for the current stage only, with no lower bound applied here.
     */
    public void previousPage() {
        this.page[this.stage]--;
    }

    public void nextPage() {
        this.page[this.stage]++;
    }

    /**
     * When the lookup throws, the player receives the exception message and `arena` keeps its
     * previous value, which may be null.
     */
    public void setArena(String arenaName) {
        try {
            this.arena = ArenaManager.getArena(arenaName, false);
        } catch (BlockyJumpException exception) {
            Util.msg(this.player, exception.getMessage());
        }
    }

    public BlockyJumpArena getArena() {
        return this.arena;
    }
}
