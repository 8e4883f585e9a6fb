/*
 * Builds a one-row fallback screen with a back button, a barrier marker and a help sign. Each time
 * the inventory is built, it logs which holder led to it.
 */
package de.telsalor.blockyGames.jump.gui;

import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.utils.Util;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ErrorGUI implements InventoryHolder {


  /**
   * The screen that fell back to this one; it is used only in the log message.
   */
  InventoryHolder cause;

  public ErrorGUI(InventoryHolder p_cause) {
    this.cause = p_cause;
  }

  @Override
  public Inventory getInventory() {
    Inventory gui = Bukkit.createInventory(this,9*1, MSG.GUI_HEADER + " " + MSG.GUI_ERROR_TITLE);


    //Back
    ItemStack gb = GUIManager.getGrassBlock(MSG.GUI_NAVIGATION_BACK_MAIN_MENU.toString());
    gui.setItem(0,gb);

    //Indicator
    ItemStack ba = new ItemStack(Material.BARRIER);
    ItemMeta ba_m = ba.getItemMeta();
    ba_m.setDisplayName(MSG.GUI_ERROR_BARRIER.toString());
    ba.setItemMeta(ba_m);
    gui.setItem(4,ba);

    //Help
    ItemStack sg = GUIManager.getSign(MSG.GUI_HELP_TITLE.toString(),MSG.GUI_HELP_NOT_SUPPOSED_TO_HAPPEN.toString());
    gui.setItem(8,sg);

    // Logging happens inside getInventory, so each rebuild of this screen writes a new log line
    // with the cause's toString in place of %c%.
    Util.log(MSG.PLUGIN_ERROR_GUI_TRIGGERED.toString().replace("%c%", cause.toString()));

    return GUIManager.fillEmptySpaces(gui);
  }

}
