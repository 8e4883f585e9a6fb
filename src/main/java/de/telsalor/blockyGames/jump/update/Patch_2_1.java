/*
 * Migrates the legacy messages file for 2.1 from keys under the command and listener roots to new
 * paths that begin with arena, player, console, challenge, setup, lobby, help, game, config or
 * plugin. It first splits plugin.update.available into console and player texts. Next it moves
 * each old key to its new path through UpdatePatcher.moveMessageKey, and last it calls
 * removeMessageKey on the command and listener roots. Every step is attempted even after an
 * earlier one fails, and any failure makes the returned status false. The steps carry change
 * numbers 1 to 86, passed along with getVersion().
 */
package de.telsalor.blockyGames.jump.update;

import de.telsalor.blockyGames.jump.legacy.LegacyMessagesManager;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.utils.Util;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

public class Patch_2_1 implements Patch
{
	
	@Override
	public String getVersion()
	{
		return "2.1";
	}
	
	@Override
	public boolean patchChanges()
	{
		FileConfiguration cfg = LegacyMessagesManager.getConfigFileConfiguration();
		// status starts true and can only be cleared, so one failed step anywhere is enough to
		// report false.
		boolean status = true;

		// If the old message is absent, only a yellow skip notice is logged, and status stays
		// true.
		if(cfg.isSet("plugin.update.available"))
		{
			// Change #1 for version 2.1: Message key plugin.update.available removed
			// and changed to *.console and *.player
			cfg.set("plugin.update.available", null);
			// The old string value was cleared just above, so plugin.update.available now holds
			// two child texts. Both texts keep the literal %v% token.
			cfg.set("plugin.update.available.console", ChatColor.RED + "New update available, please update to v%v% of this plugin on SpigotMC:");
			cfg.set("plugin.update.available.player", ChatColor.DARK_RED + "[\u26A1] " + ChatColor.RED + "Please update to " + ChatColor.GRAY + "v%v%" + ChatColor.RED + " on SpigotMC " + ChatColor.DARK_RED + "[\u26A1]");
			try
			{
				// The file is saved and reread before the success line is logged, so "Patched
				// change #1" appears only when neither step threw an IOException.
				cfg.save(LegacyMessagesManager.getConfigFile());
				LegacyMessagesManager.readConfig();
				Util.log(ChatColor.GREEN + "Patched change #1 for v2.1");
			}
			catch(IOException e)
			{
				Util.log(MSG.CONFIG_FAILED);
				Util.log(ChatColor.RED + "Couldn't patch change #1 for v2.1 (file error)");
				e.printStackTrace();
				status = false;
			}
		}
		else
			Util.log(ChatColor.YELLOW + "Skipping patch change #1 for v2.1 (message key doesn't exist)");
		
		// Each move passes the old path, the new path, its change number and this patch's version.
		// A false return only clears status, and the next move still runs.
		if(!UpdatePatcher.moveMessageKey("command.bgj.for_help", "help.for_help", 2, getVersion()))
			status = false;
		// arena.none.general is also the target of change #24, so two old keys end up in one new
		// key.
		if(!UpdatePatcher.moveMessageKey("command.join.arena.none", "arena.none.general", 3, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.join.arena.specify", "arena.specify", 4, getVersion()))
			status = false;
		// Messages about the sender and about another player are split into .you and .player
		// variants, as changes #8, #9 and #11 do as well.
		if(!UpdatePatcher.moveMessageKey("command.join.already_playing", "player.already_playing.you", 5, getVersion()))
			status = false;
		// Console-only messages are gathered under console.*, here and in changes #10, #12, #23,
		// #32 and #50.
		if(!UpdatePatcher.moveMessageKey("command.join.console_cannot_join", "console.cannot_join", 6, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.join.player.not_found", "player.not_found", 7, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.join.player.already_playing", "player.already_playing.player", 8, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.leave.not_in_game", "player.not_in_game.you", 9, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.leave.console_cannot_leave", "console.cannot_leave", 10, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.leave.player.not_playing", "player.not_in_game.player", 11, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.check.console_cannot_teleport", "console.cannot_teleport.checkpoint", 12, getVersion()))
			status = false;
		// The challenge messages in changes #13 to #22 drop their command. prefix and keep the
		// rest of the path.
		if(!UpdatePatcher.moveMessageKey("command.challenge.already_challenged", "challenge.already_challenged", 13, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.challenge.challenged", "challenge.challenged", 14, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.challenge.options", "challenge.options", 15, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.challenge.sent", "challenge.sent", 16, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.challenge.player.accepted", "challenge.player.accepted", 17, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.challenge.accepted", "challenge.accepted", 18, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.challenge.player.declined", "challenge.player.declined", 19, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.challenge.declined", "challenge.declined", 20, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.challenge.no_challenges", "challenge.no_challenges", 21, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.challenge.cannot_challenge_yourself", "challenge.cannot_challenge_yourself", 22, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.challenge.console_cannot_challenge", "console.cannot_challenge", 23, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.list.arena.none", "arena.none.general", 24, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.list.header", "arena.list.header", 25, getVersion()))
			status = false;
		// command.list.entry becomes arena.list.entry.general, beside the enabled and disabled
		// entries moved in changes #43 and #44.
		if(!UpdatePatcher.moveMessageKey("command.list.entry", "arena.list.entry.general", 26, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.help.not_found", "help.not_found", 27, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.help.displaying", "help.displaying", 28, getVersion()))
			status = false;
		// Most of the admin arena messages in changes #29 to #48 lose the command.admin. prefix
		// and land under arena.*.
		if(!UpdatePatcher.moveMessageKey("command.admin.arena.exists", "arena.exists", 29, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.admin.arena.added", "arena.added", 30, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.admin.arena.enable", "arena.enable", 31, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.admin.arena.console_cannot_edit", "console.cannot_edit", 32, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.admin.arena.removed", "arena.removed", 33, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.admin.arena.reward.cmd.set", "arena.reward.cmd.set", 34, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.admin.arena.reward.cmd.removed", "arena.reward.cmd.removed", 35, getVersion()))
			status = false;
		// In the new paths of changes #36 to #39, the segment max becomes maximum.
		if(!UpdatePatcher.moveMessageKey("command.admin.arena.max.fails.set", "arena.maximum.fails.set", 36, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.admin.arena.max.fails.removed", "arena.maximum.fails.removed", 37, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.admin.arena.max.time.set", "arena.maximum.time.set", 38, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.admin.arena.max.time.removed", "arena.maximum.time.removed", 39, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.admin.arena.cooldown.set", "arena.cooldown.set", 40, getVersion()))
			status = false;
		// The source here is the key that Patch_2_0 creates by renaming cooldown.remove. A file
		// that still uses the old name has nothing at this path.
		if(!UpdatePatcher.moveMessageKey("command.admin.arena.cooldown.removed", "arena.cooldown.removed", 41, getVersion()))
			status = false;
		// The admin empty-list message goes to arena.none.admin, separate from arena.none.general,
		// which changes #3 and #24 use.
		if(!UpdatePatcher.moveMessageKey("command.admin.arena.list.none", "arena.none.admin", 42, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.admin.arena.list.entry.enabled", "arena.list.entry.enabled", 43, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.admin.arena.list.entry.disabled", "arena.list.entry.disabled", 44, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.admin.arena.already_enabled", "arena.already_enabled", 45, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.admin.arena.enabled", "arena.enabled", 46, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.admin.arena.already_disabled", "arena.already_disabled", 47, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.admin.arena.disabled", "arena.disabled", 48, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.admin.lobby.set", "lobby.set", 49, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.admin.lobby.console_cannot_set", "console.cannot_set_lobby", 50, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.admin.lobby.location.header", "lobby.location.header", 51, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.admin.lobby.location.entry", "lobby.location.entry", 52, getVersion()))
			status = false;
		// finish_setup leaves the lobby group and joins setup, next to the setup.* keys of changes
		// #56 to #73 and setup.required in change #77.
		if(!UpdatePatcher.moveMessageKey("command.admin.lobby.finish_setup", "setup.finish_setup", 53, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.admin.lobby.teleported", "lobby.teleported", 54, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.admin.lobby.console_cannot_teleport", "console_cannot_teleport.lobby", 55, getVersion()))
			status = false;
		// The eight setup lines keep their numbers 1 to 8 under setup.line.
		if(!UpdatePatcher.moveMessageKey("command.admin.setup.line.1", "setup.line.1", 56, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.admin.setup.line.2", "setup.line.2", 57, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.admin.setup.line.3", "setup.line.3", 58, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.admin.setup.line.4", "setup.line.4", 59, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.admin.setup.line.5", "setup.line.5", 60, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.admin.setup.line.6", "setup.line.6", 61, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.admin.setup.line.7", "setup.line.7", 62, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.admin.setup.line.8", "setup.line.8", 63, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.admin.setup.enable.false", "setup.enable.false", 64, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.admin.setup.enable.true", "setup.enable.true", 65, getVersion()))
			status = false;
		// These are the two values that Patch_2_0 swapped, and they move with their current
		// contents to setup.random.*.
		if(!UpdatePatcher.moveMessageKey("command.admin.setup.random.false", "setup.random.false", 66, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.admin.setup.random.true", "setup.random.true", 67, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.admin.setup.teleport.false", "setup.teleport.false", 68, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.admin.setup.teleport.true", "setup.teleport.true", 69, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.admin.setup.particles.false", "setup.particles.false", 70, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.admin.setup.particles.true", "setup.particles.true", 71, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.admin.setup.liquids.false", "setup.liquids.false", 72, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.admin.setup.liquids.true", "setup.liquids.true", 73, getVersion()))
			status = false;
		// The reload confirmation is the only key moved to config.*.
		if(!UpdatePatcher.moveMessageKey("command.admin.reload.reloaded", "config.reloaded", 74, getVersion()))
			status = false;
		// Changes #75 to #77 move the keys under the listener root, which change #86 later passes
		// to removeMessageKey.
		if(!UpdatePatcher.moveMessageKey("listener.command.not_allowed", "game.command_not_allowed", 75, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("listener.quit.could_not_leave", "plugin.quit_could_not_leave", 76, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("listener.join.setup", "setup.required", 77, getVersion()))
			status = false;
		
		/*
		 * Shared message keys, e.g.:
		 * player.not_found
		 * arena.list.header
		 */
		
		if(!UpdatePatcher.moveMessageKey("command.leave.player.not_found", "player.not_found", 78, getVersion()))
			status = false;
		// Like change #9, this sends a not-in-game text to player.not_in_game.you. Several moves
		// in this block share a target with an earlier move; player.not_found, for example, is
		// reached from changes #7, #78, #82 and #84.
		if(!UpdatePatcher.moveMessageKey("command.check.not_in_game", "player.not_in_game.you", 79, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.challenge.already_playing", "player.already_playing.you", 80, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.challenge.player.already_playing", "player.already_playing.player", 81, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.challenge.player.not_found", "player.not_found", 82, getVersion()))
			status = false;
		// The admin arena list header shares arena.list.header with the public list header from
		// change #25.
		if(!UpdatePatcher.moveMessageKey("command.admin.arena.list.header", "arena.list.header", 83, getVersion()))
			status = false;
		if(!UpdatePatcher.moveMessageKey("command.admin.open.not_found", "player.not_found", 84, getVersion()))
			status = false;
		
		// Placed after all 84 moves, so no move reads from command or listener after this call.
		if(!UpdatePatcher.removeMessageKey("command", 85, getVersion()))
			status = false;
		if(!UpdatePatcher.removeMessageKey("listener", 86, getVersion()))
			status = false;
		
		// The result is true only if change #1 and every move and removal reported success. A
		// skipped change #1 does not count as a failure.
		return status;
	}
	
}
