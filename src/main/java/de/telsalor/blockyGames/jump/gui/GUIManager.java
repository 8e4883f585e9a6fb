/*
 * Tracks one GUIStorage per player UUID. The first openGUI call for a player creates their storage
 * and navigates to HomeGUI; later calls reopen whatever screen the storage last held. The class
 * also supplies the shared building blocks that the screens use. The arena selector shows seven
 * arenas per page in the middle row of 27 slots, and the player selector shows 28 heads per page
 * in four rows of seven within 54 slots. Both put previous and next arrows in the bottom corners,
 * and both tag each item with its arena or player name under an NBT key. The remaining helpers
 * create the back, help and filler items.
 */
package de.telsalor.blockyGames.jump.gui;

import de.telsalor.blockyGames.jump.BlockyJumpMain;
import de.telsalor.blockyGames.jump.addons.NBTEditor;
import de.telsalor.blockyGames.jump.arena.ArenaManager;
import de.telsalor.blockyGames.jump.arena.BlockyJumpArena;
import de.telsalor.blockyGames.jump.game.GameManager;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.utils.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GUIManager {

  /**
   * Holds one entry per player UUID; an entry stays until removeGUIStorage deletes it.
   */
  private static final HashMap<UUID, GUIStorage> guis = new HashMap<>();

  public static void openGUI(Player p_player) {
    if(!guis.containsKey(p_player.getUniqueId())) {
      GUIStorage sto = new GUIStorage(p_player);
      HomeGUI gui = new HomeGUI(sto);
      // navigate opens the home inventory right away, before the storage is registered in the map.
      sto.navigate(gui);
      guis.put(p_player.getUniqueId(), sto);
    } else {
      GUIStorage sto = guis.get(p_player.getUniqueId());
      // Reopens the last screen rather than the home screen, so the player returns to where they
      // left off.
      sto.open();
    }
  }

  public static GUIStorage getGUIStorage(Player p_player) {
    return guis.get(p_player.getUniqueId());
  }

  public static void removeGUIStorage(UUID p_uuid) {
    guis.remove(p_uuid);
  }

  public static Inventory getArenaSelectorGUI(InventoryHolder p_holder, String p_name, HashMap<String, String> lore, boolean p_enabled, int p_page) {
    Inventory gui = Bukkit.createInventory(p_holder,9*3, p_name);

    TreeMap<String,BlockyJumpArena> arenas;
    // Copying into a TreeMap orders arenas by their map key, so paging always walks the arenas in
    // the same order.
    if(p_enabled)
      arenas = new TreeMap<>(ArenaManager.getEnabledArenas());
    else
      arenas = new TreeMap<>(ArenaManager.getArenas());
    int arena_count = arenas.size();
    // Ceiling division by seven: 15 arenas give 2 full pages plus 1 partial, so 3 pages; 0 arenas
    // give 0 pages.
    int pages_count = arena_count / 7;
    if(arena_count % 7 > 0) {
      pages_count++;
    }
    if(p_page > 0) {
      //Previous
      ItemStack ap = new ItemStack(Material.ARROW);
      ItemMeta ap_m = ap.getItemMeta();
      ap_m.setDisplayName(MSG.GUI_NAVIGATION_PREVIOUS.toString());
      ap.setItemMeta(ap_m);
      gui.setItem(9 * 2 + 0, ap);
    }
    // With 0 pages, pages_count - 1 is -1, so page 0 shows no next arrow; the last page never
    // shows one either.
    if(p_page < pages_count-1) {
      //Next
      ItemStack an = new ItemStack(Material.ARROW);
      ItemMeta an_m = an.getItemMeta();
      an_m.setDisplayName(MSG.GUI_NAVIGATION_NEXT.toString());
      an.setItemMeta(an_m);
      gui.setItem(9 * 2 + 8, an);
    }
    int j = 0;
    for (BlockyJumpArena arena : arenas.values()) {
      // Only positions p_page * 7 to p_page * 7 + 6 are drawn; for example, page 1 shows the
      // arenas at positions 7 to 13.
      if(j >= p_page*7 && j < (p_page*7)+7) {
        //Emerald
        ItemStack em = new ItemStack(Material.EMERALD);
        em = NBTEditor.set(em,arena.getName(),"bgj_arena_name");
        ItemMeta em_m = em.getItemMeta();
        em_m.setDisplayName(MSG.GUI_SELECTOR_ARENA.toString().replace("%a%",arena.getName()));
        // Lore is added only for arenas named in the map; the other arenas get none.
        if (lore != null && lore.containsKey(arena.getName()))
          em_m.setLore(Collections.singletonList(lore.get(arena.getName())));
        em.setItemMeta(em_m);
        // Maps the position on the page to slots 10 to 16; for example, j = 9 on page 1 gives 10 +
        // 9 - 7 = slot 12.
        gui.setItem(9 + 1 + j -(p_page * 7), em);
      }
      j++;
    }

    return gui;
  }

  public static Inventory getPlayerSelectorGUI(InventoryHolder p_holder, String p_name, Player p_ignore, boolean p_in_game, int p_page) {
    Inventory gui = Bukkit.createInventory(p_holder,9*6, p_name);

    ArrayList<Player> players = new ArrayList<>();
    for(Player p : BlockyJumpMain.getInstance().getServer().getOnlinePlayers()) {
      // The ignored player is skipped even when p_in_game includes everyone else.
      if(p_ignore != null && p.equals(p_ignore))
        continue;
      // When p_in_game is true, every online player is listed; otherwise only those GameManager
      // reports as not in a game are listed.
      if(p_in_game) {
        players.add(p);
        continue;
      }
      if(!GameManager.isPlayerInGame(p))
        players.add(p);
    }
    int player_count = players.size();
    // Twenty-eight heads per page, four rows of seven, rounded up the same way as the arena pages.
    int pages_count = player_count / 28;
    if(player_count % 28 > 0) {
      pages_count++;
    }
    if(p_page > 0) {
      //Previous
      ItemStack ap = new ItemStack(Material.ARROW);
      ItemMeta ap_m = ap.getItemMeta();
      ap_m.setDisplayName(MSG.GUI_NAVIGATION_PREVIOUS.toString());
      ap.setItemMeta(ap_m);
      gui.setItem(9 * 5 + 0, ap);
    }
    if(p_page < pages_count-1) {
      //Next
      ItemStack an = new ItemStack(Material.ARROW);
      ItemMeta an_m = an.getItemMeta();
      an_m.setDisplayName(MSG.GUI_NAVIGATION_NEXT.toString());
      an.setItemMeta(an_m);
      gui.setItem(9 * 5 + 8, an);
    }
    int j = 0;
    for (Player p : players) {
      if(j >= p_page*28 && j < (p_page*28)+28) {
        //Head
        ItemStack hd = Util.getHead(p);
        hd = NBTEditor.set(hd,p.getName(),"bgj_player_name");
        ItemMeta hd_m = hd.getItemMeta();
        hd_m.setDisplayName(MSG.GUI_SELECTOR_PLAYER.toString().replace("%p%",p.getDisplayName()));
        hd.setItemMeta(hd_m);
        // Skip the two border slots per row
        int k = ((j-(p_page * 28)) / 7) * 2;
        // With i = j - p_page * 28, the slot is 10 + i + (i / 7) * 2: i = 0 gives 10, i = 7 gives
        // 19, and i = 27 gives 10 + 27 + 6 = 43.
        gui.setItem(9 + 1 + k + j -(p_page * 28), hd);
      }
      j++;
    }

    return gui;
  }

  /**
   * Only slots that hold nothing get the separator; items already placed are kept.
   */
  public static Inventory fillEmptySpaces(Inventory p_inv) {
    ItemStack gp = getSeparator();
    for(int i = 0;i < p_inv.getSize();i++) {
      if (p_inv.getItem(i) == null)
        p_inv.setItem(i, gp);
    }
    return p_inv;
  }

  public static ItemStack getSeparator() {
    ItemStack gp = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);
    ItemMeta gp_m = gp.getItemMeta();
    // A single space as the name leaves the pane without visible text.
    gp_m.setDisplayName(" ");
    gp.setItemMeta(gp_m);
    return gp;
  }

  public static ItemStack getGrassBlock(String p_name) {
    ItemStack gb = new ItemStack(Material.GRASS_BLOCK);
    ItemMeta gb_m = gb.getItemMeta();
    gb_m.setDisplayName(p_name);
    gb.setItemMeta(gb_m);
    return gb;
  }

  public static ItemStack getSign(String p_name, String p_lore) {
    ItemStack sg = new ItemStack(Material.SIGN);
    ItemMeta sg_m = sg.getItemMeta();
    sg_m.setDisplayName(p_name);
    // The help text becomes a single lore line.
    sg_m.setLore(Collections.singletonList(p_lore));
    sg.setItemMeta(sg_m);
    return sg;
  }

}
