/*
 * Shows help to players and the console. It shows page 1 when nothing follows "help", a numbered
 * page when the next argument is numeric, and otherwise the help for the command named by the
 * remaining arguments. Players get the text in chat; the console gets it in the log after a
 * displaying header.
 */
package de.telsalor.blockyGames.jump.commands;

import de.telsalor.blockyGames.jump.help.HelpManager;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.utils.Util;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles the command "/blockyjump help ..."
 * Never throw any exceptions here, always write the error as a message using Util.msg(...)
 */
public class HelpCommand
{
    public static boolean helpCommand(CommandSender sender, String[] args)
    {
        // PERMISSION CHECK
        if (sender instanceof Player)
        {
            Player p = (Player) sender;
            // Only players are checked, so the console always gets help.
            if (!p.hasPermission("blockyjump.player.help"))
            {
                Util.msg(p, MSG.PLUGIN_NO_PERMISSION);
                return true;
            }
        }

        // EXECUTE HELP PAGE
        if (args.length == 1)
        {
            if (sender instanceof Player)
            {
                Player p = (Player) sender;
                Util.msg(p, HelpManager.getHelpPage(1, p), false);
            }
            else
            {
                Util.log(MSG.HELP_DISPLAYING + "\n" + HelpManager.getHelpPage(1, sender));
            }
            return true;
        }

        // HELP PAGE NUMBER
        if (Util.isNumeric(args[1]))
        {
            if (sender instanceof Player)
            {
                Player p = (Player) sender;
                // Only args[1] is read for the page number and later arguments are ignored, so
                // "help 2 x" shows page 2.
                Util.msg(p, HelpManager.getHelpPage(Integer.parseInt(args[1]), p), false);
            }
            else
            {
                Util.log(MSG.HELP_DISPLAYING + "\n" + HelpManager.getHelpPage(Integer.parseInt(args[1]), sender));
            }
            return true;
        }

        // HELP FOR A SPECIFIC COMMAND
        String help_cmd = "";
        // Joins every argument after "help", each followed by a space. For "help admin arena" the
        // text passed on is "admin arena ", including the final space.
        for (int i = 1; i <= (args.length - 1); i++)
        {
            help_cmd += args[i] + " ";
        }

        if (sender instanceof Player)
        {
            Player p = (Player) sender;
            Util.msg(p, HelpManager.getHelpCommandPage(help_cmd, p), false);
        }
        else
        {
            // Console output gets the displaying header and a newline first, as in the page
            // branches above.
            Util.log(MSG.HELP_DISPLAYING + "\n" + HelpManager.getHelpCommandPage(help_cmd, sender));
        }
        return true;
    }
}
