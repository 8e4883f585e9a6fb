/*
 * Spawns portal particles at the centre of an arena's portal block once a second.
 * showPortalParticles schedules a repeating task on the plugin instance and returns its handle. On
 * each run the task checks that the arena is still registered, that particles are enabled in the
 * config, and that the arena is initialised, enabled, has its portal enabled and has a portal
 * location before it emits anything.
 */
package de.telsalor.blockyGames.single.jump.managers;

import de.telsalor.blockyGames.single.jump.game.ArenaManager;
import de.telsalor.blockyGames.single.jump.game.BlockyJumpArena;
import de.telsalor.blockyGames.single.jump.main.Main;
import de.telsalor.blockyGames.single.jump.utils.Util;

import org.bukkit.Particle;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class ParticleManager {

    public static BukkitTask showPortalParticles(BlockyJumpArena p_arena) {
        // The timer starts with no delay and repeats every 20 server ticks, which is one second at
        // the normal rate of 20 ticks per second.
        return new BukkitRunnable() {

            @Override
            public void run() {
                // When the arena is no longer among the values in ArenaManager's map, the timer is
                // cancelled, so removing an arena from that registry ends its particle task.
                if (!ArenaManager.getArenas().containsValue(p_arena)) cancel();

                if (!ConfigManager.areParticlesEnabled()) return;

                if (!p_arena.isInitialised()) return;
                if (!p_arena.isEnabled()) return;
                if (!p_arena.isPortalEnabled()) return;
                if (p_arena.getPortalLocation() == null) return;

                    // Thirty PORTAL particles are spawned in the portal location's own world, at
                    // the block centre computed by Util.
                    p_arena.getPortalLocation().getWorld().spawnParticle(Particle.PORTAL, Util.calcLocationBlockCenter(p_arena.getPortalLocation()), 30);
            }
        }.runTaskTimer(Main.instance, 0L, 20L);
    }
}
