/*
 * Lists the names of the enabled arenas in chat for the console or a permitted player. Each arena
 * gets its own message under a header, and a single notice is sent when none are enabled.
 */
package de.telsalor.blockyGames.jump.commands;

import de.telsalor.blockyGames.jump.arena.ArenaManager;
import de.telsalor.blockyGames.jump.arena.BlockyJumpArena;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.utils.Util;

import java.util.HashMap;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles the command "/blockyjump list"
 * Never throw any exceptions here, always write the error as a message using Util.msg(...)
 */
public class ListCommand
{
    public static boolean listCommand(CommandSender sender)
    {
        HashMap<String, BlockyJumpArena> enabled_arenas = ArenaManager.getEnabledArenas();
        if (sender instanceof Player)
        {
            Player p = (Player) sender;
            if (!p.hasPermission("blockyjump.player.list"))
            {
                Util.msg(p, MSG.PLUGIN_NO_PERMISSION);
                return true;
            }
        }

        if (enabled_arenas.isEmpty())
        {
            Util.msg(sender, MSG.ARENA_NONE_GENERAL);
            return true;
        }

        Util.msg(sender, MSG.ARENA_LIST_HEADER);
        // Entries follow the HashMap's iteration order, which is not sorted by name.
        for (BlockyJumpArena arena : enabled_arenas.values())
        {
            // Each entry fills the %n% placeholder of the entry template with the arena's name.
            Util.msg(sender, MSG.ARENA_LIST_ENTRY_GENERAL.toString().replace("%n%", arena.getName()));
        }
        return true;
    }
}
