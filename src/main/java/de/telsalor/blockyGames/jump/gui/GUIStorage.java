/*
 * Holds one player's GUI state: the screen shown last and an optional pending input kind. The
 * player is looked up from the stored UUID on every call, so open and navigate do nothing visible
 * while that player is offline. navigate replaces the current screen and opens it, while open only
 * reopens it.
 */
package de.telsalor.blockyGames.jump.gui;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryHolder;

public class GUIStorage {

  private InventoryHolder current_gui;
  private final UUID uuid;
  private GUIPendingInput pending_input;

  public GUIStorage(Player p_player) {
    this.uuid = p_player.getUniqueId();
  }

  public void open() {
    // Needs both a stored screen and an online player; otherwise nothing happens.
    if(current_gui != null && getPlayer() != null) {
      getPlayer().openInventory(current_gui.getInventory());
    }
  }

  public void navigate(InventoryHolder p_gui) {
    // The screen is stored even while the player is offline, so a later open shows it.
    current_gui = p_gui;
    if(getPlayer() != null) {
      getPlayer().openInventory(current_gui.getInventory());
    }
  }

  public InventoryHolder getCurrent() {
    return current_gui;
  }

  public Player getPlayer() {
    return Bukkit.getPlayer(uuid);
  }

  public void setPendingInput(GUIPendingInput p_pending_input) {
    this.pending_input = p_pending_input;
  }
  public void removePendingInput() {
    this.pending_input = null;
  }
  public GUIPendingInput getPendingInput() {
    return pending_input;
  }

  /**
   * Deletes this player's entry from GUIManager, so the next openGUI starts again at the home
   * screen.
   */
  public void remove() {
    GUIManager.removeGUIStorage(uuid);
  }

}
