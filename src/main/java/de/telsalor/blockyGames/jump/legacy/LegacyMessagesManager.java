/*
 * Holds the plugin's chat, scoreboard and GUI texts as a table of dotted keys mapped to default
 * strings with colour codes already embedded. It writes any missing entries into messages.yml in
 * the plugin's folder and then reads back only the entries a server owner has changed.
 * prepareMessages runs these steps in the order they need: fill the defaults, save them into the
 * file without touching values already there, then build the map of customised values.
 * getMessagesString answers each lookup from the customised map first, then from the defaults, and
 * finally falls back to the key itself. Both maps are static, so every caller shares one message
 * table.
 */
package de.telsalor.blockyGames.jump.legacy;

import de.telsalor.blockyGames.jump.BlockyJumpMain;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.utils.Util;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class LegacyMessagesManager {
	/**
	 * Built-in texts keyed by dotted path. This key set is the full list of keys the class knows,
	 * because readConfig and doesKeyExist only look at these keys. Being final only fixes the
	 * reference, so setDefaults can still fill it, and a repeated call just overwrites each entry
	 * with the same value.
	 */
	private static final HashMap<String, String> defaults = new HashMap<>();
	/**
	 * Holds only the entries whose text in messages.yml differs from the default. It stays null
	 * until readConfig first runs, so getMessagesString must not be called before then or
	 * containsKey throws a NullPointerException.
	 */
	private static HashMap<String, String> customs;

	/**
	 * Fills the default table. It must run before setStandardConfig and readConfig, because both
	 * walk this map and would write or read nothing if it were empty. Placeholder tokens such as
	 * %n%, %v% or %t% stay in the values as literal text, since nothing in this class replaces
	 * them.
	 */
	public static void setDefaults() {
		// Adding the empty string right after WHITE makes the rest of the expression String
		// concatenation. The trailing RESET clears the bold and colour, so text appended after the
		// prefix starts unformatted.
		defaults.put("plugin.prefix", ChatColor.WHITE + "" + ChatColor.BOLD + "[" +
				ChatColor.DARK_AQUA + ChatColor.BOLD + "BlockyJump" + ChatColor.WHITE + ChatColor.BOLD +
				"]" + ChatColor.RESET);
		// Two tokens, %p% and %v%, sit in the stored text exactly as written, and the colour
		// switches around them survive whatever text later takes their place.
		defaults.put("plugin.header", ChatColor.DARK_AQUA + "--------- %p%" + ChatColor.AQUA + " by pixelcrafter" +
				ChatColor.GRAY + " v%v%" + ChatColor.DARK_AQUA + " ---------");
		defaults.put("plugin.enabled", ChatColor.GREEN + "Plugin enabled");
		defaults.put("plugin.disabled", ChatColor.RED + "Plugin disabled");
		defaults.put("plugin.no_permission", ChatColor.RED + "No permission");
		defaults.put("plugin.wrong", ChatColor.RED + "Something went wrong");
		defaults.put("plugin.error_gui_triggered", ChatColor.RED + "Error GUI was triggered, something went wrong in %c%");
		defaults.put("plugin.patcher.noticed_update", ChatColor.YELLOW + "Noticed update from older version, patching changes if necessary");
		defaults.put("plugin.patcher.patched", ChatColor.GREEN + "Patched changes of version %v%");
		// Ends in a colon and a space, so the stored text reads as a lead-in for a detail placed
		// after it; download.failed below has the same trailing colon.
		defaults.put("plugin.update.check_failed", ChatColor.RED + "Could not check for updates: ");
		defaults.put("plugin.update.check_cancelled", ChatColor.RED + "Update checker was cancelled");
		defaults.put("plugin.update.available.console", ChatColor.RED + "New update available, please update to v%v% of this plugin on SpigotMC:");
		defaults.put("plugin.update.available.player", ChatColor.DARK_RED + "[\u26A1] " +
				ChatColor.RED + "Please update to " + ChatColor.GRAY + "v%v%" + ChatColor.RED + " on SpigotMC "
				+ ChatColor.DARK_RED + "[\u26A1]");
		defaults.put("plugin.update.automatically", ChatColor.RED + "A minor update is available, updating automatically...");
		defaults.put("plugin.update.download.create_folder", ChatColor.RED + "Couldn't find nor create /plugins/update folder");
		defaults.put("plugin.update.download.downloading", ChatColor.YELLOW + "Downloading updated plugin file...");
		defaults.put("plugin.update.download.failed", ChatColor.RED + "Download has failed:");
		defaults.put("plugin.update.download.completed", ChatColor.GREEN + "Download completed, restart server to update plugin");
		// Carries no colour code of its own, unlike most values here, so it shows in whatever
		// formatting is active where it is used.
		defaults.put("plugin.link.click", "Click to open");
		defaults.put("plugin.quit_could_not_leave", ChatColor.RED +
				"Quitting player couldn't leave game");
		defaults.put("config.messages.ready", ChatColor.GREEN + "Messages ready");
		defaults.put("config.messages.failed", ChatColor.RED + "Messages config failed");
		defaults.put("config.ready", ChatColor.GREEN + "Config ready");
		defaults.put("config.ready_setup", ChatColor.GREEN + "Config ready, " + ChatColor.RED + "setup needed");
		defaults.put("config.failed", ChatColor.RED + "Config failed");
		defaults.put("config.arena.ready", ChatColor.GREEN + "Arena config ready");
		defaults.put("config.arena.failed", ChatColor.RED + "Arena config failed");
		defaults.put("config.reloaded", ChatColor.GREEN + "Files reloaded");
		defaults.put("db.sqlite.ready", ChatColor.GREEN + "Local database ready");
		defaults.put("db.mysql.ready", ChatColor.GREEN + "MySQL database ready");
		defaults.put("placeholderapi.enabled", ChatColor.GREEN + "PlaceholderAPI enabled");
		// Also uncoloured; it is a plain fallback word rather than a full chat line.
		defaults.put("placeholderapi.no_data", "no data");
		defaults.put("player.already_playing.you", ChatColor.RED + "You are already in a game");
		defaults.put("player.already_playing.player", ChatColor.RED + "Player is already in a game");
		defaults.put("player.not_found", ChatColor.RED + "Player could not be found");
		defaults.put("player.not_in_game.you", ChatColor.RED + "You are not in a game right now");
		defaults.put("player.not_in_game.player", ChatColor.RED + "Player is not in a game");
		// Command hints in values are literal strings, so the command name and argument order
		// shown here stay as written even if the command handling changes.
		defaults.put("console.cannot_join", ChatColor.RED + "Console can't join game, try /bgj join <arena> <player>");
		defaults.put("console.cannot_leave", ChatColor.RED + "Console can't leave game");
		defaults.put("console.cannot_challenge", ChatColor.RED + "Console can't challenge a player");
		// Three coloured parts are joined into one value; the long argument list is a single
		// string, so the whole hint is sent as one message.
		defaults.put("console.cannot_edit",
				ChatColor.RED + "Console can't edit arenas. " +
						ChatColor.DARK_AQUA + "Try creating a new one with " +
						ChatColor.AQUA + "/bgj admin arena add <name> <pos1_x> <pos1_y> <pos1_z> <pos2_x> <pos2_y> <pos2_z> <spawn_x> <spawn_y> <spawn_z> <world>");
		defaults.put("console.cannot_set_lobby", ChatColor.RED + "Cannot set lobby location from console, try " +
				ChatColor.AQUA + "/bgj admin lobby set <x> <y> <z> <world>");
		defaults.put("console_cannot_teleport.lobby", ChatColor.RED + "Cannot teleport console to lobby, try /bgj admin lobby get");
		defaults.put("console.cannot_teleport.checkpoint", ChatColor.RED + "Console can't teleport to checkpoint");
		defaults.put("arena.none.general", ChatColor.RED + "There are no arenas yet");
		defaults.put("arena.none.admin", ChatColor.RED + "There are no arenas yet, use /bgj admin arena add to create one");
		defaults.put("arena.specify", ChatColor.RED + "Specify arena: /bgj join <arena>");
		defaults.put("arena.list.header", ChatColor.GOLD + "BlockyJump arenas:");
		// The three list entry forms differ only in the colour put before %n%: dark aqua for
		// general, green for enabled, yellow for disabled.
		defaults.put("arena.list.entry.general", ChatColor.GRAY + "- " + ChatColor.DARK_AQUA + "%n%");
		defaults.put("arena.list.entry.enabled", ChatColor.GRAY + "- " + ChatColor.GREEN + "%n%");
		defaults.put("arena.list.entry.disabled", ChatColor.GRAY + "- " + ChatColor.YELLOW + "%n%");
		defaults.put("arena.already_enabled", ChatColor.RED + "This arena is already enabled");
		defaults.put("arena.enabled", ChatColor.GREEN + "Arena %n% is now enabled");
		defaults.put("arena.already_disabled", ChatColor.RED + "This arena is already disabled");
		defaults.put("arena.disabled", ChatColor.GREEN + "Arena %n% is now disabled");
		defaults.put("arena.exists", ChatColor.RED + "This arena name already exists");
		defaults.put("arena.added", ChatColor.GREEN + "BlockyJump arena " + ChatColor.YELLOW + "%n%" +
				ChatColor.GREEN + " added");
		defaults.put("arena.enable", ChatColor.DARK_AQUA + "Enable arena in the GUI or by typing " + ChatColor.AQUA +
				"/bgj admin arena enable %n%");
		defaults.put("arena.removed", ChatColor.GREEN + "Arena removed");
		defaults.put("arena.reward.cmd.set", ChatColor.GREEN + "Reward command set");
		defaults.put("arena.reward.cmd.removed", ChatColor.GREEN + "Reward command removed");
		defaults.put("arena.maximum.fails.set", ChatColor.GREEN + "Maximum amount of fails set");
		defaults.put("arena.maximum.fails.removed", ChatColor.GREEN + "Maximum amount of fails removed");
		defaults.put("arena.maximum.time.set", ChatColor.GREEN + "Maximum time set");
		defaults.put("arena.maximum.time.removed", ChatColor.GREEN + "Maximum time removed");
		defaults.put("arena.cooldown.set", ChatColor.GREEN + "Cooldown timer set");
		defaults.put("arena.cooldown.removed", ChatColor.GREEN + "Cooldown timer removed");
		defaults.put("game.joined", ChatColor.GREEN + "Joined game");
		defaults.put("game.checkpoint.set", ChatColor.GOLD + "Checkpoint set");
		defaults.put("game.checkpoint.teleported", ChatColor.GREEN + "Teleported to checkpoint");
		defaults.put("game.hider.hidden", ChatColor.GREEN + "Players hidden");
		defaults.put("game.hider.shown", ChatColor.GREEN + "Players shown");
		defaults.put("game.hider.nothing", ChatColor.YELLOW + "Nothing happened");
		defaults.put("game.arena.not_found", ChatColor.RED + "This arena doesn't exist");
		defaults.put("game.arena.disabled", ChatColor.RED + "This arena is disabled");
		defaults.put("game.won.congratulations", ChatColor.GOLD + "Congratulations, you won the game!");
		defaults.put("game.lost.player", ChatColor.RED + "You lost the game!");
		defaults.put("game.lost.over", ChatColor.GOLD + "The game is over!");
		// %w% sits after the gold colour switch, so the winner's name is shown in gold, while the
		// text before it is green.
		defaults.put("game.lost.winner", ChatColor.GREEN + "The winner is " + ChatColor.GOLD + "%w%");
		// Puts %t% and %f% on one line, each preceded by an AQUA switch so the values stand out
		// from the dark aqua labels.
		defaults.put("game.end.stats", ChatColor.DARK_AQUA + "Time: " + ChatColor.AQUA + "%t%" + ChatColor.DARK_AQUA +
				" Fails: " + ChatColor.AQUA + "%f%");
		defaults.put("game.left", ChatColor.GREEN + "Left game");
		defaults.put("game.not_ready", ChatColor.RED + "Plugin not ready");
		// %t% is placed inside the sentence, so its replacement has to read naturally after
		// "Wait", e.g. "Wait 5 min before playing again".
		defaults.put("game.wait", ChatColor.RED + "Wait %t% before playing again");
		defaults.put("game.command_not_allowed", ChatColor.RED + "This command is not allowed in the arena. To leave, type /bgj leave");
		defaults.put("challenge.already_challenged", ChatColor.RED + "You already challenged this player");
		defaults.put("challenge.challenged", ChatColor.DARK_AQUA + "%p% " + ChatColor.GOLD + "challenged you in Arena " +
				ChatColor.AQUA + "%a%");
		defaults.put("challenge.options", ChatColor.GRAY + "Your options: " + ChatColor.AQUA + "/bgj challenge accept"
				+ ChatColor.GRAY + " or " + ChatColor.AQUA + "/bgj challenge decline");
		defaults.put("challenge.sent", ChatColor.GREEN + "Challenge sent, waiting for answer");
		defaults.put("challenge.player.accepted", ChatColor.GREEN + "%p% accepted your challenge");
		defaults.put("challenge.accepted", ChatColor.GREEN + "Challenge accepted");
		defaults.put("challenge.player.declined", ChatColor.RED + "%p% declined your challenge");
		defaults.put("challenge.declined", ChatColor.GREEN + "Challenge declined");
		defaults.put("challenge.no_challenges", ChatColor.RED + "You don't have any pending challenges");
		defaults.put("challenge.cannot_challenge_yourself", ChatColor.RED + "You can't challenge yourself");
		// The hours and minutes pieces end in ", " and the seconds piece does not, so for 1, 5 and
		// 3 the three read in order as "1 h, 5 min, 3 sec".
		defaults.put("time.stopwatch.hours", "%h% h, ");
		defaults.put("time.stopwatch.minutes", "%m% min, ");
		defaults.put("time.stopwatch.seconds", "%s% sec");
		defaults.put("scoreboard.arena.head", ChatColor.GRAY + "\u00BB Arena:");
		defaults.put("scoreboard.arena.line", ChatColor.AQUA + "%n%");
		defaults.put("scoreboard.timer.head", ChatColor.GRAY + "\u00BB Timer:");
		defaults.put("scoreboard.timer.line", ChatColor.AQUA + "%t%");
		// Same text as scoreboard.timer.line, but kept under its own key so each can be customised
		// separately in messages.yml.
		defaults.put("scoreboard.timer_max.line", ChatColor.AQUA + "%t%");
		defaults.put("scoreboard.fails.head", ChatColor.GRAY + "\u00BB Fails:");
		defaults.put("scoreboard.fails.line", ChatColor.AQUA + "%f%");
		// Holds two tokens in one line, e.g. 3 and 10 for %f% and %m% give "3 / 10".
		defaults.put("scoreboard.fails_max.line", ChatColor.AQUA + "%f% / %m%");
		defaults.put("scoreboard.fails.timeout", ChatColor.RED + "Time out");
		defaults.put("item.game.checkpoint", ChatColor.DARK_GREEN + "Checkpoint");
		defaults.put("item.game.hide", ChatColor.DARK_GREEN + "Hide Players");
		defaults.put("item.game.leave", ChatColor.RED + "Leave");
		defaults.put("item.edit.bounds", ChatColor.DARK_GREEN + "Arena Bounds");
		defaults.put("item.edit.spawn", ChatColor.DARK_GREEN + "Set Spawn");
		defaults.put("item.edit.portal", ChatColor.DARK_GREEN + "Set Portal");
		defaults.put("item.edit.finish", ChatColor.DARK_GREEN + "Finish");
		// Everything after the first "------ " string is already a String, so the ChatColor
		// constants here concatenate without an extra empty string.
		defaults.put("stats.personal.header", ChatColor.GRAY + "------ " + ChatColor.WHITE + ChatColor.BOLD +
				"[" + ChatColor.DARK_AQUA + ChatColor.BOLD + "Stats" + ChatColor.WHITE + ChatColor.BOLD + "] " +
				ChatColor.AQUA + "%p%" + ChatColor.GRAY + " ------");
		// Tokens mean different things per key: here %p% stands where the number of games played
		// is shown, while in challenge.player.accepted %p% comes before a verb about a player.
		defaults.put("stats.personal.amounts", ChatColor.DARK_AQUA + "Games played: " + ChatColor.AQUA + "%p%" +
				ChatColor.GRAY + " - " + ChatColor.DARK_AQUA + "Won: " + ChatColor.AQUA + "%w%");
		defaults.put("stats.personal.list", ChatColor.GRAY + "- " + ChatColor.DARK_AQUA + "%n%" + ChatColor.GRAY +
				" in " + ChatColor.AQUA + "%t%" + ChatColor.GRAY + " with " + ChatColor.AQUA + "%f%" + ChatColor.GRAY +
				" fail(s)");
		defaults.put("stats.personal.console_does_not_have", ChatColor.RED + "Console doesn't have personal stats, try " +
				ChatColor.AQUA + "/bgj help stats");
		defaults.put("stats.server.no_data", ChatColor.RED + "Not enough data, try again later");
		defaults.put("stats.server.header", ChatColor.GRAY + "--------------- " + ChatColor.WHITE + ChatColor.BOLD +
				"[" + ChatColor.DARK_AQUA + ChatColor.BOLD + "Stats" + ChatColor.WHITE + ChatColor.BOLD + "] " +
				ChatColor.AQUA + "Server" + ChatColor.GRAY + " ---------------");
		defaults.put("stats.server.most.played", ChatColor.DARK_AQUA + "Most games played: " +
				ChatColor.AQUA + "%p% (%a%)");
		defaults.put("stats.server.most.won", ChatColor.DARK_AQUA + "Most games won: " +
				ChatColor.AQUA + "%p% (%a%)");
		defaults.put("stats.server.list", ChatColor.GRAY + "- " + ChatColor.DARK_AQUA + "%a%: " +
				ChatColor.AQUA + "%p%" + ChatColor.GRAY + " in " +
				ChatColor.AQUA + "%t%" + ChatColor.GRAY + " with " + ChatColor.AQUA + "%f%" + ChatColor.GRAY + " fail(s)");
		defaults.put("stats.arena.header", ChatColor.GRAY + "---------- " + ChatColor.WHITE + ChatColor.BOLD +
				"[" + ChatColor.DARK_AQUA + ChatColor.BOLD + "Stats" + ChatColor.WHITE + ChatColor.BOLD + "] " +
				ChatColor.AQUA + "%a%" + ChatColor.GRAY + " ----------");
		// %i% is followed by ") ", so a rank of 1 starts the line as "1) ".
		defaults.put("stats.arena.list", ChatColor.GRAY + "%i%) " + ChatColor.DARK_AQUA + "%p%" + ChatColor.GRAY +
				" in " + ChatColor.AQUA + "%t%" + ChatColor.GRAY + " with " + ChatColor.AQUA + "%f%" + ChatColor.GRAY +
				" fail(s)");
		// The token %i% occurs twice, inside brackets at each end of the header, and %p% and %v%
		// repeat the layout of plugin.header.
		defaults.put("help.list.header", ChatColor.DARK_AQUA + "---" + ChatColor.GRAY + "[%i%]" + ChatColor.DARK_AQUA +
				"--- %p%" + ChatColor.AQUA + " by pixelcrafter" + ChatColor.GRAY + " v%v% " +
				ChatColor.DARK_AQUA + "---" + ChatColor.GRAY + "[%i%]" + ChatColor.DARK_AQUA + "---");
		defaults.put("help.list.entry", ChatColor.DARK_AQUA + "%c% " + ChatColor.GRAY + "%d%");
		defaults.put("help.list.footer.cmd", ChatColor.DARK_AQUA + "------------------- " +
				ChatColor.AQUA + "/bgj help %p%" + ChatColor.DARK_AQUA + " -------------------");
		defaults.put("help.list.footer.end", ChatColor.DARK_AQUA + "--------------------------------------------------");
		// Here the empty string is required: DARK_AQUA + BOLD alone would add two enum constants,
		// which Java does not allow, so "" turns the first + into String concatenation.
		defaults.put("help.single.cmd", ChatColor.DARK_AQUA + "" + ChatColor.BOLD + "%c%");
		defaults.put("help.single.description", ChatColor.GRAY + "%d%");
		defaults.put("help.single.footer", ChatColor.DARK_AQUA + "-------------------- " +
				ChatColor.GRAY + "/bgj help" + ChatColor.DARK_AQUA + " --------------------");
		defaults.put("help.options", ChatColor.DARK_AQUA + "%c%" + ChatColor.AQUA + "%o%");
		defaults.put("help.no_content", ChatColor.RED + "No content");
		defaults.put("help.for_help", ChatColor.GRAY + "For help, type " + ChatColor.AQUA + "/bgj help");
		defaults.put("help.not_found", ChatColor.RED + "Command not found, try " + ChatColor.AQUA + "/bgj help");
		defaults.put("help.displaying", "Displaying help:");
		// The instructions are split into numbered keys .1 to .5, one chat line each, so each line
		// can be reworded separately.
		defaults.put("edit_mode.instructions.line.1", ChatColor.DARK_AQUA + "Instructions:");
		defaults.put("edit_mode.instructions.line.2", ChatColor.GRAY + "- Left click with " +
				ChatColor.AQUA + "golden axe" + ChatColor.GRAY + " on two boundary blocks to " + ChatColor.AQUA + "select arena");
		defaults.put("edit_mode.instructions.line.3", ChatColor.GRAY + "- Stand where you want the " + ChatColor.AQUA +
				"arena spawn" + ChatColor.GRAY + " to be and left click with " + ChatColor.AQUA + "stick");
		defaults.put("edit_mode.instructions.line.4", ChatColor.GRAY + "- If you want to set a " + ChatColor.AQUA +
				"portal" + ChatColor.GRAY + ", stand where you want it to be and left click with " + ChatColor.AQUA + "rod");
		defaults.put("edit_mode.instructions.line.5", ChatColor.GRAY + "- Click with emerald once you're " + ChatColor.GREEN + "done");
		defaults.put("edit_mode.bounds.set", ChatColor.GREEN + "Arena boundaries set");
		defaults.put("edit_mode.bounds.first", ChatColor.GREEN + "First position set, select second position");
		defaults.put("edit_mode.spawn.set", ChatColor.GREEN + "Spawn set");
		defaults.put("edit_mode.portal.disabled", ChatColor.GREEN + "Arena portal disabled");
		defaults.put("edit_mode.portal.set", ChatColor.GREEN + "Join portal set");
		defaults.put("edit_mode.finished", ChatColor.GREEN + "Arena setup finished");
		defaults.put("edit_mode.cancelled", ChatColor.RED + "Arena setup cancelled");
		defaults.put("setup.finish_setup", ChatColor.RED + "Finish setup before using this command");
		defaults.put("setup.required", ChatColor.YELLOW + "Setup BlockyJump " + ChatColor.AQUA + "/bgj admin setup");
		// setup.line.1 to .8 alternate between a numbered step title and an indented command or
		// note for that step.
		defaults.put("setup.line.1", ChatColor.GRAY + "1) " + ChatColor.DARK_AQUA + "Set lobby");
		defaults.put("setup.line.2", ChatColor.AQUA + "    /bgj admin lobby set");
		defaults.put("setup.line.3", ChatColor.GRAY + "2) " + ChatColor.DARK_AQUA + "Create arena");
		defaults.put("setup.line.4", ChatColor.AQUA + "    /bgj admin arena add <name>");
		defaults.put("setup.line.5", ChatColor.GRAY + "3) " + ChatColor.DARK_AQUA + "Optional");
		defaults.put("setup.line.6", ChatColor.GRAY + "    Tweak settings, create join signs, ...");
		defaults.put("setup.line.7", ChatColor.GRAY + "4) " + ChatColor.DARK_AQUA + "Enable plugin");
		defaults.put("setup.line.8", ChatColor.AQUA + "    /bgj admin setup enable");
		// Each setting has a .false and a .true variant, holding the confirmation for switching it
		// off and on.
		defaults.put("setup.enable.false", ChatColor.GREEN + "Plugin disabled");
		defaults.put("setup.enable.true", ChatColor.GREEN + "Plugin enabled");
		defaults.put("setup.random.false", ChatColor.GREEN + "A list of arenas will be shown when none is specified");
		defaults.put("setup.random.true", ChatColor.GREEN + "A random arena will be selected when none is specified");
		defaults.put("setup.teleport.false", ChatColor.GREEN + "Players will be teleported back to their previous location");
		defaults.put("setup.teleport.true", ChatColor.GREEN + "Players will be teleported to the lobby");
		defaults.put("setup.particles.false", ChatColor.GREEN + "Portals won't spawn particles");
		defaults.put("setup.particles.true", ChatColor.GREEN + "Portals will spawn particles");
		defaults.put("setup.liquids.false", ChatColor.GREEN + "Players won't be teleported back to their last checkpoint on contact with liquids");
		defaults.put("setup.liquids.true", ChatColor.GREEN + "Players will be teleported back to their last checkpoint on contact with liquids");
		defaults.put("lobby.set", ChatColor.GREEN + "Lobby set");
		defaults.put("lobby.location.header", ChatColor.GOLD + "Lobby location:");
		defaults.put("lobby.location.entry", ChatColor.DARK_AQUA + "X:" + ChatColor.AQUA + "%x%" +
				ChatColor.DARK_AQUA + " Y:" + ChatColor.AQUA + "%y%" + ChatColor.DARK_AQUA + " Z:" + ChatColor.AQUA +
				"%z%" + ChatColor.DARK_AQUA + " in " + ChatColor.AQUA + "%w%");
		defaults.put("lobby.teleported", ChatColor.GREEN + "Teleported to lobby");
		defaults.put("input.arena.name", ChatColor.DARK_AQUA + "Enter arena name in chat:");
		defaults.put("input.arena.cooldown", ChatColor.DARK_AQUA + "Enter the cooldown length in minutes in the chat:");
		defaults.put("input.arena.maximum.time", ChatColor.DARK_AQUA + "Enter the maximum time in " +
				"seconds in the chat:");
		defaults.put("input.arena.maximum.fails", ChatColor.DARK_AQUA + "Enter the maximum amount of " +
				"fails in the chat:");
		defaults.put("input.arena.reward.command.1", ChatColor.DARK_AQUA + "Enter the reward command in the chat:");
		// STRIKETHROUGH applies only to the slash; RESET ends it and RED is set again, so the
		// closing parenthesis is red and not struck through.
		defaults.put("input.arena.reward.command.2", ChatColor.GRAY + "Be sure to leave out the beginning slash! " +
				ChatColor.RED + "(" + ChatColor.STRIKETHROUGH + "/" + ChatColor.RESET + ChatColor.RED + ")");
		// Here %p% is part of the visible hint, naming the placeholder an admin may type into a
		// reward command.
		defaults.put("input.arena.reward.command.3", ChatColor.GRAY + "You may use " + ChatColor.AQUA + "%p%" +
				ChatColor.GRAY + " as a placeholder for the player name");
		defaults.put("validation.enter_valid_number", ChatColor.RED + "Please enter a valid number");
		defaults.put("gui.header", ChatColor.BLACK + "\u2605 BlockyJump \u2605");
		defaults.put("gui.navigation.previous", ChatColor.DARK_AQUA + "\u23F4 Previous \u23F4");
		defaults.put("gui.navigation.next", ChatColor.DARK_AQUA + "\u23F5 Next \u23F5");
		defaults.put("gui.navigation.back_main_menu", ChatColor.DARK_AQUA + "\u23F4 Back to main menu \u23F4");
		defaults.put("gui.navigation.back_statistics_menu", ChatColor.DARK_AQUA + "\u23F4 Back to statistics menu \u23F4");
		defaults.put("gui.navigation.back_administration_menu", ChatColor.DARK_AQUA + "\u23F4 Back to administration menu \u23F4");
		defaults.put("gui.navigation.back_arena_selector", ChatColor.DARK_AQUA + "\u23F4 Back to arena selector \u23F4");
		defaults.put("gui.navigation.back_arena", ChatColor.DARK_AQUA + "\u23F4 Back to arena \u23F4");
		defaults.put("gui.actions.click_enable", ChatColor.GRAY + "Click to enable");
		defaults.put("gui.actions.click_disable", ChatColor.GRAY + "Click to disable");
		defaults.put("gui.actions.left_click_change_right_click_disable", ChatColor.GRAY + "Left click to change, right click to disable");
		defaults.put("gui.actions.left_click_change_right_click_remove", ChatColor.GRAY + "Left click to change, right click to remove");
		defaults.put("gui.actions.click_remove", ChatColor.GRAY + "Click to remove");
		defaults.put("gui.actions.click_set_lobby", ChatColor.GRAY + "Click to set lobby to current location");
		defaults.put("gui.actions.click_add_arena", ChatColor.GRAY + "Click to add new arena");
		defaults.put("gui.help.title", ChatColor.DARK_AQUA + "\u2604 Help \u2604");
		defaults.put("gui.help.select_arena", ChatColor.AQUA + "Select an arena");
		defaults.put("gui.help.select_opponent", ChatColor.AQUA + "Select an opponent");
		defaults.put("gui.help.select_category", ChatColor.AQUA + "Select a category");
		defaults.put("gui.help.personal_best", ChatColor.AQUA + "Personal best games for each arena");
		defaults.put("gui.help.best_one_arena", ChatColor.AQUA + "Best games in one arena");
		defaults.put("gui.help.best_each_arena", ChatColor.AQUA + "Best games for each arena");
		defaults.put("gui.help.configure_arena", ChatColor.AQUA + "Configure arena");
		defaults.put("gui.help.confirm_removal", ChatColor.AQUA + "Confirm removal");
		defaults.put("gui.help.lobby_location", ChatColor.AQUA + "Lobby location");
		defaults.put("gui.help.configure_config", ChatColor.AQUA + "Click banners to configure config values");
		defaults.put("gui.help.follow_steps", ChatColor.AQUA + "Follow the steps");
		defaults.put("gui.help.not_supposed_to_happen", ChatColor.AQUA + "This was not supposed to happen");
		defaults.put("gui.selector.arena", ChatColor.GOLD + "\u2726 %a% \u2726");
		defaults.put("gui.selector.player", ChatColor.GOLD + "\u2726 %p% \u2726");
		defaults.put("gui.home.main_menu", ChatColor.GOLD + "\u2B27 Main menu \u2B27");
		defaults.put("gui.home.join", ChatColor.GREEN + "\u2691 Join a game \u2691");
		defaults.put("gui.home.challenge", ChatColor.GOLD + "\u26A1 Challenge a player \u26A1");
		defaults.put("gui.home.statistics", ChatColor.AQUA + "\u231A Statistics \u231A");
		defaults.put("gui.home.administration", ChatColor.RED + "\u2699 Administration \u2699");
		// GUI titles carry no colour codes, so they show in the client's default title colour.
		defaults.put("gui.join.title", "Join");
		defaults.put("gui.challenge.title", "Challenge");
		defaults.put("gui.statistics.title", "Statistics");
		defaults.put("gui.statistics.category.personal", ChatColor.GREEN + "\u2B27 Personal \u2B27");
		defaults.put("gui.statistics.category.arena", ChatColor.GOLD + "\u2B27 Arena \u2B27");
		defaults.put("gui.statistics.category.server", ChatColor.AQUA + "\u2B27 Server \u2B27");
		defaults.put("gui.statistics.personal.player", ChatColor.GRAY + "%p%");
		defaults.put("gui.statistics.personal.played.top", ChatColor.GREEN + "\u23F9 Games played \u23F9");
		defaults.put("gui.statistics.personal.played.bottom", ChatColor.GRAY + "%a%");
		defaults.put("gui.statistics.personal.won.top", ChatColor.GOLD + "\u23F9 Games won \u23F9");
		defaults.put("gui.statistics.personal.won.bottom", ChatColor.GRAY + "%a%");
		defaults.put("gui.statistics.personal.entry", ChatColor.GRAY + "Best: " + ChatColor.GREEN + "%t%" +
				ChatColor.GRAY + " with " + ChatColor.RED + "%f% fails");
		defaults.put("gui.statistics.arena.name", ChatColor.GRAY + "%a%");
		defaults.put("gui.statistics.arena.pillar.top", ChatColor.GOLD + "\u2B27 Leaderboard \u2B27");
		defaults.put("gui.statistics.arena.pillar.bottom", ChatColor.GRAY + "%a%");
		defaults.put("gui.statistics.arena.entry", ChatColor.GRAY + "In " + ChatColor.GREEN +
				"%t%" + ChatColor.GRAY + " with " + ChatColor.RED + "%f% fails");
		// Exactly ten leaderboard keys exist. A key such as gui.statistics.arena.leaderboard.11 is
		// unknown, so getMessagesString returns that key itself as the text and doesKeyExist
		// reports false for it.
		defaults.put("gui.statistics.arena.leaderboard.1", ChatColor.GOLD + "1. %p%");
		defaults.put("gui.statistics.arena.leaderboard.2", ChatColor.GOLD + "2. %p%");
		defaults.put("gui.statistics.arena.leaderboard.3", ChatColor.GOLD + "3. %p%");
		defaults.put("gui.statistics.arena.leaderboard.4", ChatColor.GOLD + "4. %p%");
		defaults.put("gui.statistics.arena.leaderboard.5", ChatColor.GOLD + "5. %p%");
		defaults.put("gui.statistics.arena.leaderboard.6", ChatColor.GOLD + "6. %p%");
		defaults.put("gui.statistics.arena.leaderboard.7", ChatColor.GOLD + "7. %p%");
		defaults.put("gui.statistics.arena.leaderboard.8", ChatColor.GOLD + "8. %p%");
		defaults.put("gui.statistics.arena.leaderboard.9", ChatColor.GOLD + "9. %p%");
		defaults.put("gui.statistics.arena.leaderboard.10", ChatColor.GOLD + "10. %p%");
		defaults.put("gui.statistics.server.played.top", ChatColor.GREEN + "\u23F9 Most games played \u23F9");
		defaults.put("gui.statistics.server.played.bottom", ChatColor.GRAY + "%p%: " + ChatColor.GOLD + "%a% games");
		defaults.put("gui.statistics.server.won.top", ChatColor.GOLD + "\u23F9 Most games won \u23F9");
		defaults.put("gui.statistics.server.won.bottom", ChatColor.GRAY + "%p%: " + ChatColor.GOLD + "%a% games");
		defaults.put("gui.statistics.server.entry", ChatColor.GRAY + "%p%: " + ChatColor.GREEN + "%t%" +
				ChatColor.GRAY + " with " + ChatColor.RED + "%f% fails");
		defaults.put("gui.administration.title", "Administration");
		defaults.put("gui.administration.category.arena", ChatColor.GOLD + "\u2726 Arena \u2726");
		defaults.put("gui.administration.category.lobby", ChatColor.GREEN + "\u2302 Lobby \u2302");
		defaults.put("gui.administration.category.setup", ChatColor.AQUA + "\u2699 Settings \u2699");
		defaults.put("gui.administration.reload.top", ChatColor.RED + "\u27F3 Reload \u27F3");
		defaults.put("gui.administration.reload.bottom", ChatColor.GRAY + "Arenas, config & messages");
		defaults.put("gui.administration.arena.add_arena", ChatColor.GREEN + "\u2A01 Add arena \u2A01");
		defaults.put("gui.administration.arena.list.enabled", ChatColor.GREEN + "Enabled");
		defaults.put("gui.administration.arena.list.disabled", ChatColor.RED + "Disabled");
		defaults.put("gui.administration.arena.edit_arena.top", ChatColor.GOLD + "\u270E Edit arena \u270E");
		defaults.put("gui.administration.arena.edit_arena.bottom", ChatColor.GRAY + "Enter edit mode");
		defaults.put("gui.administration.arena.arena_name", ChatColor.GRAY + "%a%");
		defaults.put("gui.administration.arena.enabled", ChatColor.GREEN + "\u2611 Enabled \u2611");
		defaults.put("gui.administration.arena.disabled", ChatColor.RED + "\u2612 Disabled \u2612");
		defaults.put("gui.administration.arena.cooldown.enabled.top", ChatColor.GREEN + "\u2611 Cooldown \u2611");
		defaults.put("gui.administration.arena.cooldown.enabled.bottom", ChatColor.GOLD + "Set: %t%");
		defaults.put("gui.administration.arena.cooldown.disabled", ChatColor.RED + "\u2612 Cooldown \u2612");
		defaults.put("gui.administration.arena.maximum.info.top", ChatColor.RED + "\u2620 Maximum \u2620");
		defaults.put("gui.administration.arena.maximum.info.bottom", ChatColor.GRAY + "Set a maximum time and amount of fails");
		defaults.put("gui.administration.arena.maximum.time.enabled.top", ChatColor.RED + "\u2611 Maximum Time \u2611");
		defaults.put("gui.administration.arena.maximum.time.enabled.bottom", ChatColor.GOLD + "Set: %t%");
		defaults.put("gui.administration.arena.maximum.time.disabled", ChatColor.GRAY + "\u2612 Maximum Time \u2612");
		defaults.put("gui.administration.arena.maximum.fails.enabled.top", ChatColor.RED + "\u2611 Maximum Fails \u2611");
		defaults.put("gui.administration.arena.maximum.fails.enabled.bottom", ChatColor.GOLD + "Set: %f% fails");
		defaults.put("gui.administration.arena.maximum.fails.disabled", ChatColor.GRAY + "\u2612 Maximum Fails \u2612");
		defaults.put("gui.administration.arena.remove.bucket.top", ChatColor.RED + "\u274C Remove arena \u274C");
		defaults.put("gui.administration.arena.remove.bucket.bottom", ChatColor.DARK_RED + "\u26A0 This cannot be undone! \u26A0");
		defaults.put("gui.administration.arena.remove.banner.sure.top", ChatColor.RED + "\u26A0 Are you sure? \u26A0");
		defaults.put("gui.administration.arena.remove.banner.sure.bottom", ChatColor.DARK_RED + "This cannot be undone!");
		defaults.put("gui.administration.arena.reward.info.top", ChatColor.AQUA + "\u2042 Rewards \u2042");
		defaults.put("gui.administration.arena.reward.info.bottom", ChatColor.GRAY + "Set rewards for players");
		defaults.put("gui.administration.arena.reward.command.top", ChatColor.GOLD + "\u2762 Command \u2762");
		defaults.put("gui.administration.arena.reward.command.bottom", ChatColor.GREEN + "/%c%");
		defaults.put("gui.administration.arena.reward.add", ChatColor.GREEN + "\u2A01 Add reward \u2A01");
		defaults.put("gui.administration.lobby.set", ChatColor.GOLD + "\u2193 Set Lobby \u2193");
		defaults.put("gui.administration.lobby.teleport.top", ChatColor.AQUA + "\u2191 Teleport to lobby \u2191");
		// Holds four tokens in one line, %x%, %y% and %z% for the coordinates and %w% after "in",
		// matching the order of lobby.location.entry.
		defaults.put("gui.administration.lobby.teleport.bottom", ChatColor.GRAY + "X:%x% Y:%y% Z:%z% in %w%");
		defaults.put("gui.administration.setup.plugin.enabled", ChatColor.GREEN + "\u2611 Plugin enabled \u2611");
		defaults.put("gui.administration.setup.plugin.disabled", ChatColor.RED + "\u2612 Plugin disabled \u2612");
		defaults.put("gui.administration.setup.plugin.bottom", ChatColor.GRAY + "Enable plugin for games to be played");
		defaults.put("gui.administration.setup.random.enabled", ChatColor.GREEN + "\u2611 Random arena \u2611");
		defaults.put("gui.administration.setup.random.disabled", ChatColor.RED + "\u2612 Random arena \u2612");
		defaults.put("gui.administration.setup.random.bottom", ChatColor.GRAY + "Join random arena if none was selected");
		defaults.put("gui.administration.setup.particles.enabled", ChatColor.GREEN + "\u2611 Particles \u2611");
		defaults.put("gui.administration.setup.particles.disabled", ChatColor.RED + "\u2612 Particles \u2612");
		defaults.put("gui.administration.setup.particles.bottom", ChatColor.GRAY + "Enable particle effects");
		defaults.put("gui.administration.setup.lobby_teleport.enabled", ChatColor.GREEN + "\u2611 Lobby teleport \u2611");
		defaults.put("gui.administration.setup.lobby_teleport.disabled", ChatColor.RED + "\u2612 Lobby teleport \u2612");
		defaults.put("gui.administration.setup.lobby_teleport.bottom", ChatColor.GRAY + "Always teleport to lobby when a game is finished");
		defaults.put("gui.administration.setup.liquids.enabled", ChatColor.GREEN + "\u2611 Liquids \u2611");
		defaults.put("gui.administration.setup.liquids.disabled", ChatColor.RED + "\u2612 Liquids \u2612");
		defaults.put("gui.administration.setup.liquids.bottom", ChatColor.GRAY + "Touching liquids during a game counts as fail");
		defaults.put("gui.administration.setup.initial.top", ChatColor.DARK_GRAY + "\u2609 Initial setup \u2609");
		defaults.put("gui.administration.setup.initial.bottom", ChatColor.GRAY + "Reopen initial setup");
		defaults.put("gui.administration.initial_setup.title", "Initial Setup");
		defaults.put("gui.administration.initial_setup.block", ChatColor.GOLD + "\u2B27 Initial Setup \u2B27");
		defaults.put("gui.administration.initial_setup.lobby", ChatColor.GOLD + "\u2460 Set Lobby \u2460");
		defaults.put("gui.administration.initial_setup.arena.top", ChatColor.GOLD + "\u2461 Add arena \u2461");
		defaults.put("gui.administration.initial_setup.arena.bottom", ChatColor.GRAY + "Arena has to be enabled afterwards");
		defaults.put("gui.administration.initial_setup.optional.top", ChatColor.GOLD + "\u2462 Optional \u2462");
		defaults.put("gui.administration.initial_setup.optional.bottom", ChatColor.GRAY + "Tweak settings, create join signs, ...");
		defaults.put("gui.administration.initial_setup.enable.top", ChatColor.GOLD + "\u2463 Enable plugin \u2463");
		defaults.put("gui.administration.initial_setup.enable.bottom", ChatColor.GRAY + "Enable plugin to complete initial setup");
		defaults.put("gui.administration.initial_setup.done", ChatColor.GREEN + "\u2611 Done \u2611");
		defaults.put("gui.administration.initial_setup.print_instructions.top", ChatColor.DARK_AQUA + "\u2399 Print setup instructions \u2399");
		defaults.put("gui.administration.initial_setup.print_instructions.bottom.1", ChatColor.AQUA + "Display instructions in chat");
		defaults.put("gui.administration.initial_setup.print_instructions.bottom.2", ChatColor.GRAY + "For the use of commands");
		defaults.put("gui.administration.initial_setup.access_denied.top", ChatColor.RED + "\u274C Access denied \u274C");
		defaults.put("gui.administration.initial_setup.access_denied.bottom.1", ChatColor.GRAY + "Make sure you have all required");
		defaults.put("gui.administration.initial_setup.access_denied.bottom.2", ChatColor.GRAY + "administration permissions");
		defaults.put("gui.error.title", "Error");
		// Last default; any key added after this line is written to messages.yml on the next
		// setStandardConfig and is looked up in readConfig as well.
		defaults.put("gui.error.barrier", ChatColor.RED + "\u274C Something went wrong \u274C");
	}

	/**
	 * Get the customised message for a key, falling back to the default message
	 *
	 * @param key path in config
	 * @return custom message, default message, or the key itself if it is unknown
	 */
	public static String getMessagesString(String key) {
		// containsKey is checked instead of testing get for null, so a key stored in customs is
		// always served from there. For example, with plugin.enabled customised to "Ready", this
		// returns "Ready", while plugin.disabled falls through to its default.
		if (customs.containsKey(key))
			return customs.get(key);
		// Using the key as the last fallback means a misspelled or unregistered key shows up as
		// its own text, e.g. "foo.bar", instead of causing an exception or an empty message.
		return defaults.getOrDefault(key, key);
	}

	/**
	 * Checks if a default message exists for a certain key
	 * @param key the section to check for
	 * @return true if a default message exists for the key, false otherwise
	 */
	public static boolean doesKeyExist(String key) {
		// Only the built-in table is consulted, so a key written into messages.yml but missing
		// from defaults counts as unknown. readConfig ignores such keys too, so they can never be
		// customised.
		return defaults.containsKey(key);
	}

	// Config
	public static File getConfigFile() {
		// This is a relative path, resolved against the server process's working directory, giving
		// plugins/<plugin name>/messages.yml. A new File object is built on every call.
		return new File("plugins/" + BlockyJumpMain.getInstance().getDescription().getName(), "messages.yml");
	}

	public static FileConfiguration getConfigFileConfiguration() {
		// Parses the file anew on every call, so each caller gets its own configuration object
		// that reflects the file on disk at that moment.
		return YamlConfiguration.loadConfiguration(getConfigFile());
	}

	public static void setStandardConfig() {
		// A fresh copy of messages.yml as it is on disk before the defaults are added.
		FileConfiguration cfg = getConfigFileConfiguration();
		// With copyDefaults on, save writes every added default whose path is not already set in
		// the file and keeps the values already present. This is how new keys reach an existing
		// messages.yml without overwriting customised texts.
		cfg.options().copyDefaults(true);

		// Each default is registered under its dotted key, which the YAML file stores as nested
		// sections, e.g. plugin.prefix becomes prefix under plugin.
		for (Map.Entry<String, String> entry : defaults.entrySet()) {
			String path = entry.getKey();
			String value = entry.getValue();
			cfg.addDefault(path, value);
		}

		try {
			// Writes the merged content back to the same file that was read at the start of this
			// method.
			cfg.save(getConfigFile());
		} catch (IOException e){
			// A failed save is logged and printed but not rethrown, so prepareMessages still goes
			// on to readConfig and its ready message, and readConfig then works from whatever the
			// file already held.
			Util.log(MSG.CONFIG_MESSAGES_FAILED);
			e.printStackTrace();
		}
	}

	public static void readConfig() {
		// Read after setStandardConfig in normal startup, so it sees the file including the
		// defaults just written.
		FileConfiguration cfg = getConfigFileConfiguration();
		// A new map replaces the previous one, so calling readConfig again after the file was
		// edited drops customisations that were removed from it. For example, if the file holds
		// "Ready" for plugin.enabled, that text is stored; if the file holds the default text,
		// nothing is stored and lookups give the same text from defaults.
		customs = new HashMap<>();

		// keep only values that differ from the defaults; a key missing from the file reads as its
		// default
		for (String key : defaults.keySet())
			if (!Objects.equals(cfg.getString(key, defaults.get(key)), defaults.get(key)))
				customs.put(key, cfg.getString(key));

	}

	/**
	 * Startup entry point. The order matters: defaults must exist before they can be saved, and
	 * the file must be saved before it is read, so customs is built from a file that contains
	 * every key.
	 */
	public static void prepareMessages() {
		// Must come first, since the two following steps only iterate over the defaults map.
		setDefaults();
		// Adds keys that the file does not have yet, while leaving edited values in place.
		setStandardConfig();
		// After this call customs is non-null, so getMessagesString can be used safely from here
		// on.
		readConfig();
		// Runs once the three steps have returned, including when setStandardConfig has already
		// logged a failed save.
		Util.log(MSG.CONFIG_MESSAGES_READY);
	}
}
