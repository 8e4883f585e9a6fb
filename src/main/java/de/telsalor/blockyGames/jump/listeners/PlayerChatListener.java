/*
 * Intercepts chat from players who owe typed input. If an action set edit mode is waiting for
 * actions, the message becomes the next action. Otherwise, a pending input in the player's
 * GUIStorage decides which arena setting the text fills: a new arena name, cooldown, maximum time,
 * maximum fails or a reward command. The chat message is cancelled so it is not broadcast, and the
 * pending input is cleared after every answer, valid or not.
 */
package de.telsalor.blockyGames.jump.listeners;

import de.telsalor.blockyGames.jump.BlockyJumpMain;
import de.telsalor.blockyGames.jump.arena.ActionSetEditMode;
import de.telsalor.blockyGames.jump.arena.ArenaManager;
import de.telsalor.blockyGames.jump.arena.BlockyJumpArena;
import de.telsalor.blockyGames.jump.arena.ArenaEditMode;
import de.telsalor.blockyGames.jump.config.PendingInput;
import de.telsalor.blockyGames.jump.config.PendingInputManager;
import de.telsalor.blockyGames.jump.gui.AdministrationArenaGUI;
import de.telsalor.blockyGames.jump.gui.GUIManager;
import de.telsalor.blockyGames.jump.gui.GUIStorage;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.rewards.CommandReward;
import de.telsalor.blockyGames.jump.utils.Util;

import org.apache.commons.lang.StringUtils;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PlayerChatListener implements Listener {
	
	/**
	 * Only players in action set edit mode or with a GUI waiting for typed input are handled. Anyone else chats normally.
	 */
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		
		// action set edit mode: the typed text is the action for the next block
		PendingInputManager pending = BlockyJumpMain.getInstance().getPendingInputManager();
		// Both the pending input value and an ActionSetEditMode must hold; either one alone falls
		// through to the GUI path.
		if (pending.getPendingInput(p.getUniqueId()) == PendingInput.ACTIONSET_ASSIGN_ACTIONS
				&& BlockyJumpMain.getInstance().getEditModeManager().getEditMode(p) instanceof ActionSetEditMode edit_mode) {
			e.setCancelled(true);
			// Removed first: the session registers it again while blocks are left, so it stays
			// removed once the set is done.
			pending.removePendingInput(p.getUniqueId());
			edit_mode.assignActionInput(e.getMessage());
			return;
		}
		
		GUIStorage sto = GUIManager.getGUIStorage(p);
		if (sto == null)
			return;
		
		if (sto.getPendingInput() == null)
			return;
		e.setCancelled(true);
		// Permission is checked when the answer arrives; lacking it drops both the pending input
		// and the storage.
		if (!p.hasPermission("blockyjump.admin.arena")) {
			sto.removePendingInput();
			sto.remove();
			Util.msg(p, MSG.PLUGIN_NO_PERMISSION);
				return;
		}
		
		try {
			switch (sto.getPendingInput()) {
			
			case NEW_ARENA_NAME:
				
				String name = e.getMessage();
				// A taken name ends the prompt without creating anything, while the storage is
				// kept.
				if (ArenaManager.getArenas().containsKey(name)) {
					Util.msg(p, MSG.ARENA_EXISTS);
					sto.removePendingInput();
					return;
					
				} else {
					BlockyJumpArena tmp_arena = new BlockyJumpArena(name);
					new ArenaEditMode(p, tmp_arena).start();
					sto.removePendingInput();
					sto.remove();
				}
				break;
				
			case COOLDOWN_LENGTH:
				
				// StringUtils.isNumeric accepts only digits, so "-5" and "2.5" are rejected here.
				// A digit string too long for a long, such as twenty nines, passes this check, but
				// parseLong then throws and the catch below handles it.
				if (!StringUtils.isNumeric(e.getMessage())) {
					Util.msg(p, MSG.VALIDATION_ENTER_VALID_NUMBER);
					// A rejected value clears only the pending input, whereas a valid one also
					// removes the storage.
					sto.removePendingInput();
					return;
					
				} else {
					long time = Long.parseLong(e.getMessage());
					// The cast assumes the current GUI is an AdministrationArenaGUI; any other
					// type throws ClassCastException and ends in the catch.
					AdministrationArenaGUI gui = (AdministrationArenaGUI) sto.getCurrent();
					gui.getArena().setCooldown(time);
					Util.msg(p, MSG.ARENA_COOLDOWN_SET);
					sto.removePendingInput();
					sto.remove();
				}
				break;
				
			case MAX_TIME_LENGTH:
				
				if (!StringUtils.isNumeric(e.getMessage())) {
					Util.msg(p, MSG.VALIDATION_ENTER_VALID_NUMBER);
					sto.removePendingInput();
					return;
					
				} else {
					long time = Long.parseLong(e.getMessage());
					AdministrationArenaGUI gui = (AdministrationArenaGUI) sto.getCurrent();
					gui.getArena().setMaxTime(time);
					Util.msg(p, MSG.ARENA_MAXIMUM_TIME_SET);
					sto.removePendingInput();
					sto.remove();
				}
				break;
				
			case MAX_FAILS_AMOUNT:
				
				if (!StringUtils.isNumeric(e.getMessage())) {
					Util.msg(p, MSG.VALIDATION_ENTER_VALID_NUMBER);
					sto.removePendingInput();
					return;
					
				} else {
					// Parsed as an int, so digit strings above 2147483647 fail and end in the
					// catch.
					int fails = Integer.parseInt(e.getMessage());
					AdministrationArenaGUI gui = (AdministrationArenaGUI) sto.getCurrent();
					gui.getArena().setMaxFails(fails);
					Util.msg(p, MSG.ARENA_MAXIMUM_FAILS_SET);
					sto.removePendingInput();
					sto.remove();
				}
				break;
				
			case REWARD_COMMAND:
				
				// The whole message is stored as the command as typed.
				String cmd = e.getMessage();
				AdministrationArenaGUI gui = (AdministrationArenaGUI) sto.getCurrent();
				gui.getArena().setReward(new CommandReward(cmd));
				Util.msg(p, MSG.ARENA_REWARD_CMD_SET);
				sto.removePendingInput();
				sto.remove();
				break;
			}
			
		} catch (Exception exception) {
			// Any failure shows a generic error and prints the stack trace, then clears the
			// pending input while keeping the storage.
			Util.msg(p, MSG.PLUGIN_WRONG);
			exception.printStackTrace();
			sto.removePendingInput();
		}
	}
}
