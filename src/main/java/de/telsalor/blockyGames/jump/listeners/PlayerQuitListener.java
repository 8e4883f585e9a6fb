package de.telsalor.blockyGames.jump.listeners;

import de.telsalor.blockyGames.jump.game.BlockyJumpGame;
import de.telsalor.blockyGames.jump.game.GameManager;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuitListener implements Listener {

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e){
        Player p = e.getPlayer();
        if(GameManager.isPlayerInGame(p)){
            List<BlockyJumpGame> list = GameManager.findGamesByPlayer(p);
            if(list.size() != 1){
                return;
            }
            BlockyJumpGame game = list.get(0);
            game.leaveGame(p);
        }
    }

}
