package de.telsalor.blockyGames.single.jump.listeners;

import de.telsalor.blockyGames.single.jump.managers.ConfigManager;
import de.telsalor.blockyGames.single.jump.update.UpdateChecker;
import de.telsalor.blockyGames.single.jump.utils.Util;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e){
        if((e.getPlayer().isOp() || e.getPlayer().hasPermission("blockyjump.admin.setup")) && !ConfigManager.isEnabled()){
            Util.msg(e.getPlayer(), Util.str("listener.join.setup"));
        }
        if(e.getPlayer().isOp()){
            UpdateChecker.sendUpdateMessage(e.getPlayer());
        }
    }

}
