/*
 * Builds the three-row setup screen that shows the state of five boolean settings from
 * ConfigManager as banners, plus a book button for the initial setup. Each banner is lime when its
 * setting is on and red when it is off, and its display name comes from the matching enabled or
 * disabled message. Its lore is a fixed hint that does not depend on the state. The five toggles
 * sit side by side in the second row, in slots 10 to 14. Because the banners are recreated on each
 * getInventory call, reopening the screen after a setting changes shows the new state. Slots left
 * unset are filled with separator panes.
 */
package de.telsalor.blockyGames.jump.gui;

import de.telsalor.blockyGames.jump.config.ConfigManager;
import de.telsalor.blockyGames.jump.messages.MSG;

import java.util.Collections;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AdministrationSetupGUI implements InventoryHolder {


  /**
   * The storage argument is ignored; every displayed value is read from ConfigManager when the
   * inventory is built.
   */
  public AdministrationSetupGUI(GUIStorage p_storage) {
  }

  @Override
  public Inventory getInventory() {
    Inventory gui = Bukkit.createInventory(this,9 * 3, MSG.GUI_HEADER + " " + MSG.GUI_ADMINISTRATION_TITLE);


    //Back
    ItemStack gb = GUIManager.getGrassBlock(MSG.GUI_NAVIGATION_BACK_ADMINISTRATION_MENU.toString());
    gui.setItem(9 * 0 + 0,gb);

    //Help
    ItemStack sg = GUIManager.getSign(MSG.GUI_HELP_TITLE.toString(), MSG.GUI_HELP_CONFIGURE_CONFIG.toString());
    gui.setItem(9 * 0 + 8,sg);

    //Indicator
    ItemStack th = new ItemStack(Material.TRIPWIRE_HOOK);
    ItemMeta th_m = th.getItemMeta();
    th_m.setDisplayName(MSG.GUI_ADMINISTRATION_CATEGORY_SETUP.toString());
    th.setItemMeta(th_m);
    gui.setItem(9 * 0 + 4,th);

    //Button: Plugin enabled/disabled
    ItemStack plugin_banner;
    // Lime means the plugin is enabled and red means it is disabled; the same convention holds for
    // every banner below.
    if(ConfigManager.isEnabled())
      plugin_banner = new ItemStack(Material.LIME_BANNER);
    else
      plugin_banner = new ItemStack(Material.RED_BANNER);
    ItemMeta plugin_banner_m = plugin_banner.getItemMeta();
    // The flag is read again here to pick the name, so the name matches the banner colour chosen
    // above.
    if(ConfigManager.isEnabled())
      plugin_banner_m.setDisplayName(MSG.GUI_ADMINISTRATION_SETUP_PLUGIN_ENABLED.toString());
    else
      plugin_banner_m.setDisplayName(MSG.GUI_ADMINISTRATION_SETUP_PLUGIN_DISABLED.toString());
    plugin_banner_m.setLore(Collections.singletonList(MSG.GUI_ADMINISTRATION_SETUP_PLUGIN_BOTTOM.toString()));
    plugin_banner.setItemMeta(plugin_banner_m);
    // 9 * 1 + 1 is slot 10, the second row's second column; the next four toggles take slots 11 to
    // 14 in order.
    gui.setItem(9 * 1 + 1,plugin_banner);

    //Button: Random arena enabled/disabled
    ItemStack random_banner;
    if(ConfigManager.isRandomArenaEnabled())
      random_banner = new ItemStack(Material.LIME_BANNER);
    else
      random_banner = new ItemStack(Material.RED_BANNER);
    ItemMeta random_banner_m = random_banner.getItemMeta();
    if(ConfigManager.isRandomArenaEnabled())
      random_banner_m.setDisplayName(MSG.GUI_ADMINISTRATION_SETUP_RANDOM_ENABLED.toString());
    else
      random_banner_m.setDisplayName(MSG.GUI_ADMINISTRATION_SETUP_RANDOM_DISABLED.toString());
    random_banner_m.setLore(Collections.singletonList(MSG.GUI_ADMINISTRATION_SETUP_RANDOM_BOTTOM.toString()));
    random_banner.setItemMeta(random_banner_m);
    // Random-arena toggle, placed next to the plugin toggle.
    gui.setItem(9 * 1 + 2,random_banner);

    //Button: Particles enabled/disabled
    ItemStack particles_banner;
    if(ConfigManager.areParticlesEnabled())
      particles_banner = new ItemStack(Material.LIME_BANNER);
    else
      particles_banner = new ItemStack(Material.RED_BANNER);
    ItemMeta particles_banner_m = particles_banner.getItemMeta();
    if(ConfigManager.areParticlesEnabled())
      particles_banner_m.setDisplayName(MSG.GUI_ADMINISTRATION_SETUP_PARTICLES_ENABLED.toString());
    else
      particles_banner_m.setDisplayName(MSG.GUI_ADMINISTRATION_SETUP_PARTICLES_DISABLED.toString());
    particles_banner_m.setLore(Collections.singletonList(MSG.GUI_ADMINISTRATION_SETUP_PARTICLES_BOTTOM.toString()));
    particles_banner.setItemMeta(particles_banner_m);
    // Particles toggle, the third banner in the row.
    gui.setItem(9 * 1 + 3,particles_banner);

    //Button: Lobby teleport enabled/disabled
    ItemStack teleport_banner;
    if(ConfigManager.isLobbyTeleportEnabled())
      teleport_banner = new ItemStack(Material.LIME_BANNER);
    else
      teleport_banner = new ItemStack(Material.RED_BANNER);
    ItemMeta teleport_banner_m = teleport_banner.getItemMeta();
    if(ConfigManager.isLobbyTeleportEnabled())
      teleport_banner_m.setDisplayName(MSG.GUI_ADMINISTRATION_SETUP_LOBBY_TELEPORT_ENABLED.toString());
    else
      teleport_banner_m.setDisplayName(MSG.GUI_ADMINISTRATION_SETUP_LOBBY_TELEPORT_DISABLED.toString());
    teleport_banner_m.setLore(Collections.singletonList(MSG.GUI_ADMINISTRATION_SETUP_LOBBY_TELEPORT_BOTTOM.toString()));
    teleport_banner.setItemMeta(teleport_banner_m);
    // Lobby-teleport toggle, placed in the middle column of the row.
    gui.setItem(9 * 1 + 4,teleport_banner);

    //Button: Liquids enabled/disabled
    ItemStack liquids_banner;
    if(ConfigManager.areLiquidsEnabled())
      liquids_banner = new ItemStack(Material.LIME_BANNER);
    else
      liquids_banner = new ItemStack(Material.RED_BANNER);
    ItemMeta liquids_banner_m = liquids_banner.getItemMeta();
    if(ConfigManager.areLiquidsEnabled())
      liquids_banner_m.setDisplayName(MSG.GUI_ADMINISTRATION_SETUP_LIQUIDS_ENABLED.toString());
    else
      liquids_banner_m.setDisplayName(MSG.GUI_ADMINISTRATION_SETUP_LIQUIDS_DISABLED.toString());
    liquids_banner_m.setLore(Collections.singletonList(MSG.GUI_ADMINISTRATION_SETUP_LIQUIDS_BOTTOM.toString()));
    liquids_banner.setItemMeta(liquids_banner_m);
    // Liquids toggle, the last of the five banners.
    gui.setItem(9 * 1 + 5,liquids_banner);

    //Button: Initial setup
    ItemStack bo = new ItemStack(Material.BOOK);
    ItemMeta bo_m = bo.getItemMeta();
    bo_m.setDisplayName(MSG.GUI_ADMINISTRATION_SETUP_INITIAL_TOP.toString());
    bo_m.setLore(Collections.singletonList(MSG.GUI_ADMINISTRATION_SETUP_INITIAL_BOTTOM.toString()));
    bo.setItemMeta(bo_m);
    // 9 * 2 + 8 is slot 26, the bottom-right and last slot of the 27-slot inventory.
    gui.setItem(9 * 2 + 8,bo);

    return GUIManager.fillEmptySpaces(gui);
  }

}
