/*
 * Runs on every player movement. For a player in a game, leaving the arena bounds or standing on
 * water or lava sends them back to their checkpoint, a gold block sets a new checkpoint, and a
 * diamond block wins the game. For a player who is neither in a game nor in edit mode, stepping
 * onto an enabled arena's portal block starts a game in that arena.
 */
package de.telsalor.blockyGames.single.jump.listeners;

import de.telsalor.blockyGames.single.jump.game.ArenaManager;
import de.telsalor.blockyGames.single.jump.game.BlockyJumpArena;
import de.telsalor.blockyGames.single.jump.game.BlockyJumpGame;
import de.telsalor.blockyGames.single.jump.game.GameManager;
import de.telsalor.blockyGames.single.jump.managers.EditModeManager;
import de.telsalor.blockyGames.single.jump.utils.BlockyJumpException;
import de.telsalor.blockyGames.single.jump.utils.Util;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class PlayerMoveListener implements Listener {

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent e){
        Player p =  e.getPlayer();
        if(GameManager.isPlayerInGame(p)){
            List<BlockyJumpGame> list = GameManager.findGamesByPlayer(p);
            // If the player is found in zero games or in several, the move is ignored.
            if(list.size() != 1){
                return;
            }
            BlockyJumpGame game = list.get(0);
            // The bounds check runs before the block checks, so a player outside the arena is sent
            // back even when standing on a gold or diamond block.
            if (!game.getArena().isInArena(p)){
                game.teleportToCheckpoint(p);
                return;
            }
            // The block one below the player's position decides the outcome, which is usually the
            // block they stand on.
            Material m = p.getLocation().subtract(0, 1, 0).getBlock().getType();
            if(m.equals(Material.WATER) || m.equals(Material.LAVA)){
                game.teleportToCheckpoint(p);
            }else if(m.equals(Material.GOLD_BLOCK)){
                Location location = Util.calcLocationBlockCenter(p.getLocation());
                Location checkpoint = game.getCheckpoint(p);
                // Moving around while on the same gold block gives the same centre, so this
                // returns early instead of setting the checkpoint and playing the effects again.
                if(checkpoint.getX() == location.getX() && checkpoint.getY() == location.getY() && checkpoint.getZ() == location.getZ()) return;
                Location new_checkpoint = new Location(p.getLocation().getWorld(), location.getX(), location.getY(), location.getZ());
                game.setCheckpoint(p, new_checkpoint);
                p.spawnParticle(Particle.TOTEM, p.getLocation(), 30);
                Util.msg(p, "game.checkpoint.set");
            }else if(m.equals(Material.DIAMOND_BLOCK)){
                game.winGame(p);
            }
            return;
        }else{
            if(!EditModeManager.isPlayerInEditMode(p)) {
                Location loc = p.getLocation();
                // Only enabled arenas are checked. The first portal that matches starts a game and
                // ends the handler.
                for(BlockyJumpArena arena : ArenaManager.getEnabledArenas().values()) {
                    if(arena.isPortalEnabled()){
                        if(loc.getBlockX() == arena.getPortalLocation().getBlockX() &&
                            loc.getBlockY() == arena.getPortalLocation().getBlockY() &&
                            loc.getBlockZ() == arena.getPortalLocation().getBlockZ() &&
                            loc.getWorld() == arena.getPortalLocation().getWorld()){
                            if (!p.hasPermission("blockyjump.player.join")) {
                                Util.msg(p, "plugin.no_permission");
                                return;
                            }
                            try {
                                // Unlike a Join sign, the portal uses the four-argument form.
                                // Failures are only reported to the player.
                                GameManager.prepareSinglePlayerGame(arena, p, false, true);
                            } catch (BlockyJumpException exception) {
                                Util.msg(p, exception.getMessage());
                            }
                            return;
                        }
                    }
                }
            }
        }
    }

}
