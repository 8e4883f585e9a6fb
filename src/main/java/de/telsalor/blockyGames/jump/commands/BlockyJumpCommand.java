/*
 * Routes each /blockyjump command by its first argument, and for "admin" by its second, to the
 * static handler of the matching command class, and returns whatever that handler returns. Only
 * the bare command and the bare admin command are handled here. Each opens the HUD menu for a
 * permitted player who is not in a game. The admin form then moves that menu's GUIStorage to the
 * administration page. Unknown first arguments and unknown admin subcommands get the command
 * options help entry, and every branch handled in this class returns true.
 */
package de.telsalor.blockyGames.jump.commands;

import de.telsalor.blockyGames.jump.game.GameManager;
import de.telsalor.blockyGames.jump.gui.AdministrationGUI;
import de.telsalor.blockyGames.jump.gui.GUIManager;
import de.telsalor.blockyGames.jump.gui.GUIStorage;
import de.telsalor.blockyGames.jump.help.HelpManager;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.utils.Util;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Manages all command inputs.
 * Never throw any exceptions here, always write the error as a message using Util.msg(...)
 */
public class BlockyJumpCommand implements CommandExecutor
{

    /**
     * Subcommand names are compared case-insensitively, so "JOIN" and "join" reach the same
     * handler. args[0] is only read after the zero-length case has returned, so it is never out of
     * bounds.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
    {

        // ========================
        // SHOW CREDITS
        if (args.length == 0)
        {
            // Only players can get the menu. Console senders skip straight to the credits below.
            if (sender instanceof Player)
            {
                if (sender.hasPermission("blockyjump.player.basic"))
                {
                    // A permitted player who is already in a game gets no menu and falls through
                    // to the credits below.
                    if (!GameManager.isPlayerInGame((Player) sender))
                    {
                        Player p = ((Player) sender).getPlayer();
                        // Open HUD Menu
                        GUIManager.openGUI(p);
                        return true;
                    }
                }
                else
                {
                    // A player without the basic permission still sees the credits, after the
                    // refusal message.
                    Util.msg(sender, MSG.PLUGIN_NO_PERMISSION);
                    Util.showCredits(sender);
                    return true;
                }
            }

            // show credits when no args are given
            Util.showCredits(sender);
            return true;
        }


        // ========================
        // JOIN
        else if (args[0].equalsIgnoreCase("join"))
            return JoinCommand.joinCommand(sender, args);


        // ========================
        // LEAVE
        else if (args[0].equalsIgnoreCase("leave"))
            return LeaveCommand.leaveCommand(sender, args);


        // ========================
        // CHECKPOINT
        else if (args[0].equalsIgnoreCase("check"))
            return CheckCommand.checkCommand(sender);


        // ========================
        // CHALLENGE
        else if (args[0].equalsIgnoreCase("challenge"))
            return ChallengeCommand.challengeCommand(sender, cmd, args);


        // ========================
        // STATS
        else if (args[0].equalsIgnoreCase("stats"))
            return StatsCommand.statsCommand(sender, cmd, args);


        // ========================
        // LIST
        else if (args[0].equalsIgnoreCase("list"))
            return ListCommand.listCommand(sender);


        // ========================
        // HELP
        else if (args[0].equalsIgnoreCase("help"))
            return HelpCommand.helpCommand(sender, args);


        // ========================
        // ADMIN
        else if (args[0].equalsIgnoreCase("admin"))
        {
            // With only "admin" given, this branch returns before args[1] is read, so the
            // subcommand checks below always have a second argument to index.
            if (args.length == 1)
            {
                if (sender instanceof Player)
                {
                    if (sender.hasPermission("blockyjump.admin.basic"))
                    {
                        // An admin who is in a game falls through to the options entry below
                        // instead of getting the menu, and so does the console.
                        if (!GameManager.isPlayerInGame((Player) sender))
                        {
                            Player p = ((Player) sender).getPlayer();
                            // Open HUD Menu
                            GUIManager.openGUI(p);
                            // getGUIStorage is called after openGUI so that navigate acts on the
                            // menu that was just opened for this player.
                            GUIStorage sto = GUIManager.getGUIStorage(p);
                            sto.navigate(new AdministrationGUI(sto));
                            return true;
                        }
                    }
                    else
                    {
                        // Unlike the bare command, a missing admin permission shows no credits.
                        Util.msg(sender, MSG.PLUGIN_NO_PERMISSION);
                        return true;
                    }
                }

                Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
                return true;
            }

            // LOBBY
            else if (args[1].equalsIgnoreCase("lobby"))
                return AdminLobbyCommand.adminLobbyCommand(sender, cmd, args);

            // ARENA
            else if (args[1].equalsIgnoreCase("arena"))
                return AdminArenaCommand.adminArenaCommand(sender, cmd, args);

            // ACTIONSET
            else if (args[1].equalsIgnoreCase("actionset"))
                return AdminActionSetCommand.adminActionSetCommand(sender, cmd, args);

            // OPEN
            else if (args[1].equalsIgnoreCase("open"))
                return AdminOpenCommand.adminOpenCommand(sender, cmd, args);

            // SETUP
            else if (args[1].equalsIgnoreCase("setup"))
                return AdminSetupCommand.adminSetupCommand(sender, cmd, args);

            // RELOAD
            else if (args[1].equalsIgnoreCase("reload"))
                return AdminReloadCommand.adminReloadCommand(sender);

            else
            {
                // An unknown admin subcommand, such as "admin foo", gets the same options entry as
                // the console typing the bare admin command.
                Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
                return true;
            }
        }


        else
        {
            // Any unrecognised first argument ends here.
            Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
            return true;
        }
    }

}
