/*
 * Holds one jump arena's settings: its name, enable flag, the two corners of a box, its spawn, an
 * optional portal, a reward, a cooldown and two optional limits. While config is false, as during
 * loading or building in ArenaManager, the setters change only the fields. After initialise(),
 * each setter that sees a changed value first calls the matching ArenaManager method, which saves
 * the value to arena.yml under the arena's current name, and then updates the field. isInArena
 * relies on setLocations keeping pos1 as the low corner and pos2 as the high one.
 */
package de.telsalor.blockyGames.jump.game;

import de.telsalor.blockyGames.jump.managers.ParticleManager;
import de.telsalor.blockyGames.jump.rewards.CommandReward;
import de.telsalor.blockyGames.jump.rewards.Reward;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

public class BlockyJumpArena {
    private String name;
    private boolean enable;
    /**
     * Write-through flag: false until initialise() runs, and never reset after that.
     */
    private boolean config;
    private Location pos1;
    private Location pos2;
    private Location spawn;

    private boolean portal_enable;
    private Location portal;
    /**
     * Task returned by ParticleManager in each constructor, before any other field is set.
     * ArenaManager cancels it when the arena is removed or renamed.
     */
    public BukkitTask particles;

    private Reward reward;
    private long cooldown;
    /**
     * Null means no limit is set, unlike cooldown, which uses 0 for none.
     */
    private Integer max_fails = null;
    private Long max_time = null;

    public BlockyJumpArena(){
        config = false;
        particles = ParticleManager.showPortalParticles(this);
    }

    public BlockyJumpArena(String name){
        this.name = name;
        config = false;
        portal_enable = false;
        particles = ParticleManager.showPortalParticles(this);
    }

    public void initialise(){
        config = true;
    }

    /*
     * getter and setter
     */
    public String getName() {
        return name;
    }

    public void setName(String newName) {
        if (!newName.equals(this.name)) {
            // ArenaManager.setName runs before the field changes, because it finds the old section
            // and the old map entry through getName().
            if (config) ArenaManager.setName(this, newName);
            name = newName;
        }
    }

    public boolean isEnabled() {
        return enable;
    }

    public void setEnable(boolean enabled) {
        if (enabled != this.enable) {
            if (config) ArenaManager.setEnable(this, enabled);
            this.enable = enabled;
        }
    }

    public Location getFirstLocation() {
        return pos1;
    }

    public Location getSecondLocation() {
        return pos2;
    }

    public void setLocations(Location first, Location second) {
        // The update is skipped only when the two stored corners come again, in either order. This
        // compares references, not coordinates.
        if ((pos1 != first || pos2 != second) && (pos1 != second || pos2 != first)) {
            int xMin = Math.min(first.getBlockX(), second.getBlockX());
            int xMax = Math.max(first.getBlockX(), second.getBlockX());
            int yMin = Math.min(first.getBlockY(), second.getBlockY());
            int yMax = Math.max(first.getBlockY(), second.getBlockY());
            int zMin = Math.min(first.getBlockZ(), second.getBlockZ());
            int zMax = Math.max(first.getBlockZ(), second.getBlockZ());
            World world = first.getWorld();
            // Stored as new objects holding whole block values, with yaw and pitch dropped and the
            // world taken from first. For example, (10.7, 64, -5) and (2, 70.2, 3) become (2, 64,
            // -5) and (10, 70, 3). Because these are new objects, a later call is skipped only
            // when it is given the returned corners themselves.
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

    public void setSpawnLocation(Location location) {
        // Compared by reference, so an equal but distinct Location still triggers a save.
        if (spawn != location) {
            if (config) ArenaManager.setSpawnLocation(this, location);
            spawn = location;
        }
    }

    public boolean isPortalEnabled() {
        return portal_enable;
    }

    public void setPortalEnable(boolean portalEnabled) {
        if (portal_enable != portalEnabled) {
            if (config) ArenaManager.setPortalEnable(this, portalEnabled);
            portal_enable = portalEnabled;
        }
    }

    public Location getPortalLocation() {
        return portal;
    }

    public void setPortalLocation(Location newPortal) {
        if (portal != newPortal) {
            if (config) ArenaManager.setPortalLocation(this, newPortal);
            portal = newPortal;
        }
    }

    public Reward getReward(){
        return reward;
    }

    public void setReward(Reward newReward){
        if (reward != newReward){
            if (config){
                // Only a CommandReward is saved to the file; other rewards live only in memory, and a
                // saved command reward is removed so that it does not return after a reload.
                if (newReward instanceof CommandReward){
                    ArenaManager.setRewardCommand(this, (CommandReward) newReward);
                } else {
                    ArenaManager.removeReward(this);
                }
            }
            reward = newReward;
        }
    }

    public void removeReward(){
        // Deletes the saved reward even when reward is already null.
        if (config){
            ArenaManager.removeReward(this);
        }
        reward = null;
    }

    public long getCooldown() {
        return cooldown;
    }

    public void setCooldown(long newCooldown) {
        if (cooldown != newCooldown){
            if (config) ArenaManager.setCooldown(this, newCooldown);
            cooldown = newCooldown;
        }
    }

    public void removeCooldown(){
        if (config) ArenaManager.removeCooldown(this);
        cooldown = 0;
    }

    public Integer getMaxFails() {
        return max_fails;
    }

    public void setMaxFails(Integer fails){
        // Null is ignored here; removeMaxFails is the way to clear the limit.
        if (fails != null){
            if (config) ArenaManager.setMaxFails(this, fails);
            max_fails = fails;
        }
    }

    public void removeMaxFails(){
        if (config) ArenaManager.removeMaxFails(this);
        max_fails = null;
    }

    public Long getMaxTime() {
        return max_time;
    }

    public void setMaxTime(Long time){
        if (time != null){
            if (config) ArenaManager.setMaxTime(this, time);
            max_time = time;
        }
    }

    public void removeMaxTime(){
        if (config) ArenaManager.removeMaxTime(this);
        max_time = null;
    }

    /*
    functions
     */
    public void teleportToArenaSpawn(Player player){
        player.teleport(spawn);
    }

    public boolean isInArena(Location location) {
        // Bounds are inclusive at block level, and the world is compared by reference. With
        // corners (2, 64, -5) and (10, 70, 3), a location with block x 10 is inside and one with
        // 11 is not. setLocations must have run first, which isSetupComplete checks.
        return location.getWorld() == pos1.getWorld()
                && location.getBlockX() >= pos1.getBlockX() && location.getBlockX() <= pos2.getBlockX()
                && location.getBlockY() >= pos1.getBlockY() && location.getBlockY() <= pos2.getBlockY()
                && location.getBlockZ() >= pos1.getBlockZ() && location.getBlockZ() <= pos2.getBlockZ();
    }

    public boolean isInArena(Player player){
        return isInArena(player.getLocation());
    }

    public boolean isInitialised(){
        return config;
    }

    public boolean isSetupComplete(){
        // The portal, reward and limits are optional and are not checked here.
        return pos1 != null && pos2 != null && spawn != null;
    }
}
