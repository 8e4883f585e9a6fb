/*
 * Holds the global registry of help nodes and renders chat help text from it.
 * initialiseCommandHelp fills cmds depth-first, so list order is also the order of the paged
 * listing, and every lookup and listing reads that shared list afterwards. getCommand walks typed
 * tokens down the tree, and buildCommandBeginning walks parent links back up to rebuild the slash
 * command. Player senders are filtered by each node's permission, while any other sender sees
 * everything. Output templates come from Util.str keys whose %x% placeholders are replaced.
 */
package de.telsalor.blockyGames.single.jump.help;

import de.telsalor.blockyGames.single.jump.main.Main;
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
	 * Every CommandHelp constructor appends here, so creation order decides both which node a
	 * first token resolves to and the order of help pages.
	 */
	public static List<CommandHelp> cmds = new ArrayList<>();

	/**
	 * Indentation mirrors the tree, and statement order guarantees each parent exists before its
	 * children. Calling this again appends a second copy of every node to cmds.
	 */
	public static void initialiseCommandHelp(){

		CommandHelp bgj = new CommandHelp("bgj", true, "BlockyJump base command", "blockyjump.player.basic");
			CommandHelp join = new CommandHelp("join", false, bgj, "blockyjump.player.join");
				new CommandHelp(join, new String[]{"arena"}, "join a BlockyJump arena, selects a random one or shows a list when no name is given [p]", "blockyjump.player.join");

				new CommandHelp(join, new String[]{"arena", "player"}, "forces a player to join a BlockyJump arena [p][c]", "blockyjump.admin.join");
			CommandHelp leave = new CommandHelp("leave", true, bgj, "leave the BlockyJump game you are in [p]", "blockyjump.player.leave");
				new CommandHelp(leave, new String[]{"player"}, "forces a player to leave a BlockyJump arena [p][c]", "blockyjump.admin.leave");
			new CommandHelp("check", true, bgj, "teleports you to your last checkpoint [p]", "blockyjump.player.check");
			CommandHelp challenge = new CommandHelp("challenge", false, bgj, "blockyjump.player.challenge");
				new CommandHelp(challenge, new String[]{"player", "arena"}, "challenge a player for a specific arena [p]", "blockyjump.player.challenge");
				new CommandHelp("accept", true, challenge, "accept a challenge [p]", "blockyjump.player.challenge");
				new CommandHelp("decline", true, challenge, "decline a challenge [p]", "blockyjump.player.challenge");
			new CommandHelp("list", true, bgj, "shows a list of arenas [p][c]", "blockyjump.player.list");
			CommandHelp stats = new CommandHelp("stats", true, bgj, "shows the player's BlockyJump stats [p]", "blockyjump.player.stats");
			// This "arena" node is registered before the admin arena node, so a lookup whose first
			// token is "arena" resolves to this one.
			CommandHelp stats_arena = new CommandHelp("arena", false, stats, "blockyjump.player.stats");
				new CommandHelp(stats_arena, new String[]{"name"}, "shows leaderboard of specific arena [p][c]", "blockyjump.player.stats");
			new CommandHelp("server", true, stats, "shows the server's BlockyJump leaderboard [p][c]", "blockyjump.player.stats");
			CommandHelp help = new CommandHelp("help", true, bgj, "shows help page [p][c]", "blockyjump.player.help");
				new CommandHelp(help, new String[]{"page"}, "shows specified page of help [p][c]", "blockyjump.player.help");
				new CommandHelp(help, new String[]{"cmd"}, "shows help for specified command (without slash) [p][c]", "blockyjump.player.help");
		CommandHelp admin = new CommandHelp("admin", false, bgj, "blockyjump.admin.basic");
			CommandHelp arena = new CommandHelp("arena", true, admin, "arena base command [p][c]", "blockyjump.admin.arena");
				CommandHelp arena_add = new CommandHelp("add", false, arena, "blockyjump.admin.arena");
					new CommandHelp(arena_add, new String[]{"name"}, "add arena with specified name and enter edit mode [p]", "blockyjump.admin.arena");
					new CommandHelp(arena_add, new String[]{"name", "pos1_x", "pos1_y", "pos1_z", "pos2_x", "pos2_y", "pos2_z", "spawn_x", "spawn_y", "spawn_z", "world"}, "add arena entirely by command [p][c]", "blockyjump.admin.arena");

				CommandHelp arena_edit = new CommandHelp("edit", false, arena, "blockyjump.admin.arena");
					new CommandHelp(arena_edit, new String[]{"name"}, "enter edit mode for given arena [p]", "blockyjump.admin.arena");

				CommandHelp arena_remove = new CommandHelp("remove", false, arena, "blockyjump.admin.arena");
					new CommandHelp(arena_remove, new String[]{"name"}, "remove arena with given name [p][c]", "blockyjump.admin.arena");

				CommandHelp arena_reward = new CommandHelp("reward", false, arena, "blockyjump.admin.arena");
					CommandHelp arena_reward_set = new CommandHelp("set", false, arena_reward, "blockyjump.admin.arena");
						CommandHelp arena_reward_set_cmd = new CommandHelp("cmd", false, arena_reward_set, "blockyjump.admin.arena");
							new CommandHelp(arena_reward_set_cmd, new String[]{"name", "cmd"}, "set reward command of arena, use %p% for player name [p][c]", "blockyjump.admin.arena");
					CommandHelp arena_reward_remove = new CommandHelp("remove", false, arena_reward, "blockyjump.admin.arena");
						new CommandHelp(arena_reward_remove, new String[]{"name"}, "remove the reward for completing the arena [p][c]", "blockyjump.admin.arena");

				CommandHelp arena_cooldown = new CommandHelp("cooldown", false, arena, "blockyjump.admin.arena");
					CommandHelp arena_cooldown_set = new CommandHelp("set", false, arena_cooldown, "blockyjump.admin.arena");
						new CommandHelp(arena_cooldown_set, new String[]{"name", "time"}, "set cooldown timer for arena (in minutes) [p][c]", "blockyjump.admin.arena");
					CommandHelp arena_cooldown_remove = new CommandHelp("remove", false, arena_cooldown, "blockyjump.admin.arena");
						new CommandHelp(arena_cooldown_remove, new String[]{"name"}, "remove cooldown timer for arena [p][c]", "blockyjump.admin.arena");

				CommandHelp arena_max = new CommandHelp("max", false, arena, "blockyjump.admin.arena");
					CommandHelp arena_max_set = new CommandHelp("set", false, arena_max, "blockyjump.admin.arena");
						CommandHelp arena_max_set_fails = new CommandHelp("fails", false, arena_max_set, "blockyjump.admin.arena");
							new CommandHelp(arena_max_set_fails, new String[]{"name", "fails"}, "set max fails for arena [p][c]", "blockyjump.admin.arena");
						CommandHelp arena_max_set_time = new CommandHelp("time", false, arena_max_set, "blockyjump.admin.arena");
							new CommandHelp(arena_max_set_time, new String[]{"name", "time"}, "set max time for arena in seconds [p][c]", "blockyjump.admin.arena");
					CommandHelp arena_max_remove = new CommandHelp("remove", false, arena_max, "blockyjump.admin.arena");
						CommandHelp arena_max_remove_fails = new CommandHelp("fails", false, arena_max_remove, "blockyjump.admin.arena");
							new CommandHelp(arena_max_remove_fails, new String[]{"name"}, "remove max fails for arena [p][c]", "blockyjump.admin.arena");
						CommandHelp arena_max_remove_time = new CommandHelp("time", false, arena_max_remove, "blockyjump.admin.arena");
							new CommandHelp(arena_max_remove_time, new String[]{"name"}, "remove max time for arena [p][c]", "blockyjump.admin.arena");

				new CommandHelp("list", true, arena, "shows a list of enabled and disabled arenas [p][c]", "blockyjump.admin.arena");
				CommandHelp arena_enable = new CommandHelp("enable", false, arena, "blockyjump.admin.arena");
					new CommandHelp(arena_enable, new String[]{"name"}, "enables arena with given name [p][c]", "blockyjump.admin.arena");
				CommandHelp arena_disable = new CommandHelp("disable", false, arena, "blockyjump.admin.arena");
					new CommandHelp(arena_disable, new String[]{"name"}, "disables arena with given name [p][c]", "blockyjump.admin.arena");
			CommandHelp lobby = new CommandHelp("lobby", true, admin, "lobby base command [p][c]", "blockyjump.admin.lobby");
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

	public static String getHelpPage(int page, CommandSender sender){
		String out = "";
		// Pages are 1-based: page 1 starts at index 0 and page 3 at index 10.
		int start = page * HelpManager.PER_PAGE - HelpManager.PER_PAGE;

		List<CommandHelp> runnables = findRunnables(sender);
		// A page past the end, e.g. page 4 with 12 visible entries (start 15), yields only the red
		// notice.
		if(runnables.size() <= start){
			return ChatColor.RED + "No content";
		}
		out = out + Util.str("help.list.header").replace("%i%", String.valueOf(page)).replace("%p%", Util.str("plugin.prefix")).replace("%v%", Main.instance.getDescription().getVersion()) + "\n";

		// Slots beyond the list are skipped, so the last page may hold fewer than PER_PAGE
		// entries.
		for(int i = 0; i < HelpManager.PER_PAGE; i++){

			if(runnables.size() > start + i){

				CommandHelp cmd = runnables.get(start + i);
				// Parameter nodes end in "<x> " plus a separator space, so trailing whitespace is
				// trimmed before insertion.
				out = out + Util.str("help.list.entry").replace("%c%", buildCommandBeginning(cmd).replaceFirst("\\s++$", "")).replace("%d%", cmd.description) + "\n";
			}
		}

		// With 12 entries, page 2 covers indexes 5-9 and offers page 3 because 12 > 10; page 3
		// covers 10-11 and gets the end footer.
		if(runnables.size() > start + HelpManager.PER_PAGE)
			out = out + Util.str("help.list.footer.cmd").replace("%p%", String.valueOf(page + 1));
		else
			out = out + Util.str("help.list.footer.end");
		return out;
	}

	public static String getHelpCommand(String command, CommandSender sender){
		String out = "";
		CommandHelp cmd = getCommand(command);
		// buildCommandBeginning returns null for a null node, so calling it before the null check
		// does not throw.
		String current = buildCommandBeginning(cmd);
		if(cmd == null)
			return Util.str("command.help.not_found");

		// Only players are checked for permission; the console and other senders see every
		// command.
		if(sender instanceof Player) {
			Player player = (Player) sender;
			if(!player.hasPermission(cmd.permission))
				return Util.str("plugin.no_permission");
		}

		out = out + Util.str("plugin.header").replace("%p%", Util.str("plugin.prefix")).replace("%v%", Main.instance.getDescription().getVersion()) + "\n";

		out = out + Util.str("help.single.cmd").replace("%c%", current) + "\n";

		// Nodes without their own text, such as join, borrow the description of their first
		// parameter child that has one.
		if(cmd.description != null && !cmd.description.equals(""))
			out = out + Util.str("help.single.description").replace("%d%", cmd.description) + "\n";
		else {//probably input method
			for(CommandHelp child : cmd.children){
				if(child.input){
					if(child.description != null && !child.description.equals("")){
						out = out + Util.str("help.single.description").replace("%d%", child.description) + "\n";
						break;
					}
				}
			}
		}

		// Passing the raw string resolves the node again and appends its option lines, which run
		// their own permission check.
		out = out + getCommandOptions(command, sender) + "\n";

		out = out + Util.str("help.single.footer");
		return out;
	}

	public static String getCommandOptions(Command command, String[] args, CommandSender sender){

		// Rebuilds the typed line as space-separated tokens; the trailing space does no harm
		// because String.split drops trailing empty strings.
		String input = command.getName() + " ";

		for(String p_arg : args)
			input = input + p_arg + " ";

		return getCommandOptions(input, sender);
	}

	public static String getCommandOptions(String input, CommandSender sender){
		CommandHelp current = getCommand(input);

		if(current == null)
			return "";

		if(sender instanceof Player) {
			Player player = (Player) sender;
			if(!player.hasPermission(current.permission))
				return Util.str("plugin.no_permission");
		}

		// pre ends with a space for non-root nodes, so parameter lines read e.g. "/bgj challenge
		// <player> <arena> ".
		String pre = buildCommandBeginning(current);

		String options = "";
		String out = "";
		for(CommandHelp h : current.children){

			// Each parameter child gets its own usage line, while named children are gathered into
			// one list of alternatives.
			if(h.input){

				String parameters = "";
				for(String p : h.parameters)
					parameters = parameters + "<" + p + "> ";

				out = out + Util.str("help.options").replace("%c%", pre).replace("%o%", parameters) + "\n";
				continue;
			}
			// For challenge this gathers "accept|decline|"; the final bar is cut below.
			options = options + h.arg + "|";
		}

		if(!options.equals("")){
			options = options.substring(0, options.length() - 1);


			// Trimmed so the line reads "/bgj challenge <accept|decline>"; unlike the parameter
			// lines, it has no trailing newline.
			out = out + Util.str("help.options").replace("%c%", pre.replaceFirst("\\s++$", "")).replace("%o%", " <" + options + ">");
		}
		return out;
	}

	/**
	 * Resolves typed text to the deepest node reachable through matching tokens; returns null when
	 * the first token names no node.
	 */
	public static CommandHelp getCommand(String input){

		CommandHelp base = null;
		String[] args = input.split(" ");
		// The first token is looked up across the whole registry, not just roots, and the earliest
		// match in cmds wins.
		for(CommandHelp cmd : cmds){
			if(args[0].equalsIgnoreCase(cmd.arg)) {
				base = cmd;
				break;
			}
		}
		if(base == null)
			return null;

		CommandHelp current = base;

		// Tokens that match no child are skipped without failing, so free arguments fall through:
		// "bgj join Forest" resolves to the join node. A parameter node is never reached, because
		// equalsIgnoreCase against its null arg is false.
		loop:
		for(int i = 0; i < args.length; i++){

			if(i == 0)
				continue;

			for(CommandHelp h : current.children){

				if(args[i].equalsIgnoreCase(h.arg)) {
					current = h;
					continue loop;
				}
			}

		}

		return current;
	}

	/**
	 * Rebuilds the slash command for a node by collecting its own token (or its parameter
	 * placeholders) and every ancestor's arg, then reversing that list.
	 */
	public static String buildCommandBeginning(CommandHelp cmd){
		String line = "/";

		if(cmd == null)
			return null;

		// A root prints as "/bgj" with no trailing space, while every other result ends in a
		// space.
		if(cmd.parent != null) {
			List<String> args = new ArrayList<>();
			if(cmd.input){
				String arg = "";
				for(String p : cmd.parameters)
					arg = arg + "<" + p + "> ";
				args.add(arg);

			} else
				args.add(cmd.arg);

			CommandHelp parent = cmd.parent;
			while(parent != null){
				args.add(parent.arg);
				parent = parent.parent;
			}
			// Example: the parameter node under join collects ["<arena> ", "join", "bgj"], which
			// reverses to "/bgj join <arena>  " with two trailing spaces.
			Collections.reverse(args);
			for(String s : args)
				line = line + s + " ";
		} else {
			line = line + cmd.arg;
		}
		return line;
	}

	/**
	 * Narrows the runnable list to the nodes whose permission the player holds; non-player senders
	 * get it unfiltered. Page numbering in getHelpPage follows this filtered order.
	 */
	public static List<CommandHelp> findRunnables(CommandSender sender){
		List<CommandHelp> runnables = findRunnables();

		if(sender instanceof Player) {
			Player player = (Player) sender;
			List<CommandHelp> out = new ArrayList<>();
			for (CommandHelp cmd : runnables) {
				if(player.hasPermission(cmd.permission))
					out.add(cmd);
			}
			return out;
		}
		return runnables;
	}

	/**
	 * Keeps creation order, which is the depth-first order of initialiseCommandHelp.
	 */
	public static List<CommandHelp> findRunnables(){
		List<CommandHelp> out = new ArrayList<>();
		for(CommandHelp cmd : cmds){
			if(cmd.runnable)
				out.add(cmd);
		}
		return out;
	}

	/**
	 * Entries per help page; getHelpPage derives its start indexes and its next-page check from
	 * it.
	 */
	public static final int PER_PAGE = 5;
}
