/*
 * Runs the arena sub-actions of the admin command. It matches args[2], without regard to case,
 * against add, edit, remove, reward, cooldown, max, list, enable and disable. Each branch checks
 * the number of words, then looks the arena name up in ArenaManager.getArenas() before it changes
 * an arena or the registry. Changes are made either through an interactive ArenaEditMode session
 * for a player or directly on the BlockyJumpArena held in that map. A missing or unknown word gets
 * the HelpManager entry for the current args. Player senders need blockyjump.admin.arena; other
 * senders skip that check.
 */
package de.telsalor.blockyGames.jump.commands;

import de.telsalor.blockyGames.jump.arena.ArenaManager;
import de.telsalor.blockyGames.jump.arena.BlockyJumpArena;
import de.telsalor.blockyGames.jump.arena.ArenaEditMode;
import de.telsalor.blockyGames.jump.game.GameManager;
import de.telsalor.blockyGames.jump.gui.AdministrationArenaGUI;
import de.telsalor.blockyGames.jump.gui.GUIManager;
import de.telsalor.blockyGames.jump.gui.GUIStorage;
import de.telsalor.blockyGames.jump.help.HelpManager;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.rewards.CommandReward;
import de.telsalor.blockyGames.jump.utils.Util;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Holds only the static handler below, with no state of its own.
 */
public class AdminArenaCommand {


    /**
     * Commands for Arena setup
     * @param sender
     * @param cmd
     * @param args
     * @return false for an unknown "max" sub-option, otherwise true
     */
    public static boolean adminArenaCommand(CommandSender sender, Command cmd, String[] args){
        //<editor-fold desc="Verify Permission">
        if(sender instanceof Player){
            Player p = (Player)sender;
            // Only players are checked here, so the console reaches every branch, although edit
            // turns it away further down.
            if(!p.hasPermission("blockyjump.admin.arena")){
                Util.msg(p, MSG.PLUGIN_NO_PERMISSION);
                return true;
            }
        }
        //</editor-fold>


        if(args.length == 2){
            // Open GUI
            if(sender instanceof Player && !GameManager.isPlayerInGame((Player)sender)){
                Player p = (Player) sender;
                // The GUI is opened before the storage lookup, and the arena administration page
                // is then navigated to inside that player's storage.
                GUIManager.openGUI(p);
                GUIStorage sto = GUIManager.getGUIStorage(p);
                sto.navigate(new AdministrationArenaGUI(sto));
            }else {
                // The console and players who are in a game get the help entry instead of the GUI.
                Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
            }

        }else if(args[2].equalsIgnoreCase("add")){
            //<editor-fold desc="add...">
            if(args.length == 3){
                // Add with or without Endpoint
                Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
            }else if (args.length == 4){

                // With only a name, add needs a player because the arena is built interactively by
                // ArenaEditMode. The new BlockyJumpArena is not handed to ArenaManager here.
                if (sender instanceof Player){
                    // add in edit mode
                    Player p = (Player)sender;
                    String name = args[3];
                    // An existing name stops the command before edit mode starts, so an arena that
                    // is already registered is not replaced by a fresh one.
                    if(ArenaManager.getArenas().containsKey(name)){
                        Util.msg(p, MSG.ARENA_EXISTS);
                        return true;
                    }

                    BlockyJumpArena tmp_arena = new BlockyJumpArena(name);
                    new ArenaEditMode(p, tmp_arena).start();

                } else {
                    // A console sender gets the help text through the log rather than as a
                    // message.
                    Util.log(HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
                }

            }else if(args.length == 14){
                // add all locations
                String name = args[3];
                if(ArenaManager.getArenas().containsKey(name)){
                    Util.msg(sender, MSG.ARENA_EXISTS);
                    return true;
                }

                // Checks args[4] to args[12], the nine coordinates; args[13] is the world name and
                // is not tested. For example, "admin arena add a 0 64 0 10 70 10 5 65 5 world" has
                // exactly 14 words.
                for(int i = 4; i < 13; i++){
                    if(!Util.isNumeric(args[i])){
                        Util.msg(sender, MSG.VALIDATION_ENTER_VALID_NUMBER);
                        return true;
                    }
                }
                // The order is corner one x y z, corner two x y z, then the spawn's x y z.
                double pos1_x = Double.parseDouble(args[4]);
                double pos1_y = Double.parseDouble(args[5]);
                double pos1_z = Double.parseDouble(args[6]);
                double pos2_x = Double.parseDouble(args[7]);
                double pos2_y = Double.parseDouble(args[8]);
                double pos2_z = Double.parseDouble(args[9]);
                double spawn_x = Double.parseDouble(args[10]);
                double spawn_y = Double.parseDouble(args[11]);
                double spawn_z = Double.parseDouble(args[12]);
                // All three locations use the world that Bukkit finds under this name.
                World world = Bukkit.getServer().getWorld(args[13]);



                // The two confirmations are sent only when addArena returns true; a false result
                // sends PLUGIN_WRONG instead.
                if(ArenaManager.addArena(name,
                        new Location(world, pos1_x, pos1_y, pos1_z),
                        new Location(world, pos2_x, pos2_y, pos2_z),
                        new Location(world, spawn_x, spawn_y, spawn_z),
                        false,
                        null)){
                    // %n% is replaced by the arena name in both messages.
                    Util.msg(sender, MSG.ARENA_ADDED.toString().replace("%n%", name));
                    Util.msg(sender, MSG.ARENA_ENABLE.toString().replace("%n%", name));

                }else{
                    Util.msg(sender, MSG.PLUGIN_WRONG);
                }
            }else{
                // Wrong number of arguments
                Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
            }
            //</editor-fold>

        }else if(args[2].equalsIgnoreCase("edit")){
            // blockyjump admin arena edit <name>
            if(!(sender instanceof Player)){
                // Editing is interactive, so a non-player sender is refused before any argument is
                // read.
                Util.log(MSG.CONSOLE_CANNOT_EDIT);
                return true;
            }
            Player p = (Player) sender;
            if(args.length == 3){
                // INFO
                Util.msg(p, HelpManager.getCommandOptionsPageEntry(cmd, args, p));
            }else {
                // With Arena Name
                String name = args[3];
                    // The name at args[3] must already be registered, the reverse of the check in
                    // add.
                    if(!ArenaManager.getArenas().containsKey(name)){
                        Util.msg(p, MSG.GAME_ARENA_NOT_FOUND);
                        return true;
                    }
                    BlockyJumpArena arena = ArenaManager.getArenas().get(name);
                    // Unlike add, edit mode here works on the arena object stored in the map, not
                    // on a new one.
                    new ArenaEditMode(p, arena).start();
            }

        }else if(args[2].equalsIgnoreCase("remove")){
            // blockyjump admin arena remove <name>
            if(args.length == 3){
                // no args
                Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
            }else {
                // with name
                String name = args[3];
                // Any words after the name are ignored.
                if(!ArenaManager.getArenas().containsKey(name)){
                    Util.msg(sender, MSG.GAME_ARENA_NOT_FOUND);
                    return true;
                }
                BlockyJumpArena arena = ArenaManager.getArenas().get(name);
                // The boolean from removeArena picks between the removed confirmation and
                // PLUGIN_WRONG.
                if(ArenaManager.removeArena(arena)){
                    Util.msg(sender, MSG.ARENA_REMOVED);

                }else{
                    Util.msg(sender, MSG.PLUGIN_WRONG);
                }

            }
        }else if(args[2].equalsIgnoreCase("reward")){
            //<editor-fold desc="reward...">
            if(args.length == 3){
                // blockyjump admin arena reward
                Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
                return true;

            }else if(args[3].equalsIgnoreCase("set")){
                // blockyjump admin arena reward set...
                if(args.length == 4){
                    // not exactly...
                    Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
                    return true;

                }else if(args[4].equalsIgnoreCase("cmd")){
                    // blockyjump admin arena reward set cmd <name> <cmd>


                    // wrong number of arguments
                    if(args.length == 5 || args.length == 6){
                        // Five words lack the arena name and six lack the command, so at least
                        // seven words are needed to go on.
                        Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
                        return true;
                    }

                    String name = args[5];
                    String command = "";

                    // gather command
                    for(int i = 6; i <= args.length-1; i++){
                        // Joins args[6] and every later word with a space after each. For example,
                        // "set cmd a say hello world" builds "say hello world " with a trailing
                        // space.
                        command += args[i]+" ";
                    }
                    // At least seven words were given, so one word was appended and the string is
                    // never empty; cutting the last character removes only the trailing space.
                    command = command.substring(0, command.length()-1);

                    // Get arena
                    if(!ArenaManager.getArenas().containsKey(name)){
                        // arena does not exist
                        Util.msg(sender, MSG.GAME_ARENA_NOT_FOUND);
                        return true;
                    }
                    // The command text is built before the lookup, but it is used only once the
                    // arena is found.
                    BlockyJumpArena arena = ArenaManager.getArenas().get(name);

                    // set reward
                    arena.setReward(new CommandReward(command));
                    // The confirmation is sent after setReward has returned for the arena taken
                    // from the map.
                    Util.msg(sender, MSG.ARENA_REWARD_CMD_SET);
                    return true;
                }else {
                    Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
                    return true;
                }

            }else if (args[3].equalsIgnoreCase("remove")){
                // blockyjump admin arena reward remove...
                if(args.length == 4){
                    // not exactly...
                    Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
                    return true;

                } else {
                    // blockyjump admin arena reward remove <name>
                    String name = args[4];

                    // Get arena
                    if(!ArenaManager.getArenas().containsKey(name)){
                        // arena does not exist
                        Util.msg(sender, MSG.GAME_ARENA_NOT_FOUND);
                        return true;
                    }
                    // Only the name at args[4] is read; any words after it are ignored.
                    BlockyJumpArena arena = ArenaManager.getArenas().get(name);

                    arena.removeReward();
                    Util.msg(sender, MSG.ARENA_REWARD_CMD_REMOVED);
                    return true;
                }

            }else {
                Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
                return true;
            }

            //</editor-fold>

        }else if(args[2].equalsIgnoreCase("cooldown")){
            //<editor-fold desc="cooldown...">
            if(args.length == 3){
                // blockyjump admin arena cooldown
                Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
                return true;

            }else if(args[3].equalsIgnoreCase("set")){
                // blockyjump admin arena cooldown set
                if(args.length == 4 || args.length == 5 ){
                    // not exactly...
                    Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
                    // Four words lack the name and five lack the seconds. From here on, the name
                    // is at args[4] and the number at args[5].
                    return true;
                }if(!StringUtils.isNumeric(args[5])){
                    //not a valid number
                    Util.msg(sender, MSG.VALIDATION_ENTER_VALID_NUMBER);
                    // StringUtils.isNumeric accepts only digits, so input such as "-5" or "1.5"
                    // ends here.
                    return true;

                }else {
                    // blockyjump admin arena cooldown set <name> <seconds>
                    String name = args[4];
                    // A string of digits only, such as "30", parses to 30, so the cooldown stored
                    // is a whole number that is not negative.
                    long time = Long.parseLong(args[5]);

                    // get arena
                    if(!ArenaManager.getArenas().containsKey(name)){
                        // arena does not exist
                        Util.msg(sender, MSG.GAME_ARENA_NOT_FOUND);
                        return true;
                    }
                    BlockyJumpArena arena = ArenaManager.getArenas().get(name);

                    // set cooldown
                    arena.setCooldown(time);
                    Util.msg(sender, MSG.ARENA_COOLDOWN_SET);
                    return true;
                }

            }else if (args[3].equalsIgnoreCase("remove")){
                // blockyjump admin arena cooldown remove...
                if(args.length == 4){
                    // not exactly...
                    Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
                    return true;

                } else {
                    // blockyjump admin arena cooldown remove <name>
                    String name = args[4];

                    // Get arena
                    if(!ArenaManager.getArenas().containsKey(name)){
                        // arena does not exist
                        Util.msg(sender, MSG.GAME_ARENA_NOT_FOUND);
                        return true;
                    }
                    // As with reward remove, only args[4] is used.
                    BlockyJumpArena arena = ArenaManager.getArenas().get(name);

                    arena.removeCooldown();
                    Util.msg(sender, MSG.ARENA_COOLDOWN_REMOVED);
                    return true;
                }

            }else {
                Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
                return true;
            }
//</editor-fold>

        }else if(args[2].equalsIgnoreCase("max")){
            //<editor-fold desc="max...">
            if(args.length == 3){
                // blockyjump admin arena max
                Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
                return true;

            }else if(args[3].equalsIgnoreCase("set")){
                // blockyjump admin arena max set...
                if(args.length == 4){
                    // not exactly...
                    Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
                    return true;

                } else if(args[4].equalsIgnoreCase("fails")){
                    // blockyjump admin arena max set fails <name> <number of fails>

                    // wrong number of arguments
                    if(args.length == 5 || args.length == 6 ){
                        // Under max set, the extra word fails or time moves the name to args[5]
                        // and the number to args[6], one place later than in cooldown set.
                        Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
                        return true;
                    }else if(!StringUtils.isNumeric(args[6])){
                        //not convertable to int
                        Util.msg(sender, MSG.VALIDATION_ENTER_VALID_NUMBER);
                        return true;
                    }

                    String name = args[5];
                    // After the digits-only check, "3" becomes 3 maximum fails.
                    int fails = Integer.parseInt(args[6]);

                    // get arena
                    if(!ArenaManager.getArenas().containsKey(name)){
                        // arena does not exist
                        Util.msg(sender, MSG.GAME_ARENA_NOT_FOUND);
                        return true;
                    }
                    BlockyJumpArena arena = ArenaManager.getArenas().get(name);

                    // set max fails
                    arena.setMaxFails(fails);
                    Util.msg(sender, MSG.ARENA_MAXIMUM_FAILS_SET);
                    return true;

                }else if(args[4].equalsIgnoreCase("time")){
                    // blockyjump admin arena max set time <name> <seconds>

                    // wrong number of arguments
                    if(args.length == 5 || args.length == 6 ){
                        Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
                        return true;
                    }else if(!StringUtils.isNumeric(args[6])){
                        //not a valid number
                        Util.msg(sender, MSG.VALIDATION_ENTER_VALID_NUMBER);
                        return true;
                    }

                    String name = args[5];
                    // The same digits-only rule applies, so "120" becomes 120 seconds.
                    long time = Long.parseLong(args[6]);

                    // get arena
                    if(!ArenaManager.getArenas().containsKey(name)){
                        // arena does not exist
                        Util.msg(sender, MSG.GAME_ARENA_NOT_FOUND);
                        return true;
                    }
                    BlockyJumpArena arena = ArenaManager.getArenas().get(name);

                    // set max time
                    arena.setMaxTime(time);
                    Util.msg(sender, MSG.ARENA_MAXIMUM_TIME_SET);
                    return true;
                }

            }else if (args[3].equalsIgnoreCase("remove")){
                // blockyjump admin arena max remove...
                if(args.length == 4){
                    // not exactly...
                    Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
                    return true;

                } else if (args[4].equalsIgnoreCase("fails")) {
                    // blockyjump admin arena max remove fails

                    if(args.length == 5){
                        // not exactly...
                        Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
                        // Five words give fails but no arena name.
                        return true;
                    }

                    // blockyjump admin arena max remove fails <name>
                    String name = args[5];

                    // get arena
                    if(!ArenaManager.getArenas().containsKey(name)){
                        // arena does not exist
                        Util.msg(sender, MSG.GAME_ARENA_NOT_FOUND);
                        return true;
                    }
                    // The name is at args[5], after the word fails.
                    BlockyJumpArena arena = ArenaManager.getArenas().get(name);

                    // remove max fails
                    arena.removeMaxFails();
                    Util.msg(sender, MSG.ARENA_MAXIMUM_FAILS_REMOVED);
                    return true;

                } else if(args[4].equalsIgnoreCase("time")){
                    // blockyjump admin arena max remove time
                    if (args.length == 5){
                        // not exactly...
                        Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
                        // Five words give time but no arena name.
                        return true;
                    }

                    // blockyjump admin arena max remove time <name>
                    String name = args[5];

                    // get arena
                    if(!ArenaManager.getArenas().containsKey(name)){
                        // arena does not exist
                        Util.msg(sender, MSG.GAME_ARENA_NOT_FOUND);
                        return true;
                    }
                    BlockyJumpArena arena = ArenaManager.getArenas().get(name);

                    // remove max time
                    arena.removeMaxTime();
                    Util.msg(sender, MSG.ARENA_MAXIMUM_TIME_REMOVED);
                    return true;
                }


            }else {
                // Only an unknown word after max gets help here. An unknown word after set or
                // remove leaves its chain without returning and reaches the false return after
                // this block.
                Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
                return true;
            }
            //</editor-fold>

            // unknown max option
            return false;

        }else if(args[2].equalsIgnoreCase("list")){
            // list ignores any extra words and shows nothing but the empty message when no arena
            // is registered.
            if(ArenaManager.getArenas().isEmpty()){
                // no arenas added
                Util.msg(sender, MSG.ARENA_NONE_ADMIN);
            }else {
                Util.msg(sender, MSG.ARENA_LIST_HEADER);
                // Entries come out in the iteration order of the map's values.
                for(BlockyJumpArena arena : ArenaManager.getArenas().values()){
                    if(arena.isEnabled()) {
                        // Each entry's %n% is filled with the arena's own name, and the message is
                        // chosen by whether it is enabled.
                        Util.msg(sender, MSG.ARENA_LIST_ENTRY_ENABLED.toString().replace("%n%", arena.getName()));
                    }else {
                        Util.msg(sender, MSG.ARENA_LIST_ENTRY_DISABLED.toString().replace("%n%", arena.getName()));
                    }
                }
            }

        }else if (args[2].equalsIgnoreCase("enable")){
            // The name at args[3] is looked up exactly as typed and must name a registered arena.
            if(args.length == 3){
                // blockyjump admin arena enable
                Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
            }else {
                // With name
                // arena does not exist
                if(!ArenaManager.getArenas().containsKey(args[3])){
                    Util.msg(sender, MSG.GAME_ARENA_NOT_FOUND);
                    return true;
                }
                //if already enabled
                if(ArenaManager.getArenas().get(args[3]).isEnabled()){
                    // An arena that is already enabled is reported and left as it is.
                    Util.msg(sender, MSG.ARENA_ALREADY_ENABLED);
                    return true;
                }

                BlockyJumpArena arena = ArenaManager.getArenas().get(args[3]);
                // The change is made on the instance stored in the map, and the confirmation shows
                // args[3] as the user typed it.
                arena.setEnable(true);
                Util.msg(sender, MSG.ARENA_ENABLED.toString().replace("%n%", args[3]));
            }

        }else if(args[2].equalsIgnoreCase("disable")) {
            // The same steps as enable, with the state check reversed.
            if (args.length == 3) {
                // blockyjump admin arena disable
                Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
            }else {
                // With name
                // arena does not exist
                if(!ArenaManager.getArenas().containsKey(args[3])){
                    Util.msg(sender, MSG.GAME_ARENA_NOT_FOUND);
                    return true;
                }
                //if already disabled
                if(!ArenaManager.getArenas().get(args[3]).isEnabled()){
                    // An arena that is already disabled is reported and left as it is.
                    Util.msg(sender, MSG.ARENA_ALREADY_DISABLED);
                    return true;
                }

                BlockyJumpArena arena = ArenaManager.getArenas().get(args[3]);
                // The arena is switched off in the registry's own instance.
                arena.setEnable(false);
                Util.msg(sender, MSG.ARENA_DISABLED.toString().replace("%n%", args[3]));
            }

        }else {
            // arena xxx
            Util.msg(sender, HelpManager.getCommandOptionsPageEntry(cmd, args, sender));
        }
        // Every path except an unknown word after max set or max remove ends with true.
        return true;
    }
}
