/*
 * Turns the text a player types on a sign into the formatted markers that InteractListener looks
 * for, but only for players who are not in a game. A Join sign needs the name of an existing arena
 * on its third line. Leave, Win and Checkpoint signs need only the header and the action word.
 */
package de.telsalor.blockyGames.single.jump.listeners;

import de.telsalor.blockyGames.single.jump.game.ArenaManager;
import de.telsalor.blockyGames.single.jump.game.BlockyJumpArena;
import de.telsalor.blockyGames.single.jump.game.GameManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class SignChangeListener implements Listener {

    @EventHandler
    public void onSignChange(SignChangeEvent e){
        Player p = e.getPlayer();
        if(!GameManager.isPlayerInGame(p)){
            // The header and action word are matched without regard to case, but the arena name is
            // case-sensitive. Because the test is contains, the line "jump2" also matches an arena
            // named "jump", and the first arena the map returns is used.
            for(BlockyJumpArena arena : ArenaManager.getArenas().values()) {
                if(e.getLine(0).toLowerCase().contains("[blockyjump]") &&
                        e.getLine(1).toLowerCase().contains("join") &&
                        e.getLine(2).contains(arena.getName())) {
                    e.setLine(0, "§6[BlockyJump]");
                    e.setLine(1, "§aJoin");
                    e.setLine(2, "§b" + arena.getName());
                    return;
                }
            }
            // A Join sign that names no known arena is left unformatted. The other words are
            // tested in a fixed order: leave, then win, then checkpoint.
            if(e.getLine(0).toLowerCase().contains("[blockyjump]") && e.getLine(1).toLowerCase().contains("leave")){
                e.setLine(0, "§6[BlockyJump]");
                e.setLine(1, "§cLeave");
            }else if(e.getLine(0).toLowerCase().contains("[blockyjump]") && e.getLine(1).toLowerCase().contains("win")){
                e.setLine(0, "§6[BlockyJump]");
                e.setLine(1, "§aWin");
            }else if(e.getLine(0).toLowerCase().contains("[blockyjump]") && e.getLine(1).toLowerCase().contains("checkpoint")){
                e.setLine(0, "§6[BlockyJump]");
                e.setLine(1, "§bCheckpoint");
            }
        }
    }

}
