/*
 * Offers tab completions to players by rebuilding the typed line, asking HelpManager for the
 * matching CommandPart and listing that part's children the player may use. Literal children are
 * offered when they contain the last typed word. Input children expand to arena names, online
 * player names or a bracketed placeholder. Non-players get an empty list.
 */
package de.telsalor.blockyGames.jump.help;

import de.telsalor.blockyGames.jump.BlockyJumpMain;
import de.telsalor.blockyGames.jump.arena.ArenaManager;
import de.telsalor.blockyGames.jump.arena.BlockyJumpArena;
import de.telsalor.blockyGames.jump.utils.AbstractInstanceReceiver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class CommandTabCompleter extends AbstractInstanceReceiver implements TabCompleter {

	public CommandTabCompleter(BlockyJumpMain instance) {
		super(instance);
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
		if (!(sender instanceof Player)) {
			return Collections.emptyList();
		}
		Player player = (Player) sender;
		// Each argument gets a trailing space, so "jump" with args ["arena", ""] becomes "jump
		// arena  ".
		StringBuilder input = new StringBuilder(cmd.getName() + " ");
		for (String arg : args) input.append(arg).append(" ");
		// The last argument is empty right after the user types a space, meaning a new argument
		// has been started.
		boolean next = args[args.length - 1].equals("");

		CommandPart current = HelpManager.getCommand(input.toString(), next);

		// In Bukkit a null result lets the server fall back to its default completion instead of
		// showing nothing.
		if (current == null)
			return null;

		// A part with a null permission is open to everyone, as for the children below.
		if (current.getPermission() != null && !player.hasPermission(current.getPermission())) {
			return null;
		}
		
		List<String> options = new ArrayList<>();
		for (CommandPart child : current.getChildren()) {
			if (child.getPermission() != null && !player.hasPermission(child.getPermission()))
				continue;
			
			if (child.isInput()) {
				switch (child.getInputType()) {
				case ARENA:
					// Holders of blockyjump.admin.arena see every arena, while others see only
					// enabled ones.
					Collection<BlockyJumpArena> arenas = player.hasPermission("blockyjump.admin.arena") ? ArenaManager.getArenas().values() : ArenaManager
							.getEnabledArenas().values();
					for (BlockyJumpArena arena : arenas) {
						options.add(arena.getName());
					}
					break;
				case PLAYER:
					for (Player online : Bukkit.getOnlinePlayers()) {
						options.add(online.getName());
					}
					break;
				case CUSTOM:
					// For an argument "name" this suggests "<name>" as a hint, not as text to
					// insert.
					options.add("<" + child.getArgument() + ">");
					break;
				}
			} else {
				// This uses contains, not startsWith, so "ate" matches "create". An empty last
				// word matches every literal child.
				if (child.getArgument().contains(args[args.length - 1]))
					options.add(child.getArgument());
			}
		}
		
		return options;
	}

}
