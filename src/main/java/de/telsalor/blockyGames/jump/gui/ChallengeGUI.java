/*
 * Runs a two-step challenge wizard for one player. Stage 0 shows a paged selector of enabled
 * arenas, and stage 1 shows a paged selector of online players who are not in a game, leaving out
 * the player themselves. setArena stores the chosen arena, and startChallenge then passes that
 * arena, the player and the named opponent to ChallengeManager. Each stage keeps its own page
 * number, so moving back to the arena list returns to the page last viewed. Any stage other than 0
 * or 1 shows the ErrorGUI.
 */
package de.telsalor.blockyGames.jump.gui;

import de.telsalor.blockyGames.jump.arena.ArenaManager;
import de.telsalor.blockyGames.jump.arena.BlockyJumpArena;
import de.telsalor.blockyGames.jump.game.ChallengeManager;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.utils.BlockyJumpException;
import de.telsalor.blockyGames.jump.utils.Util;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class ChallengeGUI implements InventoryHolder {

  /**
   * 0 selects the arena and 1 selects the opponent; getInventory knows no other value.
   */
  private int stage = 0;
  /**
   * Holds one page index per stage: page[0] for the arena list and page[1] for the player list.
   */
  private final int[] page = {0,0};
  private final Player player;
  private BlockyJumpArena arena;

  public ChallengeGUI(GUIStorage p_storage) {
    this.player = p_storage.getPlayer();
  }

  @Override
  public Inventory getInventory() {

    if(stage == 0) {
      // Passing null means no arena gets extra lore, and true limits the list to enabled arenas.
      Inventory gui = GUIManager.getArenaSelectorGUI(this, MSG.GUI_HEADER + " " + MSG.GUI_CHALLENGE_TITLE, null, true, page[0]);

      //Back
      ItemStack gb = GUIManager.getGrassBlock(MSG.GUI_NAVIGATION_BACK_MAIN_MENU.toString());
      gui.setItem(0,gb);

      //Help
      ItemStack sg = GUIManager.getSign(MSG.GUI_HELP_TITLE.toString(), MSG.GUI_HELP_SELECT_ARENA.toString());
      gui.setItem(8,sg);

      return GUIManager.fillEmptySpaces(gui);
    }

    if(stage == 1) {
      // Passing the player keeps them out of the list, and false leaves out players who are
      // already in a game.
      Inventory gui = GUIManager.getPlayerSelectorGUI(this, MSG.GUI_HEADER + " " + MSG.GUI_CHALLENGE_TITLE,player,false,page[1]);

      //Back
      ItemStack gb = GUIManager.getGrassBlock(MSG.GUI_NAVIGATION_BACK_ARENA_SELECTOR.toString());
      gui.setItem(0,gb);

      //Help
      ItemStack sg = GUIManager.getSign(MSG.GUI_HELP_TITLE.toString(), MSG.GUI_HELP_SELECT_OPPONENT.toString());
      gui.setItem(8,sg);

      return GUIManager.fillEmptySpaces(gui);
    }

    return new ErrorGUI(this).getInventory();
  }

  public void setStage(int p_stage) {
    this.stage = p_stage;
  }
  public int getStage() {
    return stage;
  }

  /**
   * Indexes the page array by stage, so this and nextPage need the stage to be 0 or 1, or the
   * array access throws.
   */
  public void previousPage() {
    page[stage]--;
  }
  public void nextPage() {
    page[stage]++;
  }

  /**
   * On failure the player is messaged and arena keeps its previous value, which is null if no
   * arena was set before.
   */
  public void setArena(String p_arena_name) {
    try {
      arena = ArenaManager.getArena(p_arena_name, true);
    } catch (BlockyJumpException exception) {
      Util.msg(player, exception.getMessage());
    }
  }

  public void startChallenge(String p_opponent_name) {
    // The inventory closes first, so the player leaves the GUI even when the lookup or the
    // challenge fails.
    player.closeInventory();
    // Finds the opponent by name among online players and gets null when no online player matches.
    Player opponent = Bukkit.getPlayer(p_opponent_name);
    if(opponent == null) {
      Util.msg(player, MSG.PLAYER_NOT_FOUND);
      return;
    }
    try {
      ChallengeManager.createChallenge(arena, player, opponent);
    } catch (BlockyJumpException e) {
      Util.msg(player,e.getMessage());
    }
  }

}
