/*
 * Formats newly written signs whose first line contains "[blockyjump]" in any letter case,
 * rewriting them with colour codes as join, leave, win or checkpoint signs. Players who are in a
 * game are skipped.
 */
package de.telsalor.blockyGames.jump.listeners;

import de.telsalor.blockyGames.jump.arena.ArenaManager;
import de.telsalor.blockyGames.jump.arena.BlockyJumpArena;
import de.telsalor.blockyGames.jump.game.GameManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class SignChangeListener implements Listener {

    @EventHandler
    public void onSignChange(SignChangeEvent e) {
        Player p = e.getPlayer();

        if(GameManager.isPlayerInGame(p)) return;

        // All arenas are checked, not only enabled ones. The third line must contain the arena
        // name with exact case, and it is then replaced by just that name. For example, "my Castle
        // run" becomes "§bCastle" for an arena named Castle.
        for(BlockyJumpArena arena : ArenaManager.getArenas().values()) {
            if(e.getLine(0).toLowerCase().contains("[blockyjump]") && e.getLine(1).toLowerCase().contains("join") && e.getLine(2).contains(arena.getName())) {
                e.setLine(0, "§6[BlockyJump]");
                e.setLine(1, "§aJoin");
                e.setLine(2, "§b" + arena.getName());
                return;
            }
        }

        // A join sign with no matching arena falls through to these checks. The checks run in
        // order, so a second line containing both "leave" and "win" becomes a Leave sign.
        if(e.getLine(0).toLowerCase().contains("[blockyjump]") && e.getLine(1).toLowerCase().contains("leave")) {
            e.setLine(0, "§6[BlockyJump]");
            e.setLine(1, "§cLeave");
            return;
        }

        if(e.getLine(0).toLowerCase().contains("[blockyjump]") && e.getLine(1).toLowerCase().contains("win")) {
            e.setLine(0, "§6[BlockyJump]");
            e.setLine(1, "§aWin");
            return;
        }

        if(e.getLine(0).toLowerCase().contains("[blockyjump]") && e.getLine(1).toLowerCase().contains("checkpoint")) {
            e.setLine(0, "§6[BlockyJump]");
            e.setLine(1, "§bCheckpoint");
            return;
        }
    }

}
