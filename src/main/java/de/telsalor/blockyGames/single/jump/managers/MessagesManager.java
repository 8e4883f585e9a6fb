/*
 * Builds the plugin's chat and log texts, lets server owners override them in a messages.yml file,
 * and looks them up by dotted key. setDefaults fills an in-memory table of built-in texts with
 * color codes already embedded, setStandardConfig merges those texts into the YAML file without
 * touching values already there, and readConfig copies back only the texts that differ from the
 * built-in ones. getMessagesString then answers lookups from the overrides first, the built-in
 * table second, and the key itself last. prepareMessages runs the three loading steps in the order
 * they depend on each other.
 */
package de.telsalor.blockyGames.single.jump.managers;

import de.telsalor.blockyGames.single.jump.main.Main;
import de.telsalor.blockyGames.single.jump.utils.Util;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Holds everything in static maps and static methods, so the loaded texts are shared by every
 * caller for as long as the class stays loaded. No instance is ever needed.
 */
public class MessagesManager {

    /**
     * Built-in text for every known key; it is also the list of keys that setStandardConfig writes
     * and readConfig checks, so a key missing here is neither saved nor read from the file.
     */
    private static final HashMap<String, String> defaults = new HashMap<>();
    /**
     * Only the keys whose text in messages.yml differs from the built-in text; a key whose file
     * value matches the default is never stored here, and lookups fall through to defaults with
     * the same result.
     */
    private static final HashMap<String, String> customs = new HashMap<>();

    /**
     * Fills the defaults table and must run before setStandardConfig and readConfig, which both
     * iterate over it. Running it again overwrites each key with the same text. Because the file
     * treats dots as nesting, a key must never be the dotted prefix of another key, or one YAML
     * node would have to hold both a text and a section.
     */
    public static void setDefaults() {
        /*
         * PLUGIN CATEGORY
         */
        defaults.put("plugin.prefix", ChatColor.WHITE + "" + ChatColor.BOLD + "[" + ChatColor.DARK_AQUA + ChatColor.BOLD + "BlockyJump" + ChatColor.WHITE + ChatColor.BOLD + "]" + ChatColor.RESET);
        // Tokens such as %p% and %v% are left in the text as written; getMessagesString returns
        // them untouched, and filling them in is up to the caller.
        defaults.put("plugin.header", ChatColor.DARK_AQUA + "--------- %p%" + ChatColor.AQUA + " by blockdev" + ChatColor.GRAY + " v%v%" + ChatColor.DARK_AQUA + " ---------"); // %p% for plugin name, %v% for plugin version
        defaults.put("plugin.enabled", ChatColor.GREEN + "Plugin enabled");
        defaults.put("plugin.disabled", ChatColor.RED + "Plugin disabled");
        defaults.put("plugin.no_permission", ChatColor.RED + "No permission");
        defaults.put("plugin.wrong", ChatColor.RED + "Something went wrong");

        {
            // PLUGIN PATCHER CATEGORY
            defaults.put("plugin.patcher.noticed_update", ChatColor.YELLOW + "Noticed update from older version, patching changes if necessary");
            // %v% here is the only token in the patcher texts and stands for the version whose
            // changes were applied.
            defaults.put("plugin.patcher.patched", ChatColor.GREEN + "Patched changes of version %v%");
        }

        {
            // PLUGIN UPDATE CATEGORY
            defaults.put("plugin.update.check_failed", ChatColor.RED + "Could not check for updates: ");
            // check_failed ends in a colon and a space, so text appended right after it reads as
            // the reason for the failure.
            defaults.put("plugin.update.available", ChatColor.RED + "A newer version of this plugin is available on SpigotMC, please update");
        }

        /*
         * CONFIG CATEGORY
         */
        defaults.put("config.messages.ready", ChatColor.GREEN + "Messages ready");
        defaults.put("config.messages.failed", ChatColor.RED + "Messages config failed");
        defaults.put("config.ready", ChatColor.GREEN + "Config ready");
        defaults.put("config.ready_setup", ChatColor.GREEN + "Config ready, " + ChatColor.RED + "setup needed");
        defaults.put("config.failed", ChatColor.RED + "Config failed");
        defaults.put("config.arena.ready", ChatColor.GREEN + "Arena config ready");
        defaults.put("config.arena.failed", ChatColor.RED + "Arena config failed");
        /*
         * DATABASE CATEGORY
         */
        defaults.put("db.sqlite.ready", ChatColor.GREEN + "Local database ready");
        /*
         * PAPI CATEGORY
         */
        defaults.put("placeholderapi.enabled", ChatColor.GREEN + "PlaceholderAPI enabled");
        // Unlike almost every other entry this one has no color code, so it takes on whatever
        // formatting surrounds it where it is inserted.
        defaults.put("placeholderapi.no_data", "no data");

        /*
         * COMMAND CATEGORY
         */
        defaults.put("command.bgj.for_help", ChatColor.GRAY + "For help, type " + ChatColor.AQUA + "/bgj help");

        {
            // JOIN CATEGORY
            defaults.put("command.join.arena.none", ChatColor.RED + "There are no arenas yet");
            defaults.put("command.join.arena.specify", ChatColor.RED + "Specify arena: /bgj join <arena>");
            defaults.put("command.join.already_playing", ChatColor.RED + "You are already in a game");
            defaults.put("command.join.console_cannot_join", ChatColor.RED + "Console can't join game, try /bgj join <arena> <player>");

            defaults.put("command.join.player.not_found", ChatColor.RED + "Player could not be found");
            defaults.put("command.join.player.already_playing", ChatColor.RED + "Player is already in a game");
        }

        {
            // LEAVE CATEGORY
            defaults.put("command.leave.not_in_game", ChatColor.RED + "You are not in a game right now");
            defaults.put("command.leave.console_cannot_leave", ChatColor.RED + "Console can't leave game");
            defaults.put("command.leave.player.not_found", ChatColor.RED + "Player could not be found");
            defaults.put("command.leave.player.not_playing", ChatColor.RED + "Player is not in a game");
        }

        {
            // CHECK CATEGORY
            defaults.put("command.check.not_in_game", ChatColor.RED + "You are not in a game right now");
            defaults.put("command.check.console_cannot_teleport", ChatColor.RED + "Console can't teleport to checkpoint");
        }

        {
            // CHALLENGE CATEGORY
            defaults.put("command.challenge.already_challenged", ChatColor.RED + "You already challenged this player");
            // Two tokens in one text: %p% is the challenging player and %a% the arena, for example
            // "Steve challenged you in Arena Tower".
            defaults.put("command.challenge.challenged", ChatColor.DARK_AQUA + "%p% " + ChatColor.GOLD + "challenged you in Arena " + ChatColor.AQUA + "%a%");
            defaults.put("command.challenge.options", ChatColor.GRAY + "Your options: " + ChatColor.AQUA + "/bgj challenge accept" + ChatColor.GRAY + " or " + ChatColor.AQUA + "/bgj challenge decline");
            defaults.put("command.challenge.sent", ChatColor.GREEN + "Challenge sent, waiting for answer");
            defaults.put("command.challenge.player.accepted", ChatColor.GREEN + "%p% accepted your challenge");
            defaults.put("command.challenge.accepted", ChatColor.GREEN + "Challenge accepted");
            defaults.put("command.challenge.player.declined", ChatColor.RED + "%p% declined your challenge");
            defaults.put("command.challenge.declined", ChatColor.GREEN + "Challenge declined");
            defaults.put("command.challenge.no_challenges", ChatColor.RED + "You don't have any pending challenges");
            defaults.put("command.challenge.cannot_challenge_yourself", ChatColor.RED + "You can't challenge yourself");
            defaults.put("command.challenge.already_playing", ChatColor.RED + "You are already in a game");
            defaults.put("command.challenge.player.already_playing", ChatColor.RED + "Player is already in a game");
            defaults.put("command.challenge.console_cannot_challenge", ChatColor.RED + "Console can't challenge a player");
            defaults.put("command.challenge.player.not_found", ChatColor.RED + "Player could not be found");
        }

        {
            // LIST CATEGORY
            defaults.put("command.list.arena.none", ChatColor.RED + "There are no arenas yet");
            defaults.put("command.list.header", ChatColor.GOLD + "BlockyJump arenas:");
            // One list entry per arena; the header on the previous key and this entry are separate
            // keys, so a caller emits the header once and the entry once per arena.
            defaults.put("command.list.entry", ChatColor.GRAY + "- " + ChatColor.DARK_AQUA + "%n%"); // %n% for arena name
        }

        {
            // HELP CATEGORY
            defaults.put("command.help.not_found", ChatColor.RED + "Command not found, try " + ChatColor.AQUA + "/bgj help");
            // Plain text with no color code, unlike the other help texts.
            defaults.put("command.help.displaying", "Displaying help:");
        }

        {
            // ADMIN
            {
                defaults.put("command.admin.arena.exists", ChatColor.RED + "This arena name already exists");
                defaults.put("command.admin.arena.added", ChatColor.GREEN + "BlockyJump arena " + ChatColor.YELLOW + "%n%" + ChatColor.GREEN + " added"); // %n% for arena name
                defaults.put("command.admin.arena.enable", ChatColor.DARK_AQUA + "Enable arena by typing " + ChatColor.AQUA + "/bgj admin arena enable %n%"); // %n% for arena name
                // The console variant spells out the full argument list for adding an arena: name,
                // two corner positions, a spawn position and a world.
                defaults.put("command.admin.arena.console_cannot_edit", ChatColor.RED + "Console can't edit arenas. " + ChatColor.DARK_AQUA + "Try creating a new one with " +
                        ChatColor.AQUA + "/bgj admin arena add <name> <pos1_x> <pos1_y> <pos1_z> <pos2_x> <pos2_y> <pos2_z> <spawn_x> <spawn_y> <spawn_z> <world>");
                defaults.put("command.admin.arena.removed", ChatColor.GREEN + "Arena removed");
                defaults.put("command.admin.arena.reward.cmd.set", ChatColor.GREEN + "Reward command set");
                defaults.put("command.admin.arena.reward.cmd.removed", ChatColor.GREEN + "Reward command removed");
                defaults.put("command.admin.arena.max.fails.set", ChatColor.GREEN + "Max fails set");
                defaults.put("command.admin.arena.max.fails.removed", ChatColor.GREEN + "Max fails removed");
                defaults.put("command.admin.arena.max.time.set", ChatColor.GREEN + "Max time set");
                defaults.put("command.admin.arena.max.time.removed", ChatColor.GREEN + "Max time removed");
                defaults.put("command.admin.arena.cooldown.set", ChatColor.GREEN + "Cooldown timer set");
                defaults.put("command.admin.arena.cooldown.remove", ChatColor.GREEN + "Cooldown timer removed");
                defaults.put("command.admin.arena.list.none", ChatColor.RED + "There are no arenas yet, use /bgj admin arena add to create one");
                defaults.put("command.admin.arena.list.header", ChatColor.GOLD + "BlockyJump arenas:");
                // Enabled and disabled arenas use separate keys that differ only in color, green
                // for enabled and yellow for disabled, so the state shows without extra words.
                defaults.put("command.admin.arena.list.entry.enabled", ChatColor.GRAY + "- " + ChatColor.GREEN + "%n%"); // %n% for arena name
                defaults.put("command.admin.arena.list.entry.disabled", ChatColor.GRAY + "- " + ChatColor.YELLOW + "%n%");
                defaults.put("command.admin.arena.already_enabled", ChatColor.RED + "This arena is already enabled");
                defaults.put("command.admin.arena.enabled", ChatColor.GREEN + "Arena %n% is now enabled");
                defaults.put("command.admin.arena.already_disabled", ChatColor.RED + "This arena is already disabled");
                defaults.put("command.admin.arena.disabled", ChatColor.GREEN + "Arena %n% is now disabled");
            }
            {
                defaults.put("command.admin.lobby.set", ChatColor.GREEN + "Lobby set");
                defaults.put("command.admin.lobby.console_cannot_set", ChatColor.RED + "Cannot set lobby location from console, try " + ChatColor.AQUA + "/bgj admin lobby set <x> <y> <z> <world>");
                defaults.put("command.admin.lobby.location.header", ChatColor.GOLD + "Lobby location:");
                // Four tokens, %x%, %y%, %z% and %w%, give one line such as "X:10 Y:64 Z:-5 in
                // world".
                defaults.put("command.admin.lobby.location.entry", ChatColor.DARK_AQUA + "X:" + ChatColor.AQUA + "%x%" + ChatColor.DARK_AQUA + " Y:" + ChatColor.AQUA + "%y%" + ChatColor.DARK_AQUA + " Z:" + ChatColor.AQUA + "%z%" + ChatColor.DARK_AQUA + " in " + ChatColor.AQUA + "%w%"); // %x% for X, %y% for Y, %z% for Z, %w% for world
                defaults.put("command.admin.lobby.finish_setup", ChatColor.RED + "Finish setup before using this command");
                defaults.put("command.admin.lobby.teleported", ChatColor.GREEN + "Teleported to lobby");
                defaults.put("command.admin.lobby.console_cannot_teleport", ChatColor.RED + "Cannot teleport console to lobby, try /bgj admin lobby get");

            }
            {
                // The setup guide is eight keys numbered 1 to 8; each of the four steps takes two
                // keys, an odd-numbered title and an even-numbered command or hint under it.
                defaults.put("command.admin.setup.line.1", ChatColor.GRAY + "1) " + ChatColor.DARK_AQUA + "Set lobby");
                defaults.put("command.admin.setup.line.2", ChatColor.AQUA + "    /bgj admin lobby set");
                defaults.put("command.admin.setup.line.3", ChatColor.GRAY + "2) " + ChatColor.DARK_AQUA + "Create arena");
                defaults.put("command.admin.setup.line.4", ChatColor.AQUA + "    /bgj admin arena add <name>");
                defaults.put("command.admin.setup.line.5", ChatColor.GRAY + "3) " + ChatColor.DARK_AQUA + "Optional");
                defaults.put("command.admin.setup.line.6", ChatColor.GRAY + "    Tweak settings, create join signs, ...");
                defaults.put("command.admin.setup.line.7", ChatColor.GRAY + "4) " + ChatColor.DARK_AQUA + "Enable plugin");
                defaults.put("command.admin.setup.line.8", ChatColor.AQUA + "    /bgj admin setup enable");
                // Each setup toggle has a .false and a .true text, chosen by the option's new
                // value; both enable texts are green even though one reports the plugin disabled.
                defaults.put("command.admin.setup.enable.false", ChatColor.GREEN + "Plugin disabled");
                defaults.put("command.admin.setup.enable.true", ChatColor.GREEN + "Plugin enabled");
                // Here .false announces random selection and .true announces a list, so the suffix
                // names the value passed and not the behaviour described.
                defaults.put("command.admin.setup.random.false", ChatColor.GREEN + "A random arena will be selected when none is specified");
                defaults.put("command.admin.setup.random.true", ChatColor.GREEN + "A list of arenas will be shown when none is specified");
                defaults.put("command.admin.setup.teleport.false", ChatColor.GREEN + "Players will be teleported back to their previous location");
                defaults.put("command.admin.setup.teleport.true", ChatColor.GREEN + "Players will be teleported to the lobby");
                defaults.put("command.admin.setup.particles.false", ChatColor.GREEN + "Portals won't spawn particles");
                defaults.put("command.admin.setup.particles.true", ChatColor.GREEN + "Portals will spawn particles");
            }
            {
                defaults.put("command.admin.reload.reloaded", ChatColor.GREEN + "Files reloaded");

            }
        }

        /*
         * LISTENER CATEGORY
         */
        defaults.put("listener.command.not_allowed", ChatColor.RED + "This command is not allowed in the arena. To leave, type /bgj leave");
        defaults.put("listener.quit.could_not_leave", ChatColor.RED + "Quitting player couldn't leave game");
        defaults.put("listener.join.setup", ChatColor.YELLOW + "Setup BlockyJump " + ChatColor.AQUA + "/bgj admin setup");

        /*
         * GAME CATEGORY
         */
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
        defaults.put("game.lost.winner", ChatColor.GREEN + "The winner is " + ChatColor.GOLD + "%w%"); // %w% for winner
        // End-of-game line with %t% for the elapsed time and %f% for the number of fails, e.g.
        // "Time: 1 min, 5 sec Fails: 3".
        defaults.put("game.end.stats", ChatColor.DARK_AQUA + "Time: " + ChatColor.AQUA + "%t%" + ChatColor.DARK_AQUA + " Fails: " + ChatColor.AQUA + "%f%"); // %t% for time, %f% for fails

        defaults.put("game.left", ChatColor.GREEN + "Left game");
        defaults.put("game.not_ready", ChatColor.RED + "Plugin not ready");
        // %t% is the remaining wait, presumably built from the stopwatch fragments below.
        defaults.put("game.wait", ChatColor.RED + "Wait %t% before playing again");

        /*
         * TIME CATEGORY
         */
        defaults.put("time.stopwatch.hours", "%h% h, "); // %h% for hours
        // The hours and minutes fragments end in a comma and a space while seconds does not, so
        // joining them in order yields "1 h, 5 min, 3 sec" with no trailing separator.
        defaults.put("time.stopwatch.minutes", "%m% min, "); // %m% for minutes
        defaults.put("time.stopwatch.seconds", "%s% sec"); // %s% for seconds

        /*
         * EDIT MODE CATEGORY
         */
        defaults.put("edit_mode.instructions.line.1", ChatColor.DARK_AQUA + "Instructions:");
        defaults.put("edit_mode.instructions.line.2", ChatColor.GRAY + "- Left click with " + ChatColor.AQUA + "golden axe" + ChatColor.GRAY + " on two boundary blocks to " + ChatColor.AQUA + "select arena");
        defaults.put("edit_mode.instructions.line.3", ChatColor.GRAY + "- Stand where you want the " + ChatColor.AQUA + "arena spawn" + ChatColor.GRAY + " to be and left click with " + ChatColor.AQUA + "stick");
        defaults.put("edit_mode.instructions.line.4", ChatColor.GRAY + "- If you want to set a " + ChatColor.AQUA + "portal" + ChatColor.GRAY + ", stand where you want it to be and left click with " + ChatColor.AQUA + "rod");
        defaults.put("edit_mode.instructions.line.5", ChatColor.GRAY + "- Click with emerald once you're " + ChatColor.GREEN + "done");
        defaults.put("edit_mode.bounds.set", ChatColor.GREEN + "Arena boundaries set");
        defaults.put("edit_mode.bounds.first", ChatColor.GREEN + "First position set, select second position");
        defaults.put("edit_mode.spawn.set", ChatColor.GREEN + "Spawn set");
        defaults.put("edit_mode.portal.disabled", ChatColor.GREEN + "Arena portal disabled");
        defaults.put("edit_mode.portal.set", ChatColor.GREEN + "Join portal set");
        defaults.put("edit_mode.finished", ChatColor.GOLD + "Arena setup finished");
        defaults.put("edit_mode.cancelled", ChatColor.RED + "Arena setup cancelled");

        /*
         * HELP CATEGORY
         */

        defaults.put("help.list.header",
                ChatColor.DARK_AQUA + "---" + ChatColor.GRAY + "[%i%]" + ChatColor.DARK_AQUA + "--- %p%" + ChatColor.AQUA + " by blockdev" + ChatColor.GRAY + " v%v% " + ChatColor.DARK_AQUA + "---" + ChatColor.GRAY + "[%i%]" + ChatColor.DARK_AQUA + "---"); // %p% for plugin name, %v% for plugin version, %i% for current page

        // One help entry: %c% is the command and %d% its description, shown in two colors on one
        // line.
        defaults.put("help.list.entry", ChatColor.DARK_AQUA + "%c% " + ChatColor.GRAY + "%d%"); // %c% is for command, %d% is for description

        // In the footer %p% is the next page number, while in the list header on the previous key
        // %p% is the plugin name; each token means what the comment on its own key says.
        defaults.put("help.list.footer.cmd", ChatColor.DARK_AQUA + "------------------- " + ChatColor.AQUA + "/bgj help %p%" + ChatColor.DARK_AQUA + " -------------------");  // %p% for page
        defaults.put("help.list.footer.end", ChatColor.DARK_AQUA + "--------------------------------------------------");

        // The empty string starts a String concatenation, since the + operator does not join two
        // ChatColor values directly.
        defaults.put("help.single.cmd", ChatColor.DARK_AQUA + "" + ChatColor.BOLD + "%c%"); // %c% is for command
        defaults.put("help.single.description", ChatColor.GRAY + "%d%"); // %d% is for description
        defaults.put("help.single.footer", ChatColor.DARK_AQUA + "-------------------- " + ChatColor.GRAY + "/bgj help" + ChatColor.DARK_AQUA + " --------------------");

        // Puts a command (%c%) and one option (%o%) side by side in two colors.
        defaults.put("help.options", ChatColor.DARK_AQUA + "%c%" + ChatColor.AQUA + "%o%"); // %c% is cmd, %o% is option


        /*
         * STATS CATEGORY
         */
        {
            // In this header %p% is the player's name, while on the next key %p% is the number of
            // games played and %w% the number won.
            defaults.put("stats.personal.header", ChatColor.GRAY + "------ " + ChatColor.WHITE + ChatColor.BOLD + "[" + ChatColor.DARK_AQUA + ChatColor.BOLD + "Stats" + ChatColor.WHITE + ChatColor.BOLD + "] " + ChatColor.AQUA + "%p%" + ChatColor.GRAY + " ------"); // %p% for players
            // Token letters are reused with different meanings across keys, so a caller must fill
            // each text according to its own key.
            defaults.put("stats.personal.amounts", ChatColor.DARK_AQUA + "Games played: " + ChatColor.AQUA + "%p%" + ChatColor.GRAY + " - " + ChatColor.DARK_AQUA + "Won: " + ChatColor.AQUA + "%w%");
            defaults.put("stats.personal.list", ChatColor.GRAY + "- " + ChatColor.DARK_AQUA + "%n%" + ChatColor.GRAY + " in " + ChatColor.AQUA + "%t%" + ChatColor.GRAY + " with " + ChatColor.AQUA + "%f%" + ChatColor.GRAY + " fail(s)"); // %n% for arena name, %t% for time, %f% for fails
            defaults.put("stats.personal.console_does_not_have", ChatColor.RED + "Console doesn't have personal stats, try " + ChatColor.AQUA + "/bgj help stats");
        }
        {
            defaults.put("stats.server.no_data", ChatColor.RED + "Not enough data, try again later");
            defaults.put("stats.server.header", ChatColor.GRAY + "--------------- " + ChatColor.WHITE + ChatColor.BOLD + "[" + ChatColor.DARK_AQUA + ChatColor.BOLD + "Stats" + ChatColor.WHITE + ChatColor.BOLD + "] " + ChatColor.AQUA + "Server" + ChatColor.GRAY + " ---------------");
            // Here %p% is the player or players holding the record and %a% the amount, whereas in
            // stats.server.list %a% is the arena name.
            defaults.put("stats.server.most.played", ChatColor.DARK_AQUA + "Most games played: " + ChatColor.AQUA + "%p% (%a%)"); // %p% for players, %a% for amount
            defaults.put("stats.server.most.won", ChatColor.DARK_AQUA + "Most games won: " + ChatColor.AQUA + "%p% (%a%)");
            defaults.put("stats.server.list", ChatColor.GRAY + "- " + ChatColor.DARK_AQUA + "%a%: " + ChatColor.AQUA + "%p%" + ChatColor.GRAY + " in " + ChatColor.AQUA + "%t%" + ChatColor.GRAY + " with " + ChatColor.AQUA + "%f%" + ChatColor.GRAY + " fail(s)"); // %a% for arena name, %p% for player, %t% for time, %f% for fails
        }
        {
            defaults.put("stats.arena.header", ChatColor.GRAY + "---------- " + ChatColor.WHITE + ChatColor.BOLD + "[" + ChatColor.DARK_AQUA + ChatColor.BOLD + "Stats" + ChatColor.WHITE + ChatColor.BOLD + "] " + ChatColor.AQUA + "%a%" + ChatColor.GRAY + " ----------");
            // %i% is the rank in the arena list, giving lines such as "1) Steve in 42 sec with 0
            // fail(s)".
            defaults.put("stats.arena.list", ChatColor.GRAY + "%i%) " + ChatColor.DARK_AQUA + "%p%" + ChatColor.GRAY + " in " + ChatColor.AQUA + "%t%" + ChatColor.GRAY + " with " + ChatColor.AQUA + "%f%" + ChatColor.GRAY + " fail(s)"); // %i% for index, %p% for player name, %t% for time, %f% for fails
        }

        /*
         * SCOREBOARD CATEGORY
         */
        defaults.put("scoreboard.arena.head", ChatColor.GRAY + "\u00BB Arena:"); // \u00BB is »
        // The scoreboard keeps headings and values as separate keys, one line each, so a heading
        // and its value can be recolored independently.
        defaults.put("scoreboard.arena.line", ChatColor.AQUA + "%n%"); // %n% for arena name
        defaults.put("scoreboard.timer.head", ChatColor.GRAY + "\u00BB Timer:");
        defaults.put("scoreboard.timer.line", ChatColor.AQUA + "%t%"); // %t% for time
        defaults.put("scoreboard.timer_max.line", ChatColor.AQUA + "%t%");
        defaults.put("scoreboard.fails.head", ChatColor.GRAY + "\u00BB Fails:");
        defaults.put("scoreboard.fails.line", ChatColor.AQUA + "%f%"); // %f% for fails
        // Used when the arena has a fail limit: %f% is the current fail count and %m% the limit,
        // e.g. "3 / 10".
        defaults.put("scoreboard.fails_max.line", ChatColor.AQUA + "%f% / %m%"); // %m% for max fails
        defaults.put("scoreboard.fails.timeout", ChatColor.RED + "Time out");

        /*
         * ITEM CATEGORY
         */
        defaults.put("item.game.checkpoint", ChatColor.DARK_GREEN + "Checkpoint");
        defaults.put("item.game.hide", ChatColor.DARK_GREEN + "Hide Players");
        defaults.put("item.game.leave", ChatColor.RED + "Leave");
        defaults.put("item.edit.bounds", ChatColor.DARK_GREEN + "Arena Bounds");
        defaults.put("item.edit.spawn", ChatColor.DARK_GREEN + "Set Spawn");
        defaults.put("item.edit.portal", ChatColor.DARK_GREEN + "Set Portal");
        defaults.put("item.edit.finish", ChatColor.DARK_GREEN + "Finish");
    }

    /**
     * Resolves a key in three steps: the file override, then the built-in text, then the key
     * itself. With "plugin.enabled" unchanged in the file, the built-in green text comes back;
     * with an unknown key such as "foo.bar", the result is the string "foo.bar", so a typo shows
     * up in chat instead of causing an exception.
     */
    public static String getMessagesString(final String key) {
        // Overrides win over defaults; since customs only ever holds keys taken from defaults,
        // every key found here also has a default.
        if (customs.containsKey(key)) return customs.get(key);
        return defaults.getOrDefault(key, key);
    }

    /**
     * Checks only the built-in table, so a key that exists only in messages.yml counts as unknown.
     */
    public static boolean doesKeyExist(String key) {
        return defaults.containsKey(key);
    }

    public static File getConfigFile() {
        // The path is relative to the server's working directory and uses the plugin's name from
        // its description as the folder, e.g. plugins/BlockyJump/messages.yml. A new File is built
        // on every call.
        return new File("plugins/" + Main.instance.getDescription().getName(), "messages.yml");
    }

    public static FileConfiguration getConfigFileConfiguration() {
        // Reads the file from disk anew on each call, so edits made since the last load are picked
        // up; Bukkit's loader yields an empty configuration when the file is missing.
        return YamlConfiguration.loadConfiguration(MessagesManager.getConfigFile());
    }

    /**
     * Writes every built-in key into messages.yml while keeping the values an owner has already
     * changed. Must run after setDefaults, or nothing is added.
     */
    public static void setStandardConfig() {
        FileConfiguration cfg = MessagesManager.getConfigFileConfiguration();
        // With copyDefaults enabled, save writes the default value only for paths the file does
        // not already set. For example, a file holding a custom plugin.prefix keeps it, and every
        // other key is added with its built-in text.
        cfg.options().copyDefaults(true);

        for (Map.Entry<String, String> entry : defaults.entrySet()) {
            String path = entry.getKey();
            String value = entry.getValue();
            // Dots in the key become nested YAML sections, so "plugin.update.available" is saved
            // as available under update under plugin.
            cfg.addDefault(path, value);
        }

        try {
            // Saving creates the file if it does not exist yet; afterwards the file contains every
            // default key plus whatever extra keys it already held.
            cfg.save(MessagesManager.getConfigFile());
        } catch (IOException e) {
            // A failed save is logged and its trace printed, but no exception leaves the method,
            // so prepareMessages continues and readConfig falls back to defaults for keys the file
            // lacks.
            Util.log("config.messages.failed");
            e.printStackTrace();
        }
    }


    /**
     * Expects setStandardConfig to have written every default key into the file first. A key the
     * file lacks, e.g. after that save failed, reads as its default. Keys in the file that are not
     * defaults are ignored.
     */
    public static void readConfig() {
        // Loads the file again rather than reusing the configuration from setStandardConfig, so it
        // sees exactly what was saved to disk.
        FileConfiguration cfg = MessagesManager.getConfigFileConfiguration();

        // For each built-in key, getString with the default as fallback returns the default when
        // the key is absent, so only a present and different value is treated as an override.
        for (final String key : defaults.keySet())
            if (!cfg.getString(key, defaults.get(key)).equals(defaults.get(key))) {
                // This second read has no fallback, but it only runs for keys shown above to be
                // present with a value other than the default.
                customs.put(key, cfg.getString(key));
            }

    }

    /**
     * Loading order matters: setDefaults fills the key list, setStandardConfig uses it to complete
     * the file, and readConfig compares the completed file against it. Running readConfig before
     * the defaults exist would check no keys and leave customs empty.
     */
    public static void prepareMessages() {
        setDefaults();
        setStandardConfig();
        readConfig();
        // Reached even when saving the file failed, because that failure is caught inside
        // setStandardConfig.
        Util.log("config.messages.ready");
    }
}
