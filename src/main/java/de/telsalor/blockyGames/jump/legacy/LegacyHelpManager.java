/*
 * Holds a global registry of help nodes and renders Bukkit chat help text from it.
 * initialiseCommandHelp must run first: it builds the bgj tree, and each node adds itself to cmds
 * in construction order, which is also the order of the help pages. getHelpPage lists the runnable
 * nodes the sender may use, five per page, while getHelpCommand and getCommandOptions resolve a
 * space-separated command string with getCommand and describe that node and its children.
 * buildCommandBeginning turns any node into its slash-prefixed path by walking parent links.
 */
package de.telsalor.blockyGames.jump.legacy;

import de.telsalor.blockyGames.jump.BlockyJumpMain;
import de.telsalor.blockyGames.jump.messages.MSG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LegacyHelpManager {
	
	/**
	 * Filled only by the LegacyCommandHelp constructors; nodes stay in creation order, which
	 * getCommand relies on when several nodes share an arg.
	 */
	public static List<LegacyCommandHelp> cmds = new ArrayList<>();
	/**
	 * Entries per help page; getHelpPage derives both the start index and the next-page footer
	 * check from it.
	 */
	public static final int PER_PAGE = 5;
	
	/**
	 * Builds the tree top-down, since each parent must exist before its children reference it.
	 * Nodes built with runnable false, such as "arena add", exist only as path segments and get no
	 * help-page line of their own; their input children carry the description.
	 */
	public static void initialiseCommandHelp() {		
		//JOINING
		LegacyCommandHelp bgj = new LegacyCommandHelp("bgj", true, "opens the BlockyJump GUI [p]", "blockyjump.player.basic");
		LegacyCommandHelp join = new LegacyCommandHelp("join", true, bgj, "opens the BlockyJump Join GUI [p]", "blockyjump.player.join");
		// Input nodes have no arg, so help shows them as parameter placeholders after their
		// parent's path, e.g. /bgj join <arena>.
		new LegacyCommandHelp(join, new String[] {"arena"}, "join a BlockyJump arena, selects a random one or shows a list when no name is given [p]", "blockyjump.player.join");
		new LegacyCommandHelp(join, new String[] {"arena", "player"}, "forces a player to join a BlockyJump arena [p][c]", "blockyjump.admin.join");
		LegacyCommandHelp leave = new LegacyCommandHelp("leave", true, bgj, "leave the BlockyJump game you are in [p]", "blockyjump.player.leave");
		new LegacyCommandHelp(leave, new String[] {"player"}, "forces a player to leave a BlockyJump arena [p][c]", "blockyjump.admin.leave");		
		new LegacyCommandHelp("check", true, bgj, "teleports you to your last checkpoint [p]", "blockyjump.player.check");
		LegacyCommandHelp challenge = new LegacyCommandHelp("challenge", true, bgj, "opens the BlockyJump Challenge GUI [p]", "blockyjump.player.challenge");
		new LegacyCommandHelp(challenge, new String[] {"player", "arena"}, "challenge a player for a specific arena [p]", "blockyjump.player.challenge");
		new LegacyCommandHelp("accept", true, challenge, "accept a challenge [p]", "blockyjump.player.challenge");
		new LegacyCommandHelp("decline", true, challenge, "decline a challenge [p]", "blockyjump.player.challenge");
		new LegacyCommandHelp("list", true, bgj, "shows a list of arenas [p][c]", "blockyjump.player.list");
		
		//STATS
		LegacyCommandHelp stats = new LegacyCommandHelp("stats", true, bgj, "opens the BlockyJump Statistics GUI [p]", "blockyjump.player.stats");
		new LegacyCommandHelp("personal", true, stats, "shows the player's BlockyJump stats [p]", "blockyjump.player.stats");
		// A node with arg "arena" that is created before the admin arena node; getCommand matches
		// a leading word against all nodes in creation order, so input starting with "arena"
		// resolves here.
		LegacyCommandHelp stats_arena = new LegacyCommandHelp("arena", false, stats, "blockyjump.player.stats");
		new LegacyCommandHelp(stats_arena, new String[] {"arena"}, "shows leaderboard of specific arena [p][c]", "blockyjump.player.stats");
		new LegacyCommandHelp("server", true, stats, "shows the server's BlockyJump leaderboard [p][c]", "blockyjump.player.stats");
		
		//HELP
		LegacyCommandHelp help = new LegacyCommandHelp("help", true, bgj, "shows help page [p][c]", "blockyjump.player.help");
		new LegacyCommandHelp(help, new String[] {"page"}, "shows specified page of help [p][c]", "blockyjump.player.help");
		new LegacyCommandHelp(help, new String[] {"cmd"}, "shows help for specified command (without slash) [p][c]", "blockyjump.player.help");
		
		//ADMINISTRATION
		LegacyCommandHelp admin = new LegacyCommandHelp("admin", true, bgj, "opens the BlockyJump Administration GUI [p]", "blockyjump.admin.basic");
		
		//ARENA
		LegacyCommandHelp arena = new LegacyCommandHelp("arena", true, admin, "opens the BlockyJump Arena GUI [p]", "blockyjump.admin.arena");
		LegacyCommandHelp arena_add = new LegacyCommandHelp("add", false, arena, "blockyjump.admin.arena");
		new LegacyCommandHelp(arena_add, new String[] {"name"}, "add arena with specified name and enter edit mode [p]", "blockyjump.admin.arena");
		new LegacyCommandHelp(arena_add, new String[] {"name", "pos1_x", "pos1_y", "pos1_z", "pos2_x", "pos2_y", "pos2_z", "spawn_x", "spawn_y", "spawn_z", "world"}, "add arena entirely by command [p][c]", "blockyjump.admin.arena");
		LegacyCommandHelp arena_edit = new LegacyCommandHelp("edit", false, arena, "blockyjump.admin.arena");
		new LegacyCommandHelp(arena_edit, new String[] {"arena"}, "enter edit mode for given arena [p]", "blockyjump.admin.arena");
		LegacyCommandHelp arena_remove = new LegacyCommandHelp("remove", false, arena, "blockyjump.admin.arena");
		new LegacyCommandHelp(arena_remove, new String[] {"arena"}, "remove arena with given name [p][c]", "blockyjump.admin.arena");
		//REWARD CMD
		LegacyCommandHelp arena_reward = new LegacyCommandHelp("reward", false, arena, "blockyjump.admin.arena");
		LegacyCommandHelp arena_reward_set = new LegacyCommandHelp("set", false, arena_reward, "blockyjump.admin.arena");
		LegacyCommandHelp arena_reward_set_cmd = new LegacyCommandHelp("cmd", false, arena_reward_set, "blockyjump.admin.arena");
			new LegacyCommandHelp(arena_reward_set_cmd, new String[] {"arena", "cmd"}, "set reward command of arena, use %p% for player name [p][c]", "blockyjump.admin.arena");
		LegacyCommandHelp arena_reward_remove = new LegacyCommandHelp("remove", false, arena_reward, "blockyjump.admin.arena");
			new LegacyCommandHelp(arena_reward_remove, new String[] {"arena"}, "remove the reward for completing the arena [p][c]", "blockyjump.admin.arena");	
		//COOLDOWN
		LegacyCommandHelp arena_cooldown = new LegacyCommandHelp("cooldown", false, arena, "blockyjump.admin.arena");
		LegacyCommandHelp arena_cooldown_set = new LegacyCommandHelp("set", false, arena_cooldown, "blockyjump.admin.arena");
			new LegacyCommandHelp(arena_cooldown_set, new String[] {"arena", "time"}, "set cooldown timer for arena (in minutes) [p][c]", "blockyjump.admin.arena");		
		LegacyCommandHelp arena_cooldown_remove = new LegacyCommandHelp("remove", false, arena_cooldown, "blockyjump.admin.arena");
			new LegacyCommandHelp(arena_cooldown_remove, new String[] {"arena"}, "remove cooldown timer for arena [p][c]", "blockyjump.admin.arena");
		//TIME & FAILS
		LegacyCommandHelp arena_max = new LegacyCommandHelp("max", false, arena, "blockyjump.admin.arena");
		LegacyCommandHelp arena_max_set = new LegacyCommandHelp("set", false, arena_max, "blockyjump.admin.arena");
		LegacyCommandHelp arena_max_set_fails = new LegacyCommandHelp("fails", false, arena_max_set, "blockyjump.admin.arena");
			new LegacyCommandHelp(arena_max_set_fails, new String[] {"arena", "fails"}, "set max fails for arena [p][c]", "blockyjump.admin.arena");
		LegacyCommandHelp arena_max_set_time = new LegacyCommandHelp("time", false, arena_max_set, "blockyjump.admin.arena");
			new LegacyCommandHelp(arena_max_set_time, new String[] {"arena", "time"}, "set max time for arena in seconds [p][c]", "blockyjump.admin.arena");
		LegacyCommandHelp arena_max_remove = new LegacyCommandHelp("remove", false, arena_max, "blockyjump.admin.arena");
		LegacyCommandHelp arena_max_remove_fails = new LegacyCommandHelp("fails", false, arena_max_remove, "blockyjump.admin.arena");
			new LegacyCommandHelp(arena_max_remove_fails, new String[] {"arena"}, "remove max fails for arena [p][c]", "blockyjump.admin.arena");
		LegacyCommandHelp arena_max_remove_time = new LegacyCommandHelp("time", false, arena_max_remove, "blockyjump.admin.arena");
			new LegacyCommandHelp(arena_max_remove_time, new String[] {"arena"}, "remove max time for arena [p][c]", "blockyjump.admin.arena");
		new LegacyCommandHelp("list", true, arena, "shows a list of enabled and disabled arenas [p][c]", "blockyjump.admin.arena");
		LegacyCommandHelp arena_enable = new LegacyCommandHelp("enable", false, arena, "blockyjump.admin.arena");
			new LegacyCommandHelp(arena_enable, new String[] {"arena"}, "enables arena with given name [p][c]", "blockyjump.admin.arena");
		LegacyCommandHelp arena_disable = new LegacyCommandHelp("disable", false, arena, "blockyjump.admin.arena");
			new LegacyCommandHelp(arena_disable, new String[] {"arena"}, "disables arena with given name [p][c]", "blockyjump.admin.arena");
			
		//LOBBY
		LegacyCommandHelp lobby = new LegacyCommandHelp("lobby", true, admin, "opens the BlockyJump Lobby GUI [p]", "blockyjump.admin.lobby");
		LegacyCommandHelp lobby_set = new LegacyCommandHelp("set", true, lobby, "set lobby location to player's current location [p]", "blockyjump.admin.lobby");
			new LegacyCommandHelp(lobby_set, new String[] {"x", "y", "z", "world"}, "set lobby location by command [p][c]", "blockyjump.admin.lobby");
		new LegacyCommandHelp("get", true, lobby, "shows lobby coordinates in chat [p][c]", "blockyjump.admin.lobby");
		new LegacyCommandHelp("tp", true, lobby, "teleports player to lobby locaction [p]", "blockyjump.admin.lobby");
			
		//SETUP
		LegacyCommandHelp setup = new LegacyCommandHelp("setup", true, admin, "opens the BlockyJump Setup GUI [p], also initial setup [p][c]", "blockyjump.admin.setup");
		new LegacyCommandHelp("enable", true, setup, "toggles setting enable: Enables the plugin, games can't be played when the plugin is disabled [p][c]", "blockyjump.admin.setup");
		new LegacyCommandHelp("random", true, setup, "toggles setting random: When enabled, sends the player to a random arena when none is specified. Otherwise, a list will be shown [p][c]", "blockyjump.admin.setup");
		new LegacyCommandHelp("lobby", true, setup, "toggles setting lobby: When enabled, teleports players to lobby after a game ends. Otherwise, they will be teleported back to their previous locations [p][c]", "blockyjump.admin.setup");
		new LegacyCommandHelp("particles", true, setup, "toggles setting particles: When enabled, arena portals will spawn portal particles [p][c]", "blockyjump.admin.setup");		
		new LegacyCommandHelp("liquids", true, setup, "toggles setting liquids: When enabled, players will be teleported back to their last checkpoint on contact with liquids [p][c]", "blockyjump.admin.setup");
			
		//VARIOUS
		LegacyCommandHelp open = new LegacyCommandHelp("open", false, admin, "blockyjump.admin.open");
		new LegacyCommandHelp(open, new String[] {"player"}, "opens the GUI for a given player [p][c]", "blockyjump.admin.open");
		new LegacyCommandHelp("reload", true, admin, "reloads config and arena files [p][c]", "blockyjump.admin.reload");		
	}
	
	/**
	 * Pages are 1-based: page 1 starts at index 0 and page 3 at index 10 (5*3-5).
	 */
	public static String getHelpPage(int page, CommandSender sender) {
		String out = "";
		int start = (PER_PAGE * page) - PER_PAGE;
		List<LegacyCommandHelp> runnables = findRunnables(sender);
		// getEntries
		if(runnables.size() <= start) {
			return MSG.HELP_NO_CONTENT.toString();
		}
		
		// header
		out += MSG.HELP_LIST_HEADER.toString().replace("%i%", String.valueOf(page)).replace("%p%", MSG.PLUGIN_PREFIX.toString()).replace("%v%", BlockyJumpMain.getInstance().getDescription().getVersion()) + "\n";
		
		// content
		for(int i = 0; i < PER_PAGE; i++) {
			// Guards the final, partly filled page: with 12 entries, page 3 shows only indices 10
			// and 11.
			if(runnables.size() > (start+i)) {
				LegacyCommandHelp cmd = runnables.get(start+i);
				// buildCommandBeginning leaves trailing spaces (two after a parameter list), so
				// the possessive regex strips all trailing whitespace before insertion.
				out += MSG.HELP_LIST_ENTRY.toString().replace("%c%", (buildCommandBeginning(cmd).replaceFirst("\\s++$", ""))).replace("%d%", cmd.description) + "\n";
			}
		}
		
		// footer
		if(runnables.size() > (start+PER_PAGE)) {
			out += MSG.HELP_LIST_FOOTER_CMD.toString().replace("%p%", String.valueOf(page+1));
		}else {
			out += MSG.HELP_LIST_FOOTER_END.toString();
		}
		return out;
	}
	
	/**
	 * Resolves the string with getCommand, so unknown trailing words are ignored and the deepest
	 * matching node is described.
	 */
	public static String getHelpCommand(String command, CommandSender sender) {
		String out = "";
		LegacyCommandHelp cmd = getCommand(command);
		// buildCommandBeginning returns null for a null node, so computing this before the
		// not-found check does not throw.
		String current = buildCommandBeginning(cmd);
		
		//Command not found
		if(cmd == null) {
			return MSG.HELP_NOT_FOUND.toString();
		}
		
		//Insufficient permission
		if(sender instanceof Player) {
			Player player = (Player) sender;
			if(!(player.hasPermission(cmd.permission))) {
				return MSG.PLUGIN_NO_PERMISSION.toString();
			}
		}
				
		out += MSG.PLUGIN_HEADER.toString().replace("%p%", MSG.PLUGIN_PREFIX.toString()).replace("%v%", BlockyJumpMain.getInstance().getDescription().getVersion()) + "\n";
		out += MSG.HELP_SINGLE_CMD.toString().replace("%c%", current) + "\n";
			
		// Nodes built without a description, such as "arena add", borrow the first input child's
		// description, in children order.
		if(cmd.description != null && !(cmd.description.equals(""))) {
			out += MSG.HELP_SINGLE_DESCRIPTION.toString().replace("%d%", cmd.description) + "\n";
		}else {
			for(LegacyCommandHelp child : cmd.children) {
				if(child.input && child.description != null && !(child.description.equals(""))) {
					out += MSG.HELP_SINGLE_DESCRIPTION.toString().replace("%d%", child.description) + "\n";
					break;
				}
			}
		}
			
		// Re-resolves the same string and repeats the permission check, then appends the usage
		// lines for this node's children.
		out += getCommandOptions(command, sender) + "\n";
		out += MSG.HELP_SINGLE_FOOTER.toString();
		return out;
	}
	
	/**
	 * Rebuilds the typed command as a space-joined string that starts with the command's name,
	 * e.g. "bgj arena "; the trailing space disappears when getCommand splits it.
	 */
	public static String getCommandOptions(Command cmd, String[] args, CommandSender sender) {
		String input = cmd.getName() + " ";
		for(String arg : args) {
			input += arg + " ";
		}
		return getCommandOptions(input, sender);
	}
	
	/**
	 * Returns an empty string for an unknown command, so callers can append the result without a
	 * check.
	 */
	public static String getCommandOptions(String input, CommandSender sender) {
		LegacyCommandHelp current = getCommand(input);
		//Command not found
		if(current == null) {
			return "";
		}
		//Insufficient permission
		if(sender instanceof Player) {
			Player player = (Player) sender;
			if(!(player.hasPermission(current.permission))) {
				return MSG.PLUGIN_NO_PERMISSION.toString();
			}
		}
		
		String pre = buildCommandBeginning(current);
		String options = "";
		String out = "";
		// Each input child gives its own usage line with every parameter in angle brackets; all
		// other children are merged into one choice list.
		for(LegacyCommandHelp child : current.children) {
			if(child.input) {
				String parameters = "";
				for(String parameter : child.parameters) {
					parameters = parameters + "<" + parameter + "> ";
				}
				out += MSG.HELP_OPTIONS.toString().replace("%c%", pre).replace("%o%", parameters) + "\n";
			}else {
				options = options + child.arg + "|";
			}
		}
		if(!(options.equals(""))) {
			// Drops the trailing pipe: the challenge children accept and decline give
			// "accept|decline", shown as /bgj challenge <accept|decline>.
			options = options.substring(0, options.length()-1);
			out += MSG.HELP_OPTIONS.toString().replace("%c%", pre.replaceFirst("\\s++$", "")).replace("%o%", " <" + options + ">");
		}
		return out;
	}
	
	/**
	 * Resolves the deepest node matching a space-separated path, and returns null when the first
	 * word matches no node's arg.
	 */
	public static LegacyCommandHelp getCommand(String input) {
		LegacyCommandHelp base = null;
		String[] args = input.split(" ");
		
		//Finding root of subcommands
		for(LegacyCommandHelp cmd : cmds) {
			// Searches the whole list, not just roots, and keeps the first match; equalsIgnoreCase
			// against the null arg of an input node is false, so input nodes never match.
			if(args[0].equalsIgnoreCase(cmd.arg)) {
				base = cmd;
				break;
			}
		}
		if(base == null) {
			return null;
		}
		
		//Finding command to get options
		LegacyCommandHelp current = base;
		// Each later word descends one level if it names a child of the current node; unmatched
		// words, such as arena names, are skipped and leave current unchanged, so "bgj join Lobby"
		// resolves to the join node.
		for(int i = 0; i < args.length; i++) {
			if(i == 0) continue;
			for(LegacyCommandHelp child : current.children) {
				if(args[i].equalsIgnoreCase(child.arg)) {
					current = child;
					break;
				}
			}
		}
		return current;
	}
	
	/**
	 * Returns null for null. A root yields "/arg" with no trailing space, while any other node
	 * yields every segment followed by a space.
	 */
	public static String buildCommandBeginning(LegacyCommandHelp cmd){
		String line = "/";
		List<String> args;
		if(cmd == null) {
			return null;
		}
		if(cmd.parent != null) {
			
			//Adding arguments to current command
			args = new ArrayList<>();
			// An input node contributes its placeholders, e.g. "<arena> <cmd> ", which already
			// ends in a space.
			if(cmd.input) {
				String arg = "";
				for(String parameter : cmd.parameters) {
					arg += "<" + parameter + "> ";
				}
				args.add(arg);
			}else {
				args.add(cmd.arg);
			}
			
			//Adding all parents's arguments to beginning of current command
			LegacyCommandHelp parent = cmd.parent;
			
			// Collects the ancestors from leaf to root; the reverse below puts them in path order,
			// so the reward input node becomes "/bgj admin arena reward set cmd <arena> <cmd>  ".
			while(parent != null) {
				args.add(parent.arg);
				parent = parent.parent;
			}
			
			Collections.reverse(args);
			
			for(String s : args) {
				line += s + " ";
			}
			
		}else {
			line += cmd.arg;
		}
		return line;
	
	}
	
	/**
	 * Players get only the runnable nodes whose permission they hold; other senders get all
	 * runnable nodes, and both keep the order of cmds.
	 */
	public static List<LegacyCommandHelp> findRunnables(CommandSender sender) {
		List<LegacyCommandHelp> runnables = findRunnables();
		if(sender instanceof Player) {
			Player player = (Player) sender;
			List<LegacyCommandHelp> out = new ArrayList<>();
			for(LegacyCommandHelp cmd : runnables) {
				if(player.hasPermission(cmd.permission))
					out.add(cmd);
			}
			return out;
		}else {
			return runnables;
		}
	}
	
	/**
	 * The result includes every input node, since the input constructor sets runnable to true.
	 */
	public static List<LegacyCommandHelp> findRunnables() {
		List<LegacyCommandHelp> out = new ArrayList<>();
		for(LegacyCommandHelp cmd : cmds) {
			if(cmd.runnable) {
				out.add(cmd);
			}
		}
		return out;
	}
	
}
