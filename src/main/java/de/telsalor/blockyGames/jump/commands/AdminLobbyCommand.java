package de.telsalor.blockyGames.jump.commands;

import de.telsalor.blockyGames.jump.config.ConfigManager;
import de.telsalor.blockyGames.jump.game.GameManager;
import de.telsalor.blockyGames.jump.gui.AdministrationLobbyGUI;
import de.telsalor.blockyGames.jump.gui.GUIManager;
import de.telsalor.blockyGames.jump.gui.GUIStorage;
import de.telsalor.blockyGames.jump.help.HelpManager;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.utils.Util;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles "admin lobby". With no further word it opens the lobby GUI; otherwise args[2] is set,
 * get or tp.
 */
public class AdminLobbyCommand {


    /**
     * Commands for the lobby location
     * @param sender
     * @param cmd
     * @param args
     * @return true
     */
    public static boolean adminLobbyCommand(CommandSender sender, Command cmd, String[] args){
        //<editor-fold desc="Verify Permission">
        if(sender instanceof Player){
            Player p = (Player)sender;
            if(!p.hasPermission("blockyjump.admin.lobby")){
                Util.msg(p, MSG.PLUGIN_NO_PERMISSION);
                return true;
            }
        }
        //</editor-fold>

        if(args.length == 2){
            // Open GUI
            if(sender instanceof Player && !GameManager.isPlayerInGame((Player)sender)){
                Player p = (Player) sender;
                GUIManager.openGUI(p);
                GUIStorage sto = GUIManager.getGUIStorage(p);
                sto.navigate(new AdministrationLobbyGUI(sto));
            }else {
                Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
            }

        }else if(args[2].equalsIgnoreCase("set")){
            // blockyjump admin lobby set [x y z world]
            if(args.length == 3){
                if(!(sender instanceof Player)){
                    Util.msg(sender, MSG.CONSOLE_CANNOT_SET_LOBBY);
                    return true;
                }
                Player p = (Player) sender;
                // The lobby is stored with the player's exact position and facing.
                ConfigManager.setLobbyLocation(p.getLocation());

                Util.msg(p, MSG.LOBBY_SET);

            }else if(args.length == 7){
                if(!Util.isNumeric(args[3]) || !Util.isNumeric(args[4]) || !Util.isNumeric(args[5])){
                    Util.msg(sender, MSG.VALIDATION_ENTER_VALID_NUMBER);
                    return true;
                }
                World world = Bukkit.getServer().getWorld(args[6]);
                if(world == null){
                    // The full form has no entry of its own, so the entry of "lobby set" is shown.
                    Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, Arrays.copyOf(args, 3), sender));
                    return true;
                }

                ConfigManager.setLobbyLocation(new Location(world, Double.parseDouble(args[3]), Double.parseDouble(args[4]), Double.parseDouble(args[5])));

                Util.msg(sender, MSG.LOBBY_SET);

            }else {
                // Wrong number of arguments
                Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
            }

        }else if(args[2].equalsIgnoreCase("get")){
            // blockyjump admin lobby get
            Location lobby = ConfigManager.getLobbyLocation();
            if(lobby == null){
                Util.msg(sender, MSG.SETUP_FINISH_SETUP);
                return true;
            }
            Util.msg(sender, MSG.LOBBY_LOCATION_HEADER);
            Util.msg(sender, MSG.LOBBY_LOCATION_ENTRY.toString().replace("%x%", String.valueOf(Math.round(lobby.getX()))).replace("%y%", String.valueOf(Math.round(lobby.getY()))).replace("%z%", String.valueOf(Math.round(lobby.getZ()))).replace("%w%", lobby.getWorld().getName()), false);

        }else if(args[2].equalsIgnoreCase("tp")){
            // blockyjump admin lobby tp
            if(!(sender instanceof Player)){
                Util.msg(sender, MSG.CONSOLE_CANNOT_TELEPORT_LOBBY);
                return true;
            }
            Player p = (Player) sender;
            if(ConfigManager.getLobbyLocation() == null){
                Util.msg(p, MSG.SETUP_FINISH_SETUP);
                return true;
            }
            GameManager.teleportToLobby(p);

            Util.msg(p, MSG.LOBBY_TELEPORTED);

        }else {
            Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
        }
        return true;
    }
}
