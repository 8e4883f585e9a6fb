/*
 * Reacts to every player movement in one of two ways. A player in a game gets the effect of the
 * block under their feet. A player outside any game who steps onto an enabled arena's portal block
 * is started in a single-player game. In-game handling first makes sure the player is inside the
 * arena, then deals with water and lava, then looks up the block below in the arena's action set.
 */
package de.telsalor.blockyGames.jump.listeners;

import de.telsalor.blockyGames.jump.BlockyJumpMain;
import de.telsalor.blockyGames.jump.arena.ActionSet;
import de.telsalor.blockyGames.jump.arena.ActionSetAction;
import de.telsalor.blockyGames.jump.arena.ArenaManager;
import de.telsalor.blockyGames.jump.arena.BlockyJumpArena;
import de.telsalor.blockyGames.jump.config.ConfigManager;
import de.telsalor.blockyGames.jump.game.BlockyJumpGame;
import de.telsalor.blockyGames.jump.game.GameManager;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.utils.BlockyJumpException;
import de.telsalor.blockyGames.jump.utils.Util;

import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerMoveListener implements Listener {

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent e) {
        Player p = e.getPlayer();

        if(GameManager.isPlayerInGame(p)) {
            List<BlockyJumpGame> list = GameManager.findGamesByPlayer(p);
            // A player found in no game or in several games is ignored, so block actions only
            // apply when the game is unambiguous.
            if(list.size() != 1) return;
            BlockyJumpGame game = list.get(0);

            // Leaving the arena bounds sends the player back to their checkpoint, and no block
            // action runs on that move.
            if(!game.getArena().isInArena(p)) {
                game.teleportToCheckpoint(p);
                return;
            }

            ActionSet action_set = game.getArena().getActionSet();

            //apply the action assigned to the block below the player
            Material m = p.getLocation().clone().subtract(0.0,1.0,0.0).getBlock().getType();
            // The liquids setting alone decides whether water or lava send the player back to the
            // checkpoint, whatever the action set says about them.
            if(m == Material.WATER || m == Material.LAVA) {
                if(ConfigManager.areLiquidsEnabled()) game.teleportToCheckpoint(p);
                // The return also happens when liquids are disabled, so any action-set entry for
                // water or lava is never reached.
                return;
            }
            // The actions are a Map keyed by Material, so at most one entry matches m and at most
            // one action runs per move event.
            for(Map.Entry<Material, ActionSetAction> entry : action_set.getActions().entrySet()) {
                if(!m.equals(entry.getKey())) continue;

                // Arrow cases do not fall through; the break inside CHECKPOINT only leaves the
                // switch.
                switch (entry.getValue()) {
                    case CHECKPOINT -> {

                        // Move events fire many times while a player stands on one block.
                        // Comparing the block centre with the stored checkpoint stops the
                        // particles and message from repeating. Only x, y and z are compared, not
                        // the world, and getCheckpoint must return a location here.
                        Location location = Util.calcLocationBlockCenter(p.getLocation());
                        Location checkpoint = game.getCheckpoint(p);

                        //check if checkpoint is same
                        if (checkpoint.getX() == location.getX() && checkpoint.getY() == location.getY() && checkpoint.getZ() == location.getZ())
                            break;

                        // Only the world and the block-centre coordinates are copied, so the new
                        // checkpoint has yaw and pitch 0.
                        Location new_checkpoint = new Location(p.getLocation().getWorld(), location.getX(), location.getY(), location.getZ());
                        game.setCheckpoint(p, new_checkpoint);

                        p.spawnParticle(Particle.TOTEM, p.getLocation(), 30);

                        Util.msg(p, MSG.GAME_CHECKPOINT_SET);
                    }

                    case LAUNCH -> {
                        // The facing direction gives the horizontal push and Y is forced to 1. A
                        // player facing due north, direction (0,0,-1), gets velocity (0,1,-1).
                        p.setVelocity(p.getLocation().getDirection().setY(1));
                        p.spawnParticle(Particle.CRIT, p.getLocation(), 50);
                        p.playSound(p.getLocation(), Sound.ENTITY_FIREWORK_ROCKET_LAUNCH, 1, 1);
                    }

                    // Speed level II for 20 ticks, renewed on each move event while the player is
                    // on the block.
                    case SPEED -> p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 20, 1));

                    case NO_SPRINT -> {
                        if(p.isSprinting()) p.setSprinting(false);
                    }

                    case NO_JUMP -> {
                        // Captured so the timer keeps comparing against the block type that
                        // started it.
                        Material material = entry.getKey();
                        // Runs at once, then every 5 ticks, each time giving a 5-tick hidden
                        // effect that lasts until the next run. It cancels itself when the player
                        // is no longer in a game or stands on another block type.
                        new BukkitRunnable() {
                            @Override
                            public void run() {
                                if(!GameManager.isPlayerInGame(p)) {
                                    cancel();
                                    return;
                                }

                                if(p.getLocation().clone().subtract(0, 1, 0).getBlock().getType() == material) {
                                    p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 5, 128, false, false, false));
                                } else {
                                    cancel();
                                }
                            }
                        }.runTaskTimer(BlockyJumpMain.getInstance(), 0, 5);
                    }

                    case FAIL -> game.teleportToCheckpoint(p);

                    case WIN -> game.winGame(p);
                }
            }
        }
        else {
            // Players in edit mode cannot trigger portals.
            if(BlockyJumpMain.getInstance().getEditModeManager().isPlayerInEditMode(p)) return;

            Location loc = p.getLocation();

            for(BlockyJumpArena arena : ArenaManager.getEnabledArenas().values()) {
                if(arena.isPortalEnabled()) {
                    // Block coordinates are compared along with world identity, so any position
                    // inside the portal block counts as standing on it.
                    if(loc.getBlockX() == arena.getPortalLocation().getBlockX() && loc.getBlockY() == arena.getPortalLocation().getBlockY() && loc.getBlockZ() == arena.getPortalLocation().getBlockZ() && loc.getWorld() == arena.getPortalLocation().getWorld()) {
                        if (!p.hasPermission("blockyjump.player.join")) {
                            Util.msg(p, MSG.PLUGIN_NO_PERMISSION);
                            return;
                        }
                        try {
                            // A failure while preparing the game is shown to the player as its
                            // message instead of propagating.
                            GameManager.prepareSinglePlayerGame(arena, p, false, true);
                        } catch (BlockyJumpException exception) {
                            Util.msg(p, exception.getMessage());
                        }
                        // Handling stops at the first matching portal, whether or not the join
                        // succeeded.
                        return;
                    }
                }
            }
        }

    }

}
