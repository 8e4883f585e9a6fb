/*
 * Builds a static tree of command help nodes and turns it into chat text for the help command.
 * initialiseCommandHelp links every node to its parent, and getCommand later walks that tree word
 * by word from the list cmds. buildCommandBeginning rebuilds a node's slash path by climbing its
 * parent links. getHelpPage pages through the runnable entries the sender may use, while
 * getHelpCommand and getCommandOptions describe one node and list its sub-commands and parameter
 * forms. Players are checked against each node's permission, and any other sender, such as the
 * console, skips those checks.
 */
package de.telsalor.blockyGames.single.jump.managers;

import de.telsalor.blockyGames.single.jump.main.Main;
import de.telsalor.blockyGames.single.jump.utils.CommandHelp;
import de.telsalor.blockyGames.single.jump.utils.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HelpManager {

    /**
     * Every lookup starts here: getCommand takes the first entry whose arg matches the first word,
     * and findRunnables keeps this list's order, which is also the order of the help pages.
     */
    public static List<CommandHelp> cmds = new ArrayList();
    /**
     * Number of entries per help page; getHelpPage starts page n at index PER_PAGE * n - PER_PAGE.
     */
    public static final int PER_PAGE = 5;

    /**
     * Must run before any other method here, because they all read the tree it builds. Each call
     * constructs a new set of node objects. A node built from a name is a sub-command word. A node
     * built from a String array is a parameter form of its parent, shown as <name> placeholders.
     */
    public static void initialiseCommandHelp() {
        // The root has no parent, so buildCommandBeginning renders it as just "/bgj" with no
        // trailing space.
        CommandHelp rootCommand = new CommandHelp("bgj", true, "BlockyJump base command", "blockyjump.player.basic");

        CommandHelp join = new CommandHelp("join", false, rootCommand, "blockyjump.player.join");
        // join is given no description of its own, so getHelpCommand for "bgj join" shows the
        // description of the first parameter form that has one.
        new CommandHelp(join, new String[]{"arena"}, "join a BlockyJump arena, selects a random one or shows a list when no name is given [p]", "blockyjump.player.join");
        new CommandHelp(join, new String[]{"arena", "player"}, "forces a player to join a BlockyJump arena [p][c]", "blockyjump.admin.join");
        new CommandHelp("leave", true, rootCommand, "leave the BlockyJump game you are in [p]", "blockyjump.player.leave");
        new CommandHelp("check", true, rootCommand, "teleports you to your last checkpoint [p]", "blockyjump.player.check");
        new CommandHelp("list", true, rootCommand, "shows a list of arenas [p][c]", "blockyjump.player.list");

        CommandHelp stats = new CommandHelp("stats", true, rootCommand, "shows the player's BlockyJump stats [p]", "blockyjump.player.stats");
        CommandHelp stats_arena = new CommandHelp("arena", false, stats, "blockyjump.player.stats");
        new CommandHelp(stats_arena, new String[]{"name"}, "shows leaderboard of specific arena [p][c]", "blockyjump.player.stats");
        new CommandHelp("server", true, stats, "shows the server's BlockyJump leaderboard [p][c]", "blockyjump.player.stats");

        CommandHelp help = new CommandHelp("help", true, rootCommand, "shows help page [p][c]", "blockyjump.player.help");
        new CommandHelp(help, new String[]{"page"}, "shows specified page of help [p][c]", "blockyjump.player.help");
        new CommandHelp(help, new String[]{"cmd"}, "shows help for specified command (without slash) [p][c]", "blockyjump.player.help");

        CommandHelp admin = new CommandHelp("admin", false, rootCommand, "blockyjump.admin.basic");
        CommandHelp arena = new CommandHelp("arena", true, admin, "arena base command [p][c]", "blockyjump.admin.arena");
        CommandHelp arena_add = new CommandHelp("add", false, arena, "blockyjump.admin.arena");
        new CommandHelp(arena_add, new String[]{"name"}, "add arena with specified name and enter edit mode [p]", "blockyjump.admin.arena");
        // All of these names end up on one options line, "/bgj admin arena add <name> <pos1_x> ...
        // <world>".
        new CommandHelp(arena_add, new String[]{"name", "pos1_x", "pos1_y", "pos1_z", "pos2_x", "pos2_y", "pos2_z", "spawn_x", "spawn_y", "spawn_z", "world"}, "add arena entirely by command [p][c]", "blockyjump.admin.arena");
        CommandHelp arena_edit = new CommandHelp("edit", false, arena, "blockyjump.admin.arena");
        new CommandHelp(arena_edit, new String[]{"name"}, "enter edit mode for given arena [p]", "blockyjump.admin.arena");
        CommandHelp arena_remove = new CommandHelp("remove", false, arena, "blockyjump.admin.arena");
        new CommandHelp(arena_remove, new String[]{"name"}, "remove arena with given name [p][c]", "blockyjump.admin.arena");
        CommandHelp arena_reward = new CommandHelp("reward", false, arena, "blockyjump.admin.arena");
        CommandHelp arena_reward_set = new CommandHelp("set", false, arena_reward, "blockyjump.admin.arena");
        // This is the deepest chain in the tree, and its help path is "/bgj admin arena reward set
        // cmd <name> <cmd>".
        CommandHelp arena_reward_set_cmd = new CommandHelp("cmd", false, arena_reward_set, "blockyjump.admin.arena");
        new CommandHelp(arena_reward_set_cmd, new String[]{"name", "cmd"}, "set reward command of arena, use %p% for player name [p][c]", "blockyjump.admin.arena");
        CommandHelp arena_reward_remove = new CommandHelp("remove", false, arena_reward, "blockyjump.admin.arena");
        new CommandHelp(arena_reward_remove, new String[]{"name"}, "remove the reward for completing the arena [p][c]", "blockyjump.admin.arena");
        new CommandHelp("list", true, arena, "shows a list of enabled and disabled arenas [p][c]", "blockyjump.admin.arena");
        CommandHelp arena_enable = new CommandHelp("enable", false, arena, "blockyjump.admin.arena");
        new CommandHelp(arena_enable, new String[]{"name"}, "enables arena with given name [p][c]", "blockyjump.admin.arena");
        CommandHelp arena_disable = new CommandHelp("disable", false, arena, "blockyjump.admin.arena");
        new CommandHelp(arena_disable, new String[]{"name"}, "disables arena with given name [p][c]", "blockyjump.admin.arena");

        CommandHelp lobby = new CommandHelp("lobby", true, admin, "lobby base command [p][c]", "blockyjump.admin.lobby");
        // lobby set has a description and also a parameter form, so its help shows the description
        // plus a "<x> <y> <z> <world>" option line.
        CommandHelp lobby_set = new CommandHelp("set", true, lobby, "set lobby location to player's current location [p]", "blockyjump.admin.lobby");
        new CommandHelp(lobby_set, new String[]{"x", "y", "z", "world"}, "set lobby location by command [p][c]", "blockyjump.admin.lobby");
        new CommandHelp("get", true, lobby, "shows lobby coordinates in chat [p][c]", "blockyjump.admin.lobby");
        new CommandHelp("tp", true, lobby, "teleports player to lobby locaction [p]", "blockyjump.admin.lobby");

        CommandHelp setup = new CommandHelp("setup", true, admin, "setup base command, shows instructions when plugin is disabled [p][c]", "blockyjump.admin.setup");
        new CommandHelp("enable", true, setup, "sets setting enable: Enables the plugin (disable turns it off), games can't be played when the plugin is disabled [p][c]", "blockyjump.admin.setup");
        new CommandHelp("random", true, setup, "toggles setting random: When enabled, sends the player to a random arena when none is specified. Otherwise, a list will be shown [p][c]", "blockyjump.admin.setup");
        new CommandHelp("lobby", true, setup, "toggles setting lobby: When enabled, teleports players to lobby after a game ends. Otherwise, they will be teleported back to their previous locations [p][c]", "blockyjump.admin.setup");
        new CommandHelp("particles", true, setup, "toggles setting particles: When enabled, arena portals will spawn portal particles [p][c]", "blockyjump.admin.setup");

        new CommandHelp("reload", true, admin, "reloads config and arena files [p][c]", "blockyjump.admin.reload");
    }

    /**
     * Pages start at 1, e.g. page 2 starts at index 5 and shows entries 5 to 9. A page past the
     * last entry gives "No content".
     */
    public static String getHelpPage(int page, CommandSender sender) {
        String out = "";
        // Example with 12 entries: page 1 has start 0, page 2 has start 5 and shows indexes 5 to
        // 9, and page 3 has start 10 and shows only 10 and 11.
        int start = PER_PAGE * page - PER_PAGE;
        List<CommandHelp> runnables = findRunnables(sender);
        // If a player has none of the permissions, the filtered list is empty, so even page 1
        // returns "No content".
        if (runnables.size() <= start) {
            return ChatColor.RED + "No content";
        }
        // The header fills %i% with the page, %p% with the plugin prefix and %v% with the plugin
        // version.
        out += Util.str("help.list.header").replace("%i%", String.valueOf(page)).replace("%p%", Util.str("plugin.prefix")).replace("%v%", Main.instance.getDescription().getVersion()) + "\n";
        for (int i = 0; i < PER_PAGE; i++) {
            // This guard stops the last page at the end of the list, so a short page lists fewer
            // than PER_PAGE lines.
            if (runnables.size() > start + i) {
                CommandHelp cmd = runnables.get(start + i);
                // The trailing whitespace that buildCommandBeginning leaves on non-root paths is
                // trimmed so each entry reads "/bgj stats server" rather than "/bgj stats server
                // ".
                out += Util.str("help.list.entry").replace("%c%", buildCommandBeginning(cmd).replaceFirst("\\s++$", "")).replace("%d%", cmd.description) + "\n";
            }
        }
        // With 12 entries, page 2 covers indexes 5 to 9, and 12 > 10 points the footer at page 3.
        // Page 3 gets the end footer instead.
        if (runnables.size() > start + PER_PAGE) {
            out += Util.str("help.list.footer.cmd").replace("%p%", String.valueOf(page + 1));
        } else {
            out += Util.str("help.list.footer.end");
        }
        return out;
    }

    public static String getHelpCommand(String command, CommandSender sender) {
        String out = "";
        CommandHelp cmd = getCommand(command);
        // buildCommandBeginning returns null for a null node, so calling it before the not-found
        // check does not fail.
        String current = buildCommandBeginning(cmd);
        if (cmd == null) {
            return Util.str("command.help.not_found");
        }
        // The permission check applies only to players, so the console can read help for every
        // node.
        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (!player.hasPermission(cmd.permission)) {
                return Util.str("plugin.no_permission");
            }
        }

        out += Util.str("plugin.header").replace("%p%", Util.str("plugin.prefix")).replace("%v%", Main.instance.getDescription().getVersion()) + "\n";
        out += Util.str("help.single.cmd").replace("%c%", current) + "\n";
        if (cmd.description == null || cmd.description.equals("")) {
            // The first parameter form that has a description stands in for the missing one. If
            // there is none, the help shows no description line.
            for (CommandHelp child : cmd.children) {
                if (child.input && child.description != null && !child.description.equals("")) {
                    out += Util.str("help.single.description").replace("%d%", child.description) + "\n";
                    break;
                }
            }
            // The original input string is passed on, so getCommandOptions resolves the same node
            // again through getCommand.
            out += getCommandOptions(command, sender) + "\n";
        } else {
            out += Util.str("help.single.description").replace("%d%", cmd.description) + "\n";
            out += getCommandOptions(command, sender) + "\n";
        }
        out += Util.str("help.single.footer");
        return out;
    }

    public static String getCommandOptions(Command cmd, String[] args, CommandSender sender) {
        // The trailing space after each word is harmless, because String.split drops trailing
        // empty strings in getCommand.
        String input = cmd.getName() + " ";
        for (String arg : args) {
            input += arg + " ";
        }
        return getCommandOptions(input, sender);
    }

    public static String getCommandOptions(String input, CommandSender sender) {
        CommandHelp current = getCommand(input);
        // An unknown first word gives an empty string, not a message.
        if (current == null) {
            return "";
        }
        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (!player.hasPermission(current.permission)) {
                return Util.str("plugin.no_permission");
            }
        }
        String pre = buildCommandBeginning(current);
        String options = "";
        String parameters = "";
        String out = "";
        for (CommandHelp child : current.children) {
            // Each parameter form gets its own line. Example: join gives "/bgj join <arena> " and
            // "/bgj join <arena> <player> ".
            if (child.input) {
                // parameters is reset for each input child so placeholders from one form don't
                // carry into the next.
                parameters = "";
                for (String p : child.parameters) {
                    parameters += "<" + p + "> ";
                }
                out += Util.str("help.options").replace("%c%", pre).replace("%o%", parameters) + "\n";
            } else {
                // Sub-command words are collected into one line. Example: children leave and check
                // become "leave|check|".
                options += child.arg + "|";
            }
        }
        if (!options.equals("")) {
            // This drops the final "|", so the line ends in " <leave|check>" after the trimmed
            // path.
            options = options.substring(0, options.length() - 1);
            out += Util.str("help.options").replace("%c%", pre.replaceFirst("\\s++$", "")).replace("%o%", " <" + options + ">");
        }
        return out;
    }

    public static CommandHelp getCommand(String input) {
        CommandHelp base = null;
        // Example: "bgj stats arena" splits into ["bgj", "stats", "arena"].
        String[] args = input.split(" ");
        for (CommandHelp cmd : cmds) {
            // Matching ignores case, so "BGJ" also resolves.
            if (args[0].equalsIgnoreCase(cmd.arg)) {
                base = cmd;
                break;
            }
        }
        if (base == null) {
            return null;
        }
        CommandHelp current = base;
        // Each later word moves one level down only if it matches a child. A word that matches
        // nothing, such as an arena name, is skipped. So "bgj join Spleef" resolves to the join
        // node, and "bgj stats arena X" resolves to stats arena.
        for (int i = 0; i < args.length; i++) {
            if (i == 0) {
                continue;
            }
            for (CommandHelp child : current.children) {
                if (args[i].equalsIgnoreCase(child.arg)) {
                    current = child;
                    break;
                }
            }
        }
        return current;
    }

    public static String buildCommandBeginning(CommandHelp cmd) {
        String line = "/";
        if (cmd == null) {
            return null;
        }
        // displays the command beginning
        if (cmd.parent != null) {
            List<String> args = new ArrayList();
            if (cmd.input) {
                String arg = "";
                // Example: a parameter form with {"name"} under stats arena gives "<name> ", and
                // the joining loop below adds another space. The result is "/bgj stats arena
                // <name>  " with two trailing spaces, which callers trim where needed.
                for (String p : cmd.parameters) {
                    arg += "<" + p + "> ";
                }
                args.add(arg);
            } else {
                args.add(cmd.arg);
            }
            CommandHelp parent = cmd.parent;
            while (parent != null) {
                args.add(parent.arg);
                parent = parent.parent;
            }
            // Reversing here puts the root first.
            Collections.reverse(args);
            for (String s : args) {
                line += s + " ";
            }
        } else {
            line += cmd.arg;
        }
        return line;
    }

    /**
     * Finds all runnable commands the sender has permission for
     */
    public static List<CommandHelp> findRunnables(CommandSender sender) {
        // Only players are filtered by permission, so a non-player sender gets every runnable
        // node.
        List<CommandHelp> runnables = findRunnables();
        if (sender instanceof Player) {
            Player player = (Player) sender;
            List<CommandHelp> out = new ArrayList();
            for (CommandHelp cmd : runnables) {
                if (player.hasPermission(cmd.permission)) {
                    out.add(cmd);
                }
            }
            return out;
        }
        return runnables;
    }

    /**
     * Finds all runnable commands
     */
    public static List<CommandHelp> findRunnables() {
        // Only nodes flagged runnable are kept, in cmds order, so pure grouping words like join or
        // admin never appear on a help page.
        List<CommandHelp> out = new ArrayList();
        for (CommandHelp cmd : cmds) {
            if (cmd.runnable) {
                out.add(cmd);
            }
        }
        return out;
    }

}
