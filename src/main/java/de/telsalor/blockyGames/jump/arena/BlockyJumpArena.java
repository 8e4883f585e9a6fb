/*
 * Holds one jump arena's settings in memory and, once initialise has run, passes each change to
 * ArenaManager before updating the field. Most setters do nothing when the value is unchanged, so
 * fields can be filled before initialise without any writes to ArenaManager. The initialised,
 * enabled and portal states decide, through updateParticles and updateHologram, whether a
 * repeating particle task and a hologram run at the portal.
 */
package de.telsalor.blockyGames.jump.arena;

import de.telsalor.blockyGames.jump.BlockyJumpMain;
import de.telsalor.blockyGames.jump.config.ConfigManager;
import de.telsalor.blockyGames.jump.rewards.CommandReward;
import de.telsalor.blockyGames.jump.rewards.Reward;
import de.telsalor.blockyGames.jump.utils.Util;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class BlockyJumpArena {

	/**
	 * True between initialise and deInitialise. It gates every ArenaManager write and is one of
	 * the conditions for particles and the hologram.
	 */
	private boolean config;

	private String name;
	private boolean enable;
	private Location pos1;
	private Location pos2;
	private Location spawn;
	private boolean portal_enable;
	private Location portal;
	private BukkitTask particles;
	private ArenaHologram hologram;
	private long cooldown;
	private Integer max_fails = null;
	private Long max_time = null;
	private Reward reward;
	private String action_set;
	
	
	public BlockyJumpArena() {
		// Leaves name null, so setName's equals call works but the arena has no name until one is
		// set.
		config = false;
	}
	
	public BlockyJumpArena(String arenaName) {
		name = arenaName;
		config = false;
		portal_enable = false;
	}
	
	public boolean isInitialised() {
		return config;
	}
	
	/**
	 * The flag is set first so that the two update calls see the arena as initialised and can
	 * start the displays.
	 */
	public void initialise() {
		config = true;
		
		updateParticles();
		updateHologram();
	}
	
	/**
	 * With the flag cleared, every display condition fails, so both updates stop whatever is
	 * running.
	 */
	public void deInitialise() {
		config = false;

		updateParticles();
		updateHologram();
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String newName) {
		if (!newName.equals(name)) {
			if (config) {
				// Called while name still holds the old value.
				ArenaManager.setName(this, newName);
			}
			name = newName;
		}
	}
	
	public boolean isEnabled() {
		return enable;
	}
	
	public void setEnable(boolean enabled) {
		if (enabled != enable) {
			if (config) {
				ArenaManager.setEnable(this, enabled);
			}
			enable = enabled;
			
			updateParticles();
			updateHologram();
		}
	}
	
	public Location getFirstLocation() {
		return pos1;
	}
	
	public Location getSecondLocation() {
		return pos2;
	}
	
	/**
	 * Stores the two corners normalised, with the minimum of each axis in pos1 and the maximum in
	 * pos2. For example, corners (5, 70, -3) and (1, 64, 8) become (1, 64, -3) and (5, 70, 8).
	 * isInArena relies on this ordering. Both corners take the world of first. Only the two stored
	 * corners given again, in either order, change nothing.
	 */
	public void setLocations(Location first, Location second) {
		if ((pos1 != first || pos2 != second)
				&& (pos1 != second || pos2 != first)) {
			
			
			int xMin = Math.min(first.getBlockX(), second.getBlockX());
			int xMax = Math.max(first.getBlockX(), second.getBlockX());
			int yMin = Math.min(first.getBlockY(), second.getBlockY());
			int yMax = Math.max(first.getBlockY(), second.getBlockY());
			int zMin = Math.min(first.getBlockZ(), second.getBlockZ());
			int zMax = Math.max(first.getBlockZ(), second.getBlockZ());

			World world = first.getWorld();
			pos1 = new Location(world, xMin, yMin, zMin);
			pos2 = new Location(world, xMax, yMax, zMax);
			
			if (config) {
				ArenaManager.setFirstLocation(this, pos1);
				ArenaManager.setSecondLocation(this, pos2);
			}
		}
	}
	
	public Location getSpawnLocation() {
		return spawn;
	}
	
	public void setSpawnLocation(Location spawnLocation) {
		// Compares references, so an equal but distinct Location still counts as a change and is
		// written again.
		if (spawn != spawnLocation) {
			if (config) {
				ArenaManager.setSpawnLocation(this, spawnLocation);
			}
			spawn = spawnLocation;
		}
	}
	
	public boolean isPortalEnabled() {
		return portal_enable;
	}
	
	public void setPortalEnable(boolean enablePortal) {
		if (portal_enable != enablePortal) {
			if (config) {
				ArenaManager.setPortalEnable(this, enablePortal);
			}
			portal_enable = enablePortal;
			
			updateParticles();
			updateHologram();
		}
	}
	
	public Location getPortalLocation() {
		return portal;
	}
	
	public void setPortalLocation(Location portalLocation) {
		if (portal != portalLocation) {
			if (config) {
				ArenaManager.setPortalLocation(this, portalLocation);
			}
			portal = portalLocation;
			
			// updateHologram alone would keep a running hologram, because it only shuts down when
			// a condition fails. Shutting down first makes it rebuild at the new portal.
			shutdownHologram();
			updateHologram();
		}
	}
	
	/**
	 * Starts the task only when all five conditions hold: global particles setting, initialised,
	 * enabled, portal enabled and portal set. Stops it as soon as any one fails, and otherwise
	 * leaves it as it is.
	 */
	public void updateParticles() {
		if (particles == null) {
			if (!ConfigManager.areParticlesEnabled()) return;
			if (!config) return;
			if (!enable) return;
			if (!portal_enable) return;
			if (portal == null) return;
			
			createParticles();
			
		} else {
			// particles already running
			if (!ConfigManager.areParticlesEnabled()
					|| !config
					|| !enable
					|| !portal_enable
					|| portal == null) {
				disableParticles();
			}
			
		}	
	}
	
	/**
	 * Same rules as updateParticles, without the global particles setting.
	 */
	public void updateHologram() {
		if (hologram == null) {
			// no hologram: should one be created?
			if (!config) return;
			if (!enable) return;
			if (!portal_enable) return;
			if (portal == null) return;
			
			initialiseHologram();
			
		} else {
			// hologram already running: should it be shutdown?
			if (!config
					|| !enable
					|| !portal_enable
					|| portal == null) {
				shutdownHologram();
			}
		}
	}
	
	private void createParticles() {
		if (particles != null) return;
		
		// final reference to this arena for the runnable
		final BlockyJumpArena arena = this; 
		
		// Runs at once and then every 20 server ticks.
		particles = new BukkitRunnable() {
			@Override
			public void run() {
				// Reads the portal location on every run, so a moved portal is followed without
				// restarting the task.
				arena.getPortalLocation().getWorld().spawnParticle(Particle.PORTAL, Util.calcLocationBlockCenter(arena.getPortalLocation()), 30);
			}
		}.runTaskTimer(BlockyJumpMain.getInstance(), 0, 20);
	}
	

	public void disableParticles() {
		if (particles != null) {
			if (!particles.isCancelled()) {
				particles.cancel();
			}
		}
		
		// Cleared even when the task was already cancelled, so updateParticles can start a new
		// one.
		particles = null;
	}
	
	private void initialiseHologram() {
		if (hologram != null) return;
		hologram = new ArenaHologram(this, BlockyJumpMain.getInstance());
	}
	
	public void shutdownHologram() {
		if (hologram != null) {
			hologram.shutdown();
		}
		hologram = null;
	}
	
	
	public long getCooldown() {
		return cooldown;
	}
	
	public void setCooldown(long newCooldown) {
		if (cooldown != newCooldown) {
			if (config) {
				ArenaManager.setCooldown(this, newCooldown);
			}
			cooldown = newCooldown;
		}
	}
	
	public void removeCooldown() {
		if (config) {
			ArenaManager.removeCooldown(this);
		}
		// Unlike setCooldown, this writes to ArenaManager whenever the arena is initialised, even
		// if the cooldown is already 0.
		cooldown = 0L;
	}
	
	public Integer getMaxFails() {
		return max_fails;
	}
	
	public void setMaxFails(Integer fails) {
		// Null is ignored, so removeMaxFails is the way to clear the limit. There is no unchanged
		// check, so the same value is written again.
		if (fails != null) {
			if (config) {
				ArenaManager.setMaxFails(this, fails);
			}
			max_fails = fails;
		}
	}
	
	public void removeMaxFails() {
		if (config) {
			ArenaManager.removeMaxFails(this);
		}
		max_fails = null;
	}
	
	public Long getMaxTime() {
		return max_time;
	}
	
	public void setMaxTime(Long time) {
		// Null is ignored, so removeMaxTime is the way to clear the limit. There is no unchanged
		// check, so the same value is written again.
		if (time != null) {
			if (config) {
				ArenaManager.setMaxTime(this, time);
			}
			max_time = time;
		}
	}
	
	public void removeMaxTime() {
		if (config) {
			ArenaManager.removeMaxTime(this);
		}
		max_time = null;
	}
	
	
	public Reward getReward() {
		return reward;
	}
	
	public void setReward(Reward newReward) {
		if (reward != newReward) {
			
			if (config) {
				// Only a CommandReward is persisted. Other reward types are kept in memory only, and
				// a stored command reward is removed so that it does not return after a reload.
				if (newReward instanceof CommandReward) {
					ArenaManager.setRewardCommand(this, (CommandReward) newReward);
				} else {
					ArenaManager.removeReward(this);
				}
			}
			
			reward = newReward;
		}
	}
	
	public void removeReward() {
		if (config) {
			ArenaManager.removeReward(this);
		}
		reward = null;
	}
	
	/**
	 * Not passed to ArenaManager and not checked against config. The name is only resolved when
	 * getActionSet is called.
	 */
	public void setActionSetName(String actionSetName) {
		action_set = actionSetName;
	}
	
	/**
	 * The set named in the arena's "action_set" key, or the "default" set, which the
	 * ActionSetManager always writes, where the key is absent or names no set.
	 */
	public ActionSet getActionSet() {
		ActionSetManager manager = BlockyJumpMain.getInstance().getActionSetManager();
		ActionSet set = manager.getActionSet(action_set);
		return set != null ? set : manager.getActionSet("default");
	}
	
	public boolean isSetupComplete() {
		// The portal is not required. Only the two corners and the spawn count.
		return (pos1 != null && pos2 != null && spawn != null);
	}
	
	public boolean isInArena(Location location) {
		// Needs setLocations to have run, because pos1 and pos2 are read directly. Worlds are
		// compared by reference and the bounds are inclusive: with corners (1, 64, -3) and (5, 70,
		// 8), block x 5 is inside and x 6 is outside.
		return 		(location.getWorld() == pos1.getWorld())
				&&	(location.getBlockX() >= pos1.getBlockX() && location.getBlockX() <= pos2.getBlockX())
				&&	(location.getBlockY() >= pos1.getBlockY() && location.getBlockY() <= pos2.getBlockY())
				&&	(location.getBlockZ() >= pos1.getBlockZ() && location.getBlockZ() <= pos2.getBlockZ());
	}

	public boolean isInArena(Player player) {
		return isInArena(player.getLocation());
	}
	
	public void teleportToArenaSpawn(Player player) {
		// Needs the spawn to be set, which isSetupComplete checks.
		player.teleport(spawn);
	}

	
	
}
