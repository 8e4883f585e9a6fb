/*
 * Runs a repeating server task per arena that emits portal particles at the block center of the
 * arena's portal location while particles, the arena and its portal are on. The task stops itself
 * once the arena is no longer a value in ArenaManager's map.
 */
package de.telsalor.blockyGames.jump.managers;

import de.telsalor.blockyGames.jump.BlockyJumpMain;
import de.telsalor.blockyGames.jump.game.ArenaManager;
import de.telsalor.blockyGames.jump.game.BlockyJumpArena;
import de.telsalor.blockyGames.jump.utils.Util;

import org.bukkit.Particle;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class ParticleManager {
    /** runs a task which is every second showing particles at the portal location */
    public static BukkitTask showPortalParticles(BlockyJumpArena arena) {
        // Starts with no delay and repeats every 20 ticks.
        return new BukkitRunnable() {
            @Override
            public void run() {
                // The check is by value, not by key.
                if (!ArenaManager.getArenas().containsValue(arena))
                    cancel();
                if (ConfigManager.areParticlesEnabled() && arena.isInitialised() && arena.isEnabled() && arena.isPortalEnabled() && arena.getPortalLocation() != null)
                    arena.getPortalLocation().getWorld().spawnParticle(Particle.PORTAL, Util.calcLocationBlockCenter(arena.getPortalLocation()), 30);
            }
        }.runTaskTimer(BlockyJumpMain.getInstance(), 0L, 20L);
    }
}
