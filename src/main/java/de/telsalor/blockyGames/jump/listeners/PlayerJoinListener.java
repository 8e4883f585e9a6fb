/*
 * Sends join-time notices. Players who are operators or hold the setup permission are told that
 * setup is still required while ConfigManager reports the plugin as not enabled, and operators
 * also get the update message when the update checker has found one.
 */
package de.telsalor.blockyGames.jump.listeners;

import de.telsalor.blockyGames.jump.BlockyJumpMain;
import de.telsalor.blockyGames.jump.config.ConfigManager;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.update.UpdateChecker;
import de.telsalor.blockyGames.jump.utils.Util;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e){
        if((e.getPlayer().isOp() || e.getPlayer().hasPermission("blockyjump.admin.setup")) && !ConfigManager.isEnabled()){
            Util.msg(e.getPlayer(), MSG.SETUP_REQUIRED);
        }
        UpdateChecker update_checker = BlockyJumpMain.getInstance().getUpdateChecker();
        // Only operators get the update notice here. The setup permission on its own is enough for
        // the setup reminder but not for this message.
        if(e.getPlayer().isOp() && update_checker.isUpdateAvailable()){
            update_checker.sendUpdateMessage(e.getPlayer());
        }
    }

}
