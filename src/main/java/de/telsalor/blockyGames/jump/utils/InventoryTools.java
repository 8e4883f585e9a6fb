/*
 * Builds the named items used in game mode and edit mode. Each getter creates a new single-item
 * stack of a fixed material, sets its display name from a MSG entry through the item meta, and
 * returns it. Every call returns a new stack, so changing one stack leaves stacks from other calls
 * untouched. The game rod and the edit rod are both BLAZE_ROD and differ only in display name.
 */
package de.telsalor.blockyGames.jump.utils;

import de.telsalor.blockyGames.jump.messages.MSG;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InventoryTools {


    public static ItemStack getGameSunflower() {
        ItemStack sunflower = new ItemStack(Material.SUNFLOWER, 1);
        // getItemMeta hands back a copy, so the name change takes effect only once setItemMeta
        // writes that copy back.
        ItemMeta sunflower_meta = sunflower.getItemMeta();
        sunflower_meta.setDisplayName(MSG.ITEM_GAME_CHECKPOINT.toString());
        // Without writing the meta back, the stack keeps its default name.
        sunflower.setItemMeta(sunflower_meta);
        return sunflower;
    }

    /**
     * Same material as getEditModeRod, so only the MSG.ITEM_GAME_HIDE display name separates the
     * two stacks.
     */
    public static ItemStack getGameRod() {
        ItemStack rod = new ItemStack(Material.BLAZE_ROD, 1);
        ItemMeta rod_meta = rod.getItemMeta();
        rod_meta.setDisplayName(MSG.ITEM_GAME_HIDE.toString());
        rod.setItemMeta(rod_meta);
        return rod;
    }

    public static ItemStack getGameCompass() {
        ItemStack compass = new ItemStack(Material.COMPASS, 1);
        ItemMeta compass_meta = compass.getItemMeta();
        compass_meta.setDisplayName(MSG.ITEM_GAME_LEAVE.toString());
        compass.setItemMeta(compass_meta);
        return compass;
    }


    /**
     * Receives the editmode axe
     *
     * @return The Editmode-Item for bounds
     */
    public static ItemStack getEditModeAxe() {
        ItemStack axe = new ItemStack(Material.GOLDEN_AXE, 1);
        ItemMeta axe_meta = axe.getItemMeta();
        axe_meta.setDisplayName(MSG.ITEM_EDIT_BOUNDS.toString());
        axe.setItemMeta(axe_meta);
        return axe;
    }

    /**
     * Receives the editmode stick
     *
     * @return The Editmode-Item for spawn locations
     */
    public static ItemStack getEditModeStick() {
        ItemStack stick = new ItemStack(Material.STICK, 1);
        ItemMeta stick_meta = stick.getItemMeta();
        stick_meta.setDisplayName(MSG.ITEM_EDIT_SPAWN.toString());
        stick.setItemMeta(stick_meta);
        return stick;
    }

    /**
     * Receives the editmode blaze rod
     *
     * @return The Editmode-Item for portal locations
     */
    public static ItemStack getEditModeRod() {
        ItemStack rod = new ItemStack(Material.BLAZE_ROD, 1);
        ItemMeta rod_meta = rod.getItemMeta();
        rod_meta.setDisplayName(MSG.ITEM_EDIT_PORTAL.toString());
        rod.setItemMeta(rod_meta);
        return rod;
    }


    /**
     * Receives the editmode emerald
     *
     * @return The Editmode-Item for finish locations
     */
    public static ItemStack getEditModeEmerald() {
        ItemStack emerald = new ItemStack(Material.EMERALD, 1);
        ItemMeta emerald_meta = emerald.getItemMeta();
        emerald_meta.setDisplayName(MSG.ITEM_EDIT_FINISH.toString());
        emerald.setItemMeta(emerald_meta);
        return emerald;

    }
}
