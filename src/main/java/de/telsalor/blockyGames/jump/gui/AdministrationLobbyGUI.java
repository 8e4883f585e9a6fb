/*
 * Builds the three-row administration screen for the lobby location. It holds a back button, a
 * help sign, a sunflower category marker and a golden-axe "set lobby" button. When a lobby
 * location is configured, it also shows an ender pearl whose lore holds that location's rounded
 * coordinates and world name. The inventory is rebuilt on every getInventory call, so the pearl
 * reflects the configuration at the moment the screen is opened. GUIManager.fillEmptySpaces fills
 * every slot left unset with separator panes.
 */
package de.telsalor.blockyGames.jump.gui;

import de.telsalor.blockyGames.jump.config.ConfigManager;
import de.telsalor.blockyGames.jump.messages.MSG;

import java.util.Collections;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AdministrationLobbyGUI implements InventoryHolder {


  /**
   * The storage argument is accepted but not kept; the screen reads everything from ConfigManager.
   */
  public AdministrationLobbyGUI(GUIStorage p_storage) {
  }

  @Override
  public Inventory getInventory() {
    // Slots run row by row, nine per row, so 9 * row + column addresses a slot; for example, 9 * 1
    // + 2 is slot 11, the second row's third column.
    Inventory gui = Bukkit.createInventory(this,9 * 3, MSG.GUI_HEADER + " " + MSG.GUI_ADMINISTRATION_TITLE);


    //Back
    ItemStack gb = GUIManager.getGrassBlock(MSG.GUI_NAVIGATION_BACK_ADMINISTRATION_MENU.toString());
    gui.setItem(9 * 0 + 0,gb);

    //Help
    ItemStack sg = GUIManager.getSign(MSG.GUI_HELP_TITLE.toString(),MSG.GUI_HELP_LOBBY_LOCATION.toString());
    gui.setItem(9 * 0 + 8,sg);

    //Indicator
    ItemStack sf = new ItemStack(Material.SUNFLOWER);
    ItemMeta sf_m = sf.getItemMeta();
    sf_m.setDisplayName(MSG.GUI_ADMINISTRATION_CATEGORY_LOBBY.toString());
    sf.setItemMeta(sf_m);
    gui.setItem(9 * 0 + 4,sf);

    //Set
    ItemStack ga = new ItemStack(Material.GOLDEN_AXE);
    ItemMeta ga_m = ga.getItemMeta();
    ga_m.setDisplayName(MSG.GUI_ADMINISTRATION_LOBBY_SET.toString());
    ga_m.setLore(Collections.singletonList(MSG.GUI_ACTIONS_CLICK_SET_LOBBY.toString()));
    // Hides the axe's attribute lines so the tooltip shows only the name and the action lore.
    ga_m.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
    ga.setItemMeta(ga_m);
    gui.setItem(9 * 1 + 2,ga);

    //Teleport
    if(ConfigManager.getLobbyLocation() != null) {
      Location lobby = ConfigManager.getLobbyLocation();
      // Math.round on a double yields a long, so 12.5 shows as 13 and -3.7 as -4.
      long x = Math.round(lobby.getX());
      long y = Math.round(lobby.getY());
      long z = Math.round(lobby.getZ());
      String world_name = lobby.getWorld().getName();
      ItemStack ep = new ItemStack(Material.ENDER_PEARL);
      ItemMeta ep_m = ep.getItemMeta();
      ep_m.setDisplayName(MSG.GUI_ADMINISTRATION_LOBBY_TELEPORT_TOP.toString());
      // The template's %x%, %y%, %z% and %w% placeholders are each replaced with the rounded
      // coordinates and the world name.
      ep_m.setLore(Collections.singletonList(MSG.GUI_ADMINISTRATION_LOBBY_TELEPORT_BOTTOM.toString().replace("%x%", String.valueOf(x)).replace("%y%", String.valueOf(y)).replace("%z%", String.valueOf(z)).replace("%w%", world_name)));
      ep.setItemMeta(ep_m);
      gui.setItem(9 * 1 + 6, ep);
    }

    return GUIManager.fillEmptySpaces(gui);
  }

}
