/*
 * Holds one jump arena's settings: a cuboid of two corners, a spawn point, a portal, a reward, a
 * cooldown and optional limits on fails and time. Each setter changes the in-memory value and,
 * once initialise() has set the config flag, also forwards the change to ArenaManager, so values
 * assigned before initialise() stay in memory only. Both constructors start the portal particle
 * task through ParticleManager at once. isInArena depends on setLocations having stored the
 * smaller coordinates in pos1 and the larger in pos2.
 */
package de.telsalor.blockyGames.single.jump.game;

import de.telsalor.blockyGames.single.jump.managers.ParticleManager;
import de.telsalor.blockyGames.single.jump.rewards.CommandReward;
import de.telsalor.blockyGames.single.jump.rewards.Reward;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

public class BlockyJumpArena {
    private String name;
    private boolean enable;
    /**
     * False until initialise() runs; while false, no setter or remover calls ArenaManager.
     */
    private boolean config;
    private Location pos1;
    private Location pos2;
    private Location spawn;
    private boolean portal_enable;
    private Location portal;
    public BukkitTask particles;
    private Reward reward;
    private long cooldown;
    /**
     * Null means no limit; the game's updater checks for null before comparing fails against it.
     */
    private Integer max_fails = null;
    private Long max_time = null;

    public BlockyJumpArena() {
        this.config = false;
        // The particle task gets this arena before any field is set, so in this constructor its
        // name is still null at that point.
        particles = ParticleManager.showPortalParticles(this);
    }

    public BlockyJumpArena(String name) {
        this.name = name;
        this.config = false;
        this.portal_enable = false;
        particles = ParticleManager.showPortalParticles(this);
    }

    /**
     * Call this after loading stored values, so the setters used while loading do not forward
     * those values back to ArenaManager.
     */
    public void initialise() {
        config = true;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // The argument must not be null, because equals is called on it.
        if (!name.equals(this.name)) {
            // ArenaManager is called before the field changes, so it still sees the arena under
            // its old name.
            if (config) ArenaManager.setName(this, name);
            this.name = name;
        }
    }

    public boolean isEnabled() {
        return enable;
    }

    public void setEnable(boolean enable) {
        if (enable != this.enable) {
            if (config) ArenaManager.setEnable(this, enable);
            this.enable = enable;
        }
    }

    public Location getFirstLocation() {
        return pos1;
    }

    public Location getSecondLocation() {
        return pos2;
    }

    public void setLocations(Location pos_1, Location pos_2) {
        // These are reference comparisons: the corners are recomputed only when neither argument
        // is the same Location object as either stored corner.
        if (pos1 != pos_1 && pos2 != pos_2 && pos1 != pos_2 && pos2 != pos_1) {
            // Sorting each axis lets the corners come in either order; for example (10,64,-3) and
            // (4,70,5) become pos1 (4,64,-3) and pos2 (10,70,5). Block coordinates drop fractions,
            // and the world comes from pos_1 only.
            int xMin = Math.min(pos_1.getBlockX(), pos_2.getBlockX());
            int xMax = Math.max(pos_1.getBlockX(), pos_2.getBlockX());
            int yMin = Math.min(pos_1.getBlockY(), pos_2.getBlockY());
            int yMax = Math.max(pos_1.getBlockY(), pos_2.getBlockY());
            int zMin = Math.min(pos_1.getBlockZ(), pos_2.getBlockZ());
            int zMax = Math.max(pos_1.getBlockZ(), pos_2.getBlockZ());
            World world = pos_1.getWorld();

            this.pos1 = new Location(world, xMin, yMin, zMin);
            this.pos2 = new Location(world, xMax, yMax, zMax);

            if (config) {
                ArenaManager.setFirstLocation(this, pos1);
                ArenaManager.setSecondLocation(this, pos2);
            }
        }
    }

    public Location getSpawnLocation() {
        return spawn;
    }

    public void setSpawnLocation(Location spawn) {
        if (this.spawn != spawn) {
            if (config) ArenaManager.setSpawnLocation(this, spawn);
            this.spawn = spawn;
        }
    }

    public boolean isPortalEnabled() {
        return portal_enable;
    }

    public void setPortalEnable(boolean enable) {
        if (portal_enable != enable) {
            if (config) ArenaManager.setPortalEnable(this, enable);
            this.portal_enable = enable;
        }
    }

    public Location getPortalLocation() {
        return portal;
    }

    public void setPortalLocation(Location portal) {
        if (this.portal != portal) {
            if (config) ArenaManager.setPortalLocation(this, portal);
            this.portal = portal;
        }
    }

    public Reward getReward() {
        return reward;
    }

    public void setReward(Reward reward) {
        if (this.reward != reward) {
            // Only a CommandReward is forwarded to ArenaManager; any other Reward is kept in
            // memory only.
            if (config && reward instanceof CommandReward) {
                ArenaManager.setRewardCommand(this, (CommandReward) reward);
            }
            this.reward = reward;
        }
    }

    public void removeReward() {
        if (config) ArenaManager.removeReward(this);
        this.reward = null;
    }

    public long getCooldown() {
        return cooldown;
    }

    public void setCooldown(long cooldown) {
        if (this.cooldown != cooldown) {
            if (config) ArenaManager.setCooldown(this, cooldown);
            this.cooldown = cooldown;
        }
    }

    public void removeCooldown() {
        if (config) ArenaManager.removeCooldown(this);
        this.cooldown = 0;
    }

    public Integer getMaxFails() {
        return max_fails;
    }

    public void setMaxFails(Integer fails) {
        // A null argument is ignored; use removeMaxFails to clear the limit.
        if (fails != null) {
            if (config) ArenaManager.setMaxFails(this, fails);
            max_fails = fails;
        }
    }

    public void removeMaxFails() {
        if (config) ArenaManager.removeMaxFails(this);
        max_fails = null;
    }

    public Long getMaxTime() {
        return max_time;
    }

    public void setMaxTime(Long time) {
        if (time != null) {
            if (config) ArenaManager.setMaxTime(this, time);
            max_time = time;
        }
    }

    public void removeMaxTime() {
        if (config) ArenaManager.removeMaxTime(this);
        max_time = null;
    }

    public void teleportToArenaSpawn(Player player) {
        player.teleport(spawn);
    }

    public boolean isInArena(Location location) {
        // The bounds are inclusive and the worlds are compared by reference; with x bounds 4 to
        // 10, block x 10 is inside and 11 is outside. pos1 must be set, or this throws
        // NullPointerException.
        return (location.getWorld() == pos1.getWorld() &&
                (location.getBlockX() >= pos1.getBlockX() && location.getBlockX() <= pos2.getBlockX()) &&
                (location.getBlockY() >= pos1.getBlockY() && location.getBlockY() <= pos2.getBlockY()) &&
                (location.getBlockZ() >= pos1.getBlockZ() && location.getBlockZ() <= pos2.getBlockZ()));
    }

    public boolean isInArena(Player player) {
        return isInArena(player.getLocation());
    }

    public boolean isInitialised() {
        return this.config;
    }

    /**
     * The portal is not required for setup to count as complete.
     */
    public boolean isSetupComplete() {
        return this.pos1 != null && this.pos2 != null && this.spawn != null;
    }
}
