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

/**
 * Admin page of toggles. Each banner is lime when its setting is on and red when off, and is
 * rebuilt from ConfigManager every time the inventory is requested.
 */
public class AdministrationSetupGUI implements InventoryHolder {


  public AdministrationSetupGUI(GUIStorage p_storage) {
  }

  @Override
  public Inventory getInventory() {
    // Same title as the lobby page, so the two pages cannot be told apart by title.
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
    ItemStack s1;
    // The toggle banners fill slots 10 to 14, which is row two, columns two to six.
    if(ConfigManager.isEnabled())
      s1 = new ItemStack(Material.LIME_BANNER);
    else
      s1 = new ItemStack(Material.RED_BANNER);
    ItemMeta s1_m = s1.getItemMeta();
    if(ConfigManager.isEnabled())
      s1_m.setDisplayName(MSG.GUI_ADMINISTRATION_SETUP_PLUGIN_ENABLED.toString());
    else
      s1_m.setDisplayName(MSG.GUI_ADMINISTRATION_SETUP_PLUGIN_DISABLED.toString());
    s1_m.setLore(Collections.singletonList(MSG.GUI_ADMINISTRATION_SETUP_PLUGIN_BOTTOM.toString()));
    s1.setItemMeta(s1_m);
    gui.setItem(9 * 1 + 1,s1);

    //Button: Random arena enabled/disabled
    ItemStack s2;
    if(ConfigManager.isRandomArenaEnabled())
      s2 = new ItemStack(Material.LIME_BANNER);
    else
      s2 = new ItemStack(Material.RED_BANNER);
    ItemMeta s2_m = s2.getItemMeta();
    if(ConfigManager.isRandomArenaEnabled())
      s2_m.setDisplayName(MSG.GUI_ADMINISTRATION_SETUP_RANDOM_ENABLED.toString());
    else
      s2_m.setDisplayName(MSG.GUI_ADMINISTRATION_SETUP_RANDOM_DISABLED.toString());
    s2_m.setLore(Collections.singletonList(MSG.GUI_ADMINISTRATION_SETUP_RANDOM_BOTTOM.toString()));
    s2.setItemMeta(s2_m);
    gui.setItem(9 * 1 + 2,s2);

    //Button: Particles enabled/disabled
    ItemStack s3;
    if(ConfigManager.areParticlesEnabled())
      s3 = new ItemStack(Material.LIME_BANNER);
    else
      s3 = new ItemStack(Material.RED_BANNER);
    ItemMeta s3_m = s3.getItemMeta();
    if(ConfigManager.areParticlesEnabled())
      s3_m.setDisplayName(MSG.GUI_ADMINISTRATION_SETUP_PARTICLES_ENABLED.toString());
    else
      s3_m.setDisplayName(MSG.GUI_ADMINISTRATION_SETUP_PARTICLES_DISABLED.toString());
    s3_m.setLore(Collections.singletonList(MSG.GUI_ADMINISTRATION_SETUP_PARTICLES_BOTTOM.toString()));
    s3.setItemMeta(s3_m);
    gui.setItem(9 * 1 + 3,s3);

    //Button: Lobby teleport enabled/disabled
    ItemStack s4;
    if(ConfigManager.isLobbyTeleportEnabled())
      s4 = new ItemStack(Material.LIME_BANNER);
    else
      s4 = new ItemStack(Material.RED_BANNER);
    ItemMeta s4_m = s4.getItemMeta();
    if(ConfigManager.isLobbyTeleportEnabled())
      s4_m.setDisplayName(MSG.GUI_ADMINISTRATION_SETUP_LOBBY_TELEPORT_ENABLED.toString());
    else
      s4_m.setDisplayName(MSG.GUI_ADMINISTRATION_SETUP_LOBBY_TELEPORT_DISABLED.toString());
    s4_m.setLore(Collections.singletonList(MSG.GUI_ADMINISTRATION_SETUP_LOBBY_TELEPORT_BOTTOM.toString()));
    s4.setItemMeta(s4_m);
    gui.setItem(9 * 1 + 4,s4);

    //Button: Liquids enabled/disabled
    ItemStack s5;
    if(ConfigManager.areLiquidsEnabled())
      s5 = new ItemStack(Material.LIME_BANNER);
    else
      s5 = new ItemStack(Material.RED_BANNER);
    ItemMeta s5_m = s5.getItemMeta();
    if(ConfigManager.areLiquidsEnabled())
      s5_m.setDisplayName(MSG.GUI_ADMINISTRATION_SETUP_LIQUIDS_ENABLED.toString());
    else
      s5_m.setDisplayName(MSG.GUI_ADMINISTRATION_SETUP_LIQUIDS_DISABLED.toString());
    s5_m.setLore(Collections.singletonList(MSG.GUI_ADMINISTRATION_SETUP_LIQUIDS_BOTTOM.toString()));
    s5.setItemMeta(s5_m);
    gui.setItem(9 * 1 + 5,s5);

    //Button: Initial setup
    ItemStack bo = new ItemStack(Material.BOOK);
    ItemMeta bo_m = bo.getItemMeta();
    bo_m.setDisplayName(MSG.GUI_ADMINISTRATION_SETUP_INITIAL_TOP.toString());
    bo_m.setLore(Collections.singletonList(MSG.GUI_ADMINISTRATION_SETUP_INITIAL_BOTTOM.toString()));
    bo.setItemMeta(bo_m);
    // 9 * 2 + 8 = 26, the last slot of the three-row inventory.
    gui.setItem(9 * 2 + 8,bo);

    // Fills only the slots not set above, leaving the toggle and book positions untouched.
    return GUIManager.fillEmptySpaces(gui);
  }

}
