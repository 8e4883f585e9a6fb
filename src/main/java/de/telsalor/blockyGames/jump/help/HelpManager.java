/*
 * Builds a tree of BlockyJump command parts and turns it into help text for the /bgj command.
 * initialiseCommandHelp declares the tree by constructing CommandPart objects, giving each its
 * argument word, optional input kind, parent, optional description and permission. getCommand
 * walks typed words down the tree through each part's children, and buildCommandString walks
 * parent links back up to print a usage string. The page methods combine these with MSG templates
 * and, for Player senders, permission checks. Lookups scan only the static command_parts list,
 * which registerCommandPart fills; while it is empty they return the not-found, no-content or
 * empty results.
 */
package de.telsalor.blockyGames.jump.help;

import de.telsalor.blockyGames.jump.BlockyJumpMain;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.utils.AbstractInstanceReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Apart from the constructor, which only hands the plugin instance to AbstractInstanceReceiver,
 * every member is static, so help output does not depend on which HelpManager instance exists.
 */
public class HelpManager extends AbstractInstanceReceiver {

    /**
     * Registration order matters: getCommand picks the first entry whose argument matches the
     * first typed word, and getRunnableCommands keeps this order for the paged listing.
     */
    private static final List<CommandPart> command_parts = new ArrayList<>();
    /**
     * Page size for getHelpPage; page n starts at index (n - 1) * PER_PAGE of the runnable list.
     */
    public static final int PER_PAGE = 5;

    public HelpManager(BlockyJumpMain instance) {
        super(instance);
    }

    /**
     * Each part's place in the tree comes only from the parent passed to its constructor; the
     * nested braces limit local variable scope and do not affect parentage. Nothing in this method
     * adds to command_parts directly.
     */
    public static void initialiseCommandHelp() {
        // The root has no parent, so buildCommandString prints it as "/bgj" with no trailing
        // space, unlike every deeper part.
        CommandPart bgj = new CommandPart("bgj", "opens the BlockyJump GUI [p]", "blockyjump.player.basic");
        {
            CommandPart join = new CommandPart("join", bgj, "opens the BlockyJump Join GUI [p]", "blockyjump.player.join");
            {
                CommandPart join_arena = new CommandPart("arena", CommandInputType.ARENA, join, "join a BlockyJump arena, selects a random one or shows a list when no name is given [p]", "blockyjump.player.join");
                new CommandPart("player", CommandInputType.PLAYER, join_arena, "forces a player to join a BlockyJump arena [p][c]", "blockyjump.admin.join");
            }

            CommandPart leave = new CommandPart("leave", bgj, "leave the BlockyJump game you are in [p]", "blockyjump.player.leave");
            new CommandPart("player", CommandInputType.PLAYER, leave, "forces a player to leave a BlockyJump arena [p][c]", "blockyjump.admin.leave");

            new CommandPart("check", bgj, "teleports you to your last checkpoint [p]", "blockyjump.player.check");

            CommandPart challenge = new CommandPart("challenge", bgj, "opens the BlockyJump Challenge GUI [p]", "blockyjump.player.challenge");
            {
                // Parts built with only a permission carry no description of their own;
                // getHelpCommandPage then borrows the description of the first input child that
                // has one.
                CommandPart challenge_player = new CommandPart("player", CommandInputType.PLAYER, challenge, "blockyjump.player.challenge");
                new CommandPart("arena", CommandInputType.ARENA, challenge_player, "challenge a player for a specific arena [p]", "blockyjump.player.challenge");
                new CommandPart("accept", challenge, "accept a challenge [p]", "blockyjump.player.challenge");
                new CommandPart("decline", challenge, "decline a challenge [p]", "blockyjump.player.challenge");
            }
            new CommandPart("list", bgj, "shows a list of arenas [p][c]", "blockyjump.player.list");

            CommandPart stats = new CommandPart("stats", bgj, "opens the BlockyJump Statistics GUI [p]", "blockyjump.player.stats");
            // The block after "personal" is not nested under it: stats_arena names stats as its
            // parent, so "/bgj stats arena <arena>" is a sibling path of "personal".
            new CommandPart("personal", stats, "shows the player's BlockyJump stats [p]", "blockyjump.player.stats");
            {
                CommandPart stats_arena = new CommandPart("arena", stats, "blockyjump.player.stats");
                new CommandPart("arena", CommandInputType.ARENA, stats_arena, "shows leaderboard of specific arena [p][c]", "blockyjump.player.stats");
            }
            new CommandPart("server", stats, "shows the server's BlockyJump leaderboard [p][c]", "blockyjump.player.stats");

            CommandPart help = new CommandPart("help", bgj, "shows help page [p][c]", "blockyjump.player.help");
            new CommandPart("page", CommandInputType.CUSTOM, help, "shows specified page of help [p][c]", "blockyjump.player.help");
            new CommandPart("cmd", CommandInputType.CUSTOM, help, "shows help for specified command (without slash) [p][c]", "blockyjump.player.help");
        }
        CommandPart admin = new CommandPart("admin", bgj, "opens the BlockyJump Administration GUI [p]", "blockyjump.admin.basic");
        {
            CommandPart arena = new CommandPart("arena", admin, "opens the BlockyJump Arena GUI [p]", "blockyjump.admin.arena");
            {
                CommandPart arena_add = new CommandPart("add", arena, "blockyjump.admin.arena");
                {
                    CommandPart arena_add_name = new CommandPart("name", CommandInputType.CUSTOM, arena_add, "add arena with specified name and enter edit mode [p]", "blockyjump.admin.arena");
                    {
                        // Each coordinate is a CUSTOM part whose parent is the previous one,
                        // giving one input per depth: "/bgj admin arena add <name> <pos1_x> ...
                        // <spawn_z> <world>". getCommand accepts one arbitrary word at each depth
                        // because the input child's level equals the word index.
                        CommandPart arena_add_name_pos1_x = new CommandPart("pos1_x", CommandInputType.CUSTOM, arena_add_name, "blockyjump.admin.arena");
                        {
                            CommandPart arena_add_name_pos1_x_pos1_y = new CommandPart("pos1_y", CommandInputType.CUSTOM, arena_add_name_pos1_x, "blockyjump.admin.arena");
                            {
                                CommandPart arena_add_name_pos1_x_pos1_y_pos1_z = new CommandPart("pos1_z", CommandInputType.CUSTOM, arena_add_name_pos1_x_pos1_y, "blockyjump.admin.arena");
                                {
                                    CommandPart arena_add_name_pos1_x_pos1_y_pos1_z_pos2_x = new CommandPart("pos2_x", CommandInputType.CUSTOM, arena_add_name_pos1_x_pos1_y_pos1_z, "blockyjump.admin.arena");
                                    {
                                        CommandPart arena_add_name_pos1_x_pos1_y_pos1_z_pos2_x_pos2_y = new CommandPart("pos2_y", CommandInputType.CUSTOM, arena_add_name_pos1_x_pos1_y_pos1_z_pos2_x, "blockyjump.admin.arena");
                                        {
                                            CommandPart arena_add_name_pos1_x_pos1_y_pos1_z_pos2_x_pos2_y_pos2_z = new CommandPart("pos2_z", CommandInputType.CUSTOM, arena_add_name_pos1_x_pos1_y_pos1_z_pos2_x_pos2_y, "blockyjump.admin.arena");
                                            {
                                                CommandPart arena_add_name_pos1_x_pos1_y_pos1_z_pos2_x_pos2_y_pos2_z_spawn_x = new CommandPart("spawn_x", CommandInputType.CUSTOM, arena_add_name_pos1_x_pos1_y_pos1_z_pos2_x_pos2_y_pos2_z, "blockyjump.admin.arena");
                                                {
                                                    CommandPart arena_add_name_pos1_x_pos1_y_pos1_z_pos2_x_pos2_y_pos2_z_spawn_x_spawn_y = new CommandPart("spawn_y", CommandInputType.CUSTOM, arena_add_name_pos1_x_pos1_y_pos1_z_pos2_x_pos2_y_pos2_z_spawn_x, "blockyjump.admin.arena");
                                                    {
                                                        CommandPart arena_add_name_pos1_x_pos1_y_pos1_z_pos2_x_pos2_y_pos2_z_spawn_x_spawn_y_spawn_z = new CommandPart("spawn_z", CommandInputType.CUSTOM, arena_add_name_pos1_x_pos1_y_pos1_z_pos2_x_pos2_y_pos2_z_spawn_x_spawn_y, "blockyjump.admin.arena");
                                                        {
                                                            new CommandPart("world", CommandInputType.CUSTOM, arena_add_name_pos1_x_pos1_y_pos1_z_pos2_x_pos2_y_pos2_z_spawn_x_spawn_y_spawn_z, "add arena entirely by command [p][c]", "blockyjump.admin.arena");
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                CommandPart arena_edit = new CommandPart("edit", arena, "blockyjump.admin.arena");
                new CommandPart("arena", CommandInputType.ARENA, arena_edit, "enter edit mode for given arena [p]", "blockyjump.admin.arena");

                CommandPart arena_remove = new CommandPart("remove", arena, "blockyjump.admin.arena");
                new CommandPart("arena", CommandInputType.ARENA, arena_remove, "remove arena with given name [p][c]", "blockyjump.admin.arena");
                {
                    // Despite sitting inside the braces after "remove", reward (like cooldown and
                    // max below) names arena as its parent.
                    CommandPart arena_reward = new CommandPart("reward", arena, "blockyjump.admin.arena");
                    CommandPart arena_reward_set = new CommandPart("set", arena_reward, "blockyjump.admin.arena");
                    {
                        CommandPart arena_reward_set_cmd = new CommandPart("cmd", arena_reward_set, "blockyjump.admin.arena");
                        CommandPart arena_reward_set_cmd_arena = new CommandPart("arena", CommandInputType.ARENA, arena_reward_set_cmd, "blockyjump.admin.arena");
                        new CommandPart("cmd", CommandInputType.CUSTOM, arena_reward_set_cmd_arena, "set reward command of arena, use %p% for player name [p][c]", "blockyjump.admin.arena");
                    }
                    CommandPart arena_reward_remove = new CommandPart("remove", arena_reward, "blockyjump.admin.arena");
                    new CommandPart("arena", CommandInputType.ARENA, arena_reward_remove, "remove the reward for completing the arena [p][c]", "blockyjump.admin.arena");
                }
                {
                    CommandPart arena_cooldown = new CommandPart("cooldown", arena, "blockyjump.admin.arena");
                    CommandPart arena_cooldown_set = new CommandPart("set", arena_cooldown, "blockyjump.admin.arena");
                    {
                        CommandPart arena_cooldown_set_arena = new CommandPart("arena", CommandInputType.ARENA, arena_cooldown_set, "blockyjump.admin.arena");
                        new CommandPart("time", CommandInputType.CUSTOM, arena_cooldown_set_arena, "set cooldown timer for arena (in minutes) [p][c]", "blockyjump.admin.arena");
                    }
                    CommandPart arena_cooldown_remove = new CommandPart("remove", arena_cooldown, "blockyjump.admin.arena");
                    new CommandPart("arena", CommandInputType.ARENA, arena_cooldown_remove, "remove cooldown timer for arena [p][c]", "blockyjump.admin.arena");
                }
                {
                    CommandPart arena_max = new CommandPart("max", arena, "blockyjump.admin.arena");
                    CommandPart arena_max_set = new CommandPart("set", arena_max, "blockyjump.admin.arena");
                    {
                        CommandPart arena_max_set_fails = new CommandPart("fails", arena_max_set, "blockyjump.admin.arena");
                        CommandPart arena_max_set_fails_arena = new CommandPart("arena", CommandInputType.ARENA, arena_max_set_fails, "blockyjump.admin.arena");
                        new CommandPart("fails", CommandInputType.CUSTOM, arena_max_set_fails_arena, "set max fails for arena [p][c]", "blockyjump.admin.arena");
                    }
                    {
                        CommandPart arena_max_set_time = new CommandPart("time", arena_max_set, "blockyjump.admin.arena");
                        CommandPart arena_max_set_time_arena = new CommandPart("arena", CommandInputType.ARENA, arena_max_set_time, "blockyjump.admin.arena");
                        new CommandPart("time", CommandInputType.CUSTOM, arena_max_set_time_arena, "set max time for arena in seconds [p][c]", "blockyjump.admin.arena");
                    }
                    CommandPart arena_max_remove = new CommandPart("remove", arena_max, "blockyjump.admin.arena");
                    {
                        CommandPart arena_max_remove_fails = new CommandPart("fails", arena_max_remove, "blockyjump.admin.arena");
                        new CommandPart("arena", CommandInputType.ARENA, arena_max_remove_fails, "remove max fails for arena [p][c]", "blockyjump.admin.arena");
                    }
                    {
                        CommandPart arena_max_remove_time = new CommandPart("time", arena_max_remove, "blockyjump.admin.arena");
                        new CommandPart("arena", CommandInputType.ARENA, arena_max_remove_time, "remove max time for arena [p][c]", "blockyjump.admin.arena");
                    }
                }
                new CommandPart("list", arena, "shows a list of enabled and disabled arenas [p][c]", "blockyjump.admin.arena");
                CommandPart arena_enable = new CommandPart("enable", arena, "blockyjump.admin.arena");
                new CommandPart("arena", CommandInputType.ARENA, arena_enable, "enables arena with given name [p][c]", "blockyjump.admin.arena");
                CommandPart arena_disable = new CommandPart("disable", arena, "blockyjump.admin.arena");
                new CommandPart("arena", CommandInputType.ARENA, arena_disable, "disables arena with given name [p][c]", "blockyjump.admin.arena");

            }

            // actionset is built without a description, so on its own help page the description is
            // taken from its first described input child, if one exists.
            CommandPart actionset = new CommandPart("actionset", admin, "blockyjump.admin.actionset");
            {
                CommandPart actionset_add = new CommandPart("add", actionset, "blockyjump.admin.actionset");
                new CommandPart("name", CommandInputType.CUSTOM, actionset_add, "add action set with specified name and enter edit mode [p][c]", "blockyjump.admin.actionset");
                CommandPart actionset_edit = new CommandPart("edit", actionset, "blockyjump.admin.actionset");
                new CommandPart("name", CommandInputType.CUSTOM, actionset_edit, "enter edit mode for given action set [p]", "blockyjump.admin.actionset");
                CommandPart actionset_remove = new CommandPart("remove", actionset, "blockyjump.admin.actionset");
                new CommandPart("name", CommandInputType.CUSTOM, actionset_remove, "remove action set with given name [p][c]", "blockyjump.admin.actionset");
                new CommandPart("list", actionset, "shows a list of action sets [p][c]", "blockyjump.admin.actionset");
            }

            CommandPart lobby = new CommandPart("lobby", admin, "opens the BlockyJump Lobby GUI [p]", "blockyjump.admin.lobby");
            {
                CommandPart lobby_set = new CommandPart("set", lobby, "set lobby location to player's current location [p]", "blockyjump.admin.lobby");
                {
                    // The x, y, z, world inputs chain under "set" the same way as the arena
                    // coordinates, while "set" itself has a description and so also runs without
                    // them.
                    CommandPart lobby_set_x = new CommandPart("x", CommandInputType.CUSTOM, lobby_set, "blockyjump.admin.lobby");
                    {
                        CommandPart lobby_set_x_y = new CommandPart("y", CommandInputType.CUSTOM, lobby_set_x, "blockyjump.admin.lobby");
                        {
                            CommandPart lobby_set_x_y_z = new CommandPart("z", CommandInputType.CUSTOM, lobby_set_x_y, "blockyjump.admin.lobby");
                            {
                                new CommandPart("world", CommandInputType.CUSTOM, lobby_set_x_y_z, "set lobby location by command [p][c]", "blockyjump.admin.lobby");
                            }
                        }
                    }
                }
                new CommandPart("get", lobby, "shows lobby coordinates in chat [p][c]", "blockyjump.admin.lobby");
                new CommandPart("tp", lobby, "teleports player to lobby location [p]", "blockyjump.admin.lobby");
            }
            CommandPart setup = new CommandPart("setup", admin, "opens the BlockyJump Setup GUI [p], also initial setup [p][c]", "blockyjump.admin.setup");
            new CommandPart("enable", setup, "sets setting enable: Enables the plugin (disable turns it off), games can't be played when the plugin is disabled [p][c]", "blockyjump.admin.setup");
            new CommandPart("random", setup, "toggles setting random: When enabled, sends the player to a random arena when none is specified. Otherwise, a list will be shown [p][c]", "blockyjump.admin.setup");
            new CommandPart("lobby", setup, "toggles setting lobby: When enabled, teleports players to lobby after a game ends. Otherwise, they will be teleported back to their previous locations [p][c]", "blockyjump.admin.setup");
            new CommandPart("particles", setup, "toggles setting particles: When enabled, arena portals will spawn portal particles [p][c]", "blockyjump.admin.setup");
            new CommandPart("liquids", setup, "toggles setting liquids: When enabled, players will be teleported back to their last checkpoint on contact with liquids [p][c]", "blockyjump.admin.setup");
            {
                CommandPart open = new CommandPart("open", admin, "blockyjump.admin.open");
                new CommandPart("player", CommandInputType.PLAYER, open, "opens the GUI for a given player [p][c]", "blockyjump.admin.open");
            }
            new CommandPart("reload", admin, "reloads config and arena files [p][c]", "blockyjump.admin.reload");
        }
    }

    /**
     * Appends without checking for duplicates; a second part with the same first-level argument is
     * never found by getCommand because the earlier one matches first.
     */
    public static void registerCommandPart(CommandPart commandPart) {
        command_parts.add(commandPart);
    }

    /**
     * Expects page to start at 1. Example with 12 runnable commands: page 1 shows indexes 0-4 and
     * the "next page" footer, page 3 shows 10-11 and the end footer, page 4 has start 15 and
     * returns HELP_NO_CONTENT.
     */
    public static String getHelpPage(int page, CommandSender sender) {
        StringBuilder output = new StringBuilder();
        // Converts a 1-based page number into a list index: page 2 gives 2 * 5 - 5 = 5.
        int start = (page * PER_PAGE) - PER_PAGE;
        List<CommandPart> runnable_commands = getRunnableCommands(sender);
        // A page exists only if at least one runnable command falls at or after its start index;
        // otherwise the no-content message replaces header and footer.
        if (runnable_commands.size() > start) {
            // Fills the header template: %i% with the page number, %p% with the plugin prefix text
            // and %v% with the version from the plugin description.
            output.append(MSG.HELP_LIST_HEADER.toString().replace("%i%", String.valueOf(page)).replace("%p%", MSG.PLUGIN_PREFIX.toString()).replace("%v%", BlockyJumpMain.getInstance().getDescription().getVersion())).append("\n");
            // Always iterates PER_PAGE times; the inner size check skips the slots past the end of
            // the list on the last page.
            for (int i = 0; i < PER_PAGE; i++) {
                if (runnable_commands.size() > start + i) {
                    CommandPart command = runnable_commands.get(start + i);
                    String command_string = buildCommandString(command);
                    assert command_string != null;
                    // The possessive pattern strips the trailing space that buildCommandString
                    // leaves after non-root parts, so "/bgj check " is shown as "/bgj check".
                    output.append(MSG.HELP_LIST_ENTRY.toString().replace("%c%", command_string.replaceFirst("\\s++$", "")).replace("%d%", command.getDescription())).append("\n");
                }
            }
            // A footer pointing to page + 1 is shown only when items remain beyond this page; with
            // exactly 10 commands, page 2 gets the end footer.
            if (runnable_commands.size() > start + PER_PAGE) {
                output.append(MSG.HELP_LIST_FOOTER_CMD.toString().replace("%p%", String.valueOf(page + 1)));
            } else {
                output.append(MSG.HELP_LIST_FOOTER_END.toString());
            }
            return output.toString();
        } else {
            return MSG.HELP_NO_CONTENT.toString();
        }
    }

    /**
     * Produces the detail view for one command path such as "bgj join": header, usage line,
     * description, then the option lines from getCommandOptionsPageEntry.
     */
    public static String getHelpCommandPage(String commandInput, CommandSender sender) {
        CommandPart command = getCommand(commandInput);
        if (command == null) {
            return MSG.HELP_NOT_FOUND.toString();
        }
        // Only players are permission-checked; console and other senders see every command.
        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (!player.hasPermission(command.getPermission())) {
                return MSG.PLUGIN_NO_PERMISSION.toString();
            }
        }
        String current = buildCommandString(command);
        if (current == null) {
            return MSG.PLUGIN_WRONG.toString();
        }
        StringBuilder output = new StringBuilder();
        output.append(MSG.PLUGIN_HEADER.toString().replace("%p%", MSG.PLUGIN_PREFIX.toString()).replace("%v%", BlockyJumpMain.getInstance().getDescription().getVersion())).append("\n");
        output.append(MSG.HELP_SINGLE_CMD.toString().replace("%c%", current)).append("\n");
        // A part without a description uses the first input child that has one and stops there; if
        // none does, no description line is written.
        if (command.getDescription() == null) {
            for (CommandPart child : command.getChildren()) {
                if (child.isInput() && child.getDescription() != null) {
                    output.append(MSG.HELP_SINGLE_DESCRIPTION.toString().replace("%d%", child.getDescription())).append("\n");
                    break;
                }
            }
        } else {
            output.append(MSG.HELP_SINGLE_DESCRIPTION.toString().replace("%d%", command.getDescription())).append("\n");
        }
        // Passes the same raw input, so the options section resolves the same part again from the
        // words.
        output.append(getCommandOptionsPageEntry(commandInput, sender)).append("\n");
        output.append(MSG.HELP_SINGLE_FOOTER.toString());
        return output.toString();
    }

    /**
     * Rebuilds the typed command as "name arg1 arg2 " for the string overload; the trailing space
     * is harmless because String.split drops trailing empty strings.
     */
    public static String getCommandOptionsPageEntry(Command cmd, String[] args, CommandSender sender) {
        StringBuilder input = new StringBuilder(cmd.getName() + " ");
        for (String arg : args) {
            input.append(arg).append(" ");
        }
        return getCommandOptionsPageEntry(input.toString(), sender);
    }

    /**
     * Lists what can follow the resolved part: one line per runnable input descendant reachable
     * through an input child, plus one combined "<a|b|c>" line for the literal children. Returns
     * "" when nothing resolves.
     */
    public static String getCommandOptionsPageEntry(String input, CommandSender sender) {
        CommandPart current = getCommand(input);
        if (current == null) {
            return "";
        }
        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (!player.hasPermission(current.getPermission())) {
                return MSG.PLUGIN_NO_PERMISSION.toString();
            }
        }
        // For non-root parts this ends in a space, e.g. "/bgj join ", which the replaceFirst on
        // the option path relies on.
        String beginning = buildCommandString(current);
        assert beginning != null;

        StringBuilder options = new StringBuilder();
        StringBuilder output = new StringBuilder();

        // Children are handled in the order getChildren returns them, which decides both the order
        // of input lines and the order inside the literal choice list.
        for (CommandPart child : current.getChildren()) {
            if (child.isInput()) {
                // Collects the input child itself, if runnable, and every runnable input part
                // below it, in depth-first order.
                List<CommandPart> runnableInputChildren = getRunnableInputChildren(child, new ArrayList<>());
                for (CommandPart input_child : runnableInputChildren) {
                    String full = buildCommandString(input_child);
                    assert full != null;
                    // Cuts the shared prefix from the full path to keep only the continuation.
                    // Example for current "join": full "/bgj join <arena> <player> " becomes "
                    // <arena> <player> ", shown after "/bgj join". The prefix is passed to
                    // replaceFirst as a regular expression.
                    output.append(MSG.HELP_OPTIONS.toString().replace("%c%", beginning.replaceFirst("\\s++$", "")).replace("%o%", full.replaceFirst(beginning, " "))).append("\n");
                }
            } else {
                // Literal children are only gathered here and printed once after the loop.
                options.append(child.getArgument()).append("|");
            }
        }

        // Runs only when at least one literal child exists; the last character removed is the
        // trailing "|", so children join and leave give " <join|leave>".
        if (!options.toString().equals("")) {
            options = new StringBuilder(options.substring(0, options.length() - 1));
            output.append(MSG.HELP_OPTIONS.toString().replace("%c%", beginning.replaceFirst("\\s++$", "")).replace("%o%", " <" + options.toString() + ">"));
        }

        return output.toString();
    }

    /**
     * Resolves every word of the input, the last one included.
     */
    public static CommandPart getCommand(String input) {
        return getCommand(input, true);
    }

    /**
     * With showLast false the final word is not walked, so "bgj join Parkour" stops at join
     * instead of the arena input.
     */
    public static CommandPart getCommand(String input, boolean showLast) {
        CommandPart base = null;
        String[] args = input.split(" ");
        // The first word is compared against all registered parts in registration order, ignoring
        // case, not only against roots.
        for (CommandPart cmd : command_parts) {
            if (args[0].equalsIgnoreCase(cmd.getArgument())) {
                base = cmd;
                break;
            }
        }
        if (base == null) {
            return null;
        }
        CommandPart current = base;
        int length;
        // Example "bgj join Parkour Steve": i=1 matches literal join (level 1), i=2 has no literal
        // match and takes the input arena at level 2, i=3 takes input player at level 3, so the
        // player part is returned.
        if (showLast) {
            length = args.length;
        } else {
            length = args.length-1;
        }
        // Labelled so that a match at any stage moves straight to the next word instead of running
        // the input-child scan too.
        outer:
        for (int i = 0; i < length; i++) {
            // Index 0 was already consumed by the base lookup above.
            if (i == 0) {
                continue;
            }
            for (CommandPart child : current.getChildren()) {
                if (args[i].equalsIgnoreCase(child.getArgument())) {
                    current = child;
                    continue outer;
                }
            }
            for (CommandPart child : current.getChildren()) {
                // An input child accepts any word at its depth, once no literal sibling matched:
                // "bgj challenge accept" resolves to the accept part. When no child matches, the
                // word is skipped and current stays where it was.
                if (i == getCommandPartLevel(child) && child.isInput()) {
                    current = child;
                    continue outer;
                }
            }
        }
        return current;
    }

    /**
     * Returns null only for a null part. Root parts give "/" plus their argument; deeper parts
     * give every argument from the root down, input parts in angle brackets, each followed by a
     * space, e.g. "/bgj join <arena> ".
     */
    public static String buildCommandString(CommandPart cmd) {
        StringBuilder output = new StringBuilder("/");
        CommandPart current;
        if (cmd == null) {
            return null;
        }
        // The parentless check decides the format: a root is printed bare, without brackets even
        // if it is an input part.
        if (cmd.getParent() != null) {
            List<String> arguments = new ArrayList<>();
            current = cmd;
            while (current != null) {
                // Input parts are shown as placeholders like <arena> because any word is accepted
                // there.
                if (current.isInput()) {
                    arguments.add("<" + current.getArgument() + ">");
                } else {
                    arguments.add(current.getArgument());
                }
                current = current.getParent();
            }
            // The walk collects from the leaf upward, so reversing puts the root first.
            Collections.reverse(arguments);
            for (String s : arguments) {
                output.append(s).append(" ");
            }
        } else {
            output.append(cmd.getArgument());
        }
        return output.toString();
    }

    /**
     * Keeps runnable parts in registration order; players additionally lose those whose permission
     * they lack, while other senders get the full runnable list.
     */
    public static List<CommandPart> getRunnableCommands(CommandSender sender) {
        List<CommandPart> commands = new ArrayList<>();
        for (CommandPart command : command_parts) {
            if (command.isRunnable()) {
                commands.add(command);
            }
        }
        if (sender instanceof Player) {
            Player player = (Player) sender;
            List<CommandPart> selection = new ArrayList<>();
            for (CommandPart command : commands) {
                if (player.hasPermission(command.getPermission())) {
                    selection.add(command);
                }
            }
            return selection;
        } else {
            return commands;
        }
    }

    /**
     * Adds to and returns the caller's list, so callers pass a fresh list; the starting part
     * itself is included when it is both runnable and an input.
     */
    public static List<CommandPart> getRunnableInputChildren(CommandPart command, List<CommandPart> list) {
        if (command.isRunnable() && command.isInput()) {
            list.add(command);
        }
        // A leaf returns at once; the loop below would have done nothing for it anyway.
        if (command.getChildren().size() == 0) {
            return list;
        }
        for (CommandPart child : command.getChildren()) {
            getRunnableInputChildren(child, list);
        }
        return list;
    }

    /**
     * Counts the parents above a part: a root is 0, join is 1, and the player part under join
     * arena is 3. getCommand compares this with the word index to accept input children.
     */
    public static int getCommandPartLevel(CommandPart command) {
        // Starting at -1 makes the part itself contribute the first increment, so a root ends at 0
        // and null gives -1.
        int i = -1;
        while (command != null) {
            i++;
            command = command.getParent();
        }
        return i;
    }

}
