/*
 * Runs an arena-editing session for one player. start registers the session with the shared
 * edit-mode manager, saves the player's inventory and hands out four editing tools. It then sends
 * instructions and starts a once-per-second task that outlines the arena's cuboid in particles
 * shown only to that player. end cancels that task, restores the saved inventory and unregisters
 * the player, so it relies on start having run first. One location can be held between calls
 * through the stored-location methods.
 */
package de.telsalor.blockyGames.jump.arena;

import de.telsalor.blockyGames.jump.BlockyJumpMain;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.utils.InventoryTools;
import de.telsalor.blockyGames.jump.utils.Util;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.util.Vector;

public class ArenaEditMode implements EditMode {

	private final Player player;
	private final BlockyJumpArena arena;
	/**
	 * Null means nothing is stored; hasStoredLocation checks exactly this.
	 */
	private Location stored_location;
	/**
	 * Null until start runs, which is why end checks it before cancelling.
	 */
	private BukkitTask boundaries_particles;
	private final EditModeManager manager;

	public ArenaEditMode(Player editor, BlockyJumpArena arenaToEdit) {
		this.player = editor;
		this.arena = arenaToEdit;
		this.stored_location = null;
		manager = BlockyJumpMain.getInstance().getEditModeManager();
	}

	@Override
	public void start() {
		// Registration must come before the particle task, because the task cancels itself once
		// the manager no longer reports this player in edit mode.
		manager.registerPlayer(player, this);

		//Change Players Inventory
		manager.saveInventory(player);

		// Each added tool is followed by updateInventory so the player's client shows the change.
		player.getInventory().addItem(InventoryTools.getEditModeAxe());
		player.updateInventory();
		player.getInventory().addItem(InventoryTools.getEditModeStick());
		player.updateInventory();
		player.getInventory().addItem(InventoryTools.getEditModeRod());
		player.updateInventory();
		player.getInventory().addItem(InventoryTools.getEditModeEmerald());
		player.updateInventory();

		//Send help messages
		Util.msg(player, MSG.EDIT_MODE_ARENA_INSTRUCTIONS_LINE_1);
		Util.msg(player, MSG.EDIT_MODE_ARENA_INSTRUCTIONS_LINE_2, false);
		Util.msg(player, MSG.EDIT_MODE_ARENA_INSTRUCTIONS_LINE_3, false);
		Util.msg(player, MSG.EDIT_MODE_ARENA_INSTRUCTIONS_LINE_4, false);
		Util.msg(player, MSG.EDIT_MODE_ARENA_INSTRUCTIONS_LINE_5, false);

		boundaries_particles = new BukkitRunnable() {
			@Override
			public void run() {
				// cancel only stops later runs, so this run still goes on and draws the outline
				// one last time.
				if(!manager.isPlayerInEditMode(player)) {
					cancel();
				}
				if(arena.getFirstLocation() != null && arena.getSecondLocation() != null) {
					Particle particle = Particle.VILLAGER_HAPPY;
					// Adding this offset to a block corner puts each particle in the middle of the
					// block.
					Vector center = new Vector(0.5, 0.5, 0.5);
					int amount = 10;

					Location first = arena.getFirstLocation();
					Location second = arena.getSecondLocation();

					// Extents are differences of block coordinates, e.g. first x 10 and second x
					// 14 give width 4, and the loop marks blocks 10 through 14; a negative extent
					// skips that axis's loop.
					int width = second.getBlockX() - first.getBlockX();
					int height = second.getBlockY() - first.getBlockY();
					int depth = second.getBlockZ() - first.getBlockZ();

					// Each loop draws the four parallel edges along one axis, so the three loops
					// together trace all twelve edges.
					for(int i = 0; i <= width; i++) {
						player.spawnParticle(particle, first.clone().add(i, 0, 0).add(center), amount);
						player.spawnParticle(particle, first.clone().add(i, height, 0).add(center), amount);
						player.spawnParticle(particle, first.clone().add(i, 0, depth).add(center), amount);
						player.spawnParticle(particle, first.clone().add(i, height, depth).add(center), amount);
					}
					for(int i = 0; i <= height; i++) {
						player.spawnParticle(particle, first.clone().add(0, i, 0).add(center), amount);
						player.spawnParticle(particle, first.clone().add(width, i, 0).add(center), amount);
						player.spawnParticle(particle, first.clone().add(0, i, depth).add(center), amount);
						player.spawnParticle(particle, first.clone().add(width, i, depth).add(center), amount);
					}
					for(int i = 0; i <= depth; i++) {
						player.spawnParticle(particle, first.clone().add(0, 0, i).add(center), amount);
						player.spawnParticle(particle, first.clone().add(0, height, i).add(center), amount);
						player.spawnParticle(particle, first.clone().add(width, 0, i).add(center), amount);
						player.spawnParticle(particle, first.clone().add(width, height, i).add(center), amount);
					}
				}
			}
		}.runTaskTimer(BlockyJumpMain.getInstance(), 0L, 20L);

	}

	@Override
	public void end() {
		if (boundaries_particles != null && !boundaries_particles.isCancelled()) {
			boundaries_particles.cancel();
		}
		// The inventory is restored before unregistering so the manager still knows the session
		// while it does so.
		manager.restoreInventory(player);
		manager.unregisterPlayer(player);
	}

	public BlockyJumpArena getArena() {
		return arena;
	}

	public void storeLocation(Location location) {
		// Replaces any earlier location; passing null has the same effect as removeStoredLocation.
		this.stored_location = location;
	}

	public Location getStoredLocation() {
		return stored_location;
	}

	public boolean hasStoredLocation() {
		return this.stored_location != null;
	}

	public void removeStoredLocation() {
		this.stored_location = null;
	}
}
