/*
 * Builds the named single items handed out in the jump game and in its edit mode. Each method
 * creates a fresh one-item stack of a fixed material, sets its display name from a message key
 * through Util.str, and returns it, so the names follow the loaded message texts.
 */
package de.telsalor.blockyGames.single.jump.utils;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InventoryTools {
	
    public static ItemStack getGameSunflower(){
    	ItemStack sunflower = new ItemStack(Material.SUNFLOWER,1);
		// The meta is edited separately and must be written back with setItemMeta, otherwise the
		// display name never reaches the stack.
		ItemMeta sunflower_meta = sunflower.getItemMeta();
		sunflower_meta.setDisplayName(Util.str("item.game.checkpoint"));
		sunflower.setItemMeta(sunflower_meta);
    	return sunflower;
    }
    
    /**
     * Uses the same material as getEditModeRod, so only the display name tells the two items
     * apart.
     */
    public static ItemStack getGameRod(){
    	ItemStack rod = new ItemStack(Material.BLAZE_ROD,1);
		ItemMeta rod_meta = rod.getItemMeta();
		rod_meta.setDisplayName(Util.str("item.game.hide"));
		rod.setItemMeta(rod_meta);
    	return rod;
    }
    
    public static ItemStack getGameCompass(){
    	ItemStack compass = new ItemStack(Material.COMPASS,1);
		ItemMeta compass_meta = compass.getItemMeta();
		compass_meta.setDisplayName(Util.str("item.game.leave"));
		compass.setItemMeta(compass_meta);
    	return compass;
    }
    
	
	
	/**
	 * Edit-mode items take their names from the item.edit message keys.
	 */
	public static ItemStack getEditModeAxe(){
		ItemStack axe = new ItemStack(Material.GOLDEN_AXE, 1);
		ItemMeta axe_meta = axe.getItemMeta();
		axe_meta.setDisplayName(Util.str("item.edit.bounds"));
		axe.setItemMeta(axe_meta);
		return axe;
	}
	public static ItemStack getEditModeStick(){
		ItemStack stick = new ItemStack(Material.STICK, 1);
		ItemMeta stick_meta = stick.getItemMeta();
		stick_meta.setDisplayName(Util.str("item.edit.spawn"));
		stick.setItemMeta(stick_meta);
		return stick;
	}
	public static ItemStack getEditModeRod(){
		ItemStack rod = new ItemStack(Material.BLAZE_ROD, 1);
		ItemMeta rod_meta = rod.getItemMeta();
		rod_meta.setDisplayName(Util.str("item.edit.portal"));
		rod.setItemMeta(rod_meta);
		return rod;
	}
	public static ItemStack getEditModeEmerald(){
		ItemStack emerald = new ItemStack(Material.EMERALD, 1);
		ItemMeta emerald_meta = emerald.getItemMeta();
		emerald_meta.setDisplayName(Util.str("item.edit.finish"));
		emerald.setItemMeta(emerald_meta);
		return emerald;
	}
	
}
