/*
 * Keeps the plugin's arenas in a static map keyed by arena name and mirrors them in arena.yml,
 * with one section per arena below the key "arena". prepareArenas must run before any lookup,
 * because it fills the map that getArena, getEnabledArenas and the change methods use. On load,
 * each BlockyJumpArena is filled while its write-through flag is off and is then initialised.
 * After that, its setters call the matching static method here, which reloads the whole file,
 * changes a few keys and saves it again. addArena, removeArena and setName change the file and the
 * map together, and removeArena also deletes the arena's rows from the stats table.
 */
package de.telsalor.blockyGames.jump.game;

import de.telsalor.blockyGames.jump.BlockyJumpMain;
import de.telsalor.blockyGames.jump.db.DatabaseManager;
import de.telsalor.blockyGames.jump.rewards.CommandReward;
import de.telsalor.blockyGames.jump.utils.BlockyJumpException;
import de.telsalor.blockyGames.jump.utils.Util;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ArenaManager {

    /**
     * Registry of loaded arenas, keyed by the name value stored in each section rather than by the
     * section key. It is null until readArenaConfig runs, and each call of that method replaces it
     * with a new map.
     */
    private static HashMap<String, BlockyJumpArena> arenas;

    public static void prepareArenas(){
        // The file is written first, so it exists before it is read.
        setStandardArenaConfig();
        readArenaConfig();

        // ArenaConfiguration READy
        Util.log("config.arena.ready");
    }

    public static File getArenaFile() {
        // Built fresh on each call from the plugin's name, so every reader and writer below uses
        // the same path, plugins/<plugin name>/arena.yml, relative to the server's working
        // directory.
        return new File("plugins/" + BlockyJumpMain.getInstance().getDescription().getName(), "arena.yml");
    }

    public static FileConfiguration getArenaFileConfiguration() {
        // Each call parses the file again, so every change method below works on what is on disk
        // now, not on a cached copy.
        return YamlConfiguration.loadConfiguration(getArenaFile());
    }

    public static void setStandardArenaConfig() {
        FileConfiguration cfg = getArenaFileConfiguration();

        cfg.options().copyDefaults(true);

        try {
            // Saving the configuration just loaded writes the file back to disk. A failure is only
            // logged, and loading goes on.
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log("config.arena.failed");
            e.printStackTrace();
        }
    }

    public static void readArenaConfig(){
        FileConfiguration cfg = getArenaFileConfiguration();

        // A new map, so arenas removed from the file are gone after a reload, and objects from an
        // earlier load can no longer be reached through this class.
        arenas = new HashMap<>();

        if(cfg.isConfigurationSection("arena")){
            /*
            Name
            Enable
            World
            Position 1
            Position 2
            Spawn
            Reward (optional)
            Portal (optional)
             */
            Set<String> arena_list = cfg.getConfigurationSection("arena").getKeys(false);
            for(String arena: arena_list){
                // The arena starts with its write-through flag off, so the setters below only fill
                // memory and do not write the values just read back into the file.
                BlockyJumpArena bja = new BlockyJumpArena();

                String name = cfg.getString("arena." + arena + ".name");
                bja.setName(name);

                boolean enable = cfg.getBoolean("arena." + arena + ".enable");
                bja.setEnable(enable);

                // Both corners and the spawn use this one world, because the spawn's own world is
                // never stored. Bukkit returns null for a world that is not loaded.
                World world = Bukkit.getServer().getWorld(cfg.getString("arena." + arena + ".world"));

                double pos1_x = cfg.getDouble("arena." + arena + ".pos1.x");
                double pos1_y = cfg.getDouble("arena." + arena + ".pos1.y");
                double pos1_z = cfg.getDouble("arena." + arena + ".pos1.z");
                Location pos1 = new Location(world, pos1_x, pos1_y, pos1_z);

                double pos2_x = cfg.getDouble("arena." + arena + ".pos2.x");
                double pos2_y = cfg.getDouble("arena." + arena + ".pos2.y");
                double pos2_z = cfg.getDouble("arena." + arena + ".pos2.z");
                Location pos2 = new Location(world, pos2_x, pos2_y, pos2_z);
                // setLocations sorts the two corners, so in memory pos1 holds the smaller block
                // coordinate on each axis, whatever order the file uses.
                bja.setLocations(pos1, pos2);

                double spawn_x = cfg.getDouble("arena." + arena + ".spawn.x");
                double spawn_y = cfg.getDouble("arena." + arena + ".spawn.y");
                double spawn_z = cfg.getDouble("arena." + arena + ".spawn.z");
                float spawn_yaw = (float) cfg.getDouble("arena." + arena + ".spawn.yaw");
                float spawn_pitch = (float) cfg.getDouble("arena." + arena + ".spawn.pitch");
                Location spawn = new Location(world, spawn_x, spawn_y, spawn_z, spawn_yaw, spawn_pitch);
                bja.setSpawnLocation(spawn);

                // Only the type "cmd" together with a cmd key gives a reward. A missing key,
                // another type, or "cmd" without a command all leave the reward null.
                if(cfg.isSet("arena." + arena + ".reward.active")){
                    String reward = cfg.getString("arena." + arena + ".reward.active");

                    if(reward.equals("cmd")) {
                        if(cfg.isSet("arena." + arena + ".reward.cmd")){
                            String reward_cmd = cfg.getString("arena." + arena + ".reward.cmd");
                            bja.setReward(new CommandReward(reward_cmd));
                        }
                    }
                }

                // Missing keys keep the defaults: a cooldown of 0, and null for both limits.
                if(cfg.isSet("arena." + arena + ".cooldown")){
                    long cooldown = cfg.getLong("arena." + arena + ".cooldown");
                    bja.setCooldown(cooldown);
                }

                if(cfg.isSet("arena." + arena + ".max.fails")){
                    int max_fails = cfg.getInt("arena." + arena + ".max.fails");
                    bja.setMaxFails(max_fails);
                }

                if(cfg.isSet("arena." + arena + ".max.time")){
                    long max_time = cfg.getLong("arena." + arena + ".max.time");
                    bja.setMaxTime(max_time);
                }

                // The portal may be in a different world from the arena, so its world is read
                // separately. When portal.enable is missing or false, the call below leaves the
                // default false in place.
                boolean enable_portal = cfg.getBoolean("arena." + arena + ".portal.enable");
                if(enable_portal){
                    double portal_x = cfg.getDouble("arena." + arena + ".portal.x");
                    double portal_y = cfg.getDouble("arena." + arena + ".portal.y");
                    double portal_z = cfg.getDouble("arena." + arena + ".portal.z");
                    World portal_world = Bukkit.getServer().getWorld(cfg.getString("arena." + arena + ".portal.world"));
                    Location portal = new Location(portal_world, portal_x, portal_y, portal_z);
                    bja.setPortalLocation(portal);
                    bja.setPortalEnable(true);
                }else{
                    bja.setPortalEnable(false);
                }

                // The arena's setters save changes to the file only from this point on.
                bja.initialise();

                // A later section with the same name value replaces the earlier arena in the map.
                arenas.put(name,bja);
            }
        }
    }

    /*
    getter & setter
     */
    public static HashMap<String, BlockyJumpArena> getArenas(){
        return arenas;
    }

    /**
     * Returns a new map on each call, so adding or removing entries in it leaves the registry
     * untouched, although the arena objects are shared.
     */
    public static HashMap<String, BlockyJumpArena> getEnabledArenas(){
        HashMap<String, BlockyJumpArena> out = new HashMap<>();

        for (Map.Entry<String, BlockyJumpArena> arena:arenas.entrySet()){
            String key = arena.getKey();
            BlockyJumpArena value = arena.getValue();
            if (value.isEnabled()){
                out.put(key,value);
            }
        }

        return out;
    }

    /**
     * With enabled false, a disabled arena is returned too. With true, the arena must be both
     * present and enabled. Either failure throws with a message taken from Util.str.
     */
    public static BlockyJumpArena getArena(String name, boolean enabled) throws BlockyJumpException {
        if (!arenas.containsKey(name)){
            throw new BlockyJumpException(Util.str("game.arena.not_found"));
        }

        BlockyJumpArena arena = arenas.get(name);

        if (enabled) {
            if (!arena.isEnabled()) {
                throw new BlockyJumpException(Util.str("game.arena.disabled"));
            }
        }
        return arena;
    }

    /**
     * Writes a new section, or overwrites the listed keys of an existing one, and registers a
     * fresh arena object. The arena is always saved disabled, and its world is taken from pos1.
     * Keys not written here, such as reward, cooldown and limits, stay in the file if the section
     * already existed, but the new in-memory arena starts without them.
     */
    public static boolean addArena(String name, Location pos1, Location pos2, Location spawn, boolean portal_enable, Location portal){
        FileConfiguration cfg = getArenaFileConfiguration();

        cfg.set("arena." + name + ".name", name);
        cfg.set("arena." + name + ".enable", false);

        cfg.set("arena." + name + ".pos1.x", pos1.getX());
        cfg.set("arena." + name + ".pos1.y", pos1.getY());
        cfg.set("arena." + name + ".pos1.z", pos1.getZ());

        cfg.set("arena." + name + ".pos2.x", pos2.getX());
        cfg.set("arena." + name + ".pos2.y", pos2.getY());
        cfg.set("arena." + name + ".pos2.z", pos2.getZ());

        cfg.set("arena." + name + ".spawn.x", spawn.getX());
        cfg.set("arena." + name + ".spawn.y", spawn.getY());
        cfg.set("arena." + name + ".spawn.z", spawn.getZ());
        cfg.set("arena." + name + ".spawn.yaw", spawn.getYaw());
        cfg.set("arena." + name + ".spawn.pitch", spawn.getPitch());

        cfg.set("arena." + name + ".world", pos1.getWorld().getName());

        cfg.set("arena." + name + ".portal.enable", portal_enable);
        if(portal_enable){
            if(portal != null) {
                // The portal is saved as whole block coordinates, while setPortalLocation saves
                // exact doubles. readArenaConfig reads both forms with getDouble. Nothing is
                // written when portal_enable is true but portal is null.
                cfg.set("arena." + name + ".portal.x", portal.getBlockX());
                cfg.set("arena." + name + ".portal.y", portal.getBlockY());
                cfg.set("arena." + name + ".portal.z", portal.getBlockZ());
                cfg.set("arena." + name + ".portal.world", portal.getWorld().getName());
            }
        }

        try {
            cfg.save(getArenaFile());

            // The in-memory arena is built only after the save succeeds, so a false return leaves
            // the map unchanged. It is filled before initialise, so its setters do not save a
            // second time.
            BlockyJumpArena bja = new BlockyJumpArena();

            bja.setName(name);
            bja.setEnable(false);

            bja.setLocations(pos1, pos2);
            bja.setSpawnLocation(spawn);

            if(portal_enable){
                bja.setPortalLocation(portal);
            }
            bja.setPortalEnable(portal_enable);

            bja.initialise();

            // Replaces any arena already registered under this name. The replaced object is only
            // dropped from the map and is not otherwise touched here.
            arenas.put(name, bja);
            return true;
        } catch (IOException e) {
            Util.log("config.arena.failed");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies only the name, corners, spawn and portal. The enable state, reward, cooldown and
     * limits of the given object are not carried over, and the map receives a new object, not this
     * one.
     */
    public static boolean addArena(BlockyJumpArena arena){
        String name = arena.getName();
        Location pos1 = arena.getFirstLocation();
        Location pos2 = arena.getSecondLocation();
        Location spawn = arena.getSpawnLocation();
        boolean portal_enable = arena.isPortalEnabled();
        Location portal = arena.getPortalLocation();
        return addArena(name, pos1, pos2, spawn, portal_enable, portal);
    }

    public static boolean removeArena(BlockyJumpArena arena){
        FileConfiguration cfg = getArenaFileConfiguration();

        // Setting the section to null deletes the whole arena entry, with all its keys.
        cfg.set("arena." + arena.getName(), null);

        try {
            cfg.save(getArenaFile());
            // The particle task is cancelled only after the file change is saved, and only when
            // the portal is enabled.
            if (arena.isPortalEnabled()) {
                if (arena.particles != null) {
                    arena.particles.cancel();
                }
            }
            DatabaseManager database_manager = BlockyJumpMain.getInstance().getDatabaseManager();
            Connection conn = database_manager.getDatabaseConnection();
            // Stats rows are deleted by arena name. A database error is printed and does not stop
            // the removal, so the method still returns true.
            String sql = "DELETE FROM stats WHERE arena = ?";
            try (PreparedStatement stmt = conn.prepareStatement(sql)) {
                stmt.setString(1, arena.getName());
                stmt.execute();
            } catch (SQLException e) {
                System.out.println(e.getMessage());
            }
            // The map entry is removed last. If saving the file failed, the arena stays registered
            // and nothing else has changed.
            arenas.remove(arena.getName());
            return true;
        } catch (IOException e) {
            Util.log("config.arena.failed");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Called by BlockyJumpArena.setName before that method changes its own name, so
     * arena.getName() still returns the old name here. The new section is always written disabled,
     * because addArena does that. Reward, cooldown and limits are set on the new arena, which
     * writes them under the new name.
     */
    public static void setName(BlockyJumpArena arena, String new_name){
        String old_name = arena.getName();

        if(addArena(new_name, arena.getFirstLocation(), arena.getSecondLocation(), arena.getSpawnLocation(), arena.isPortalEnabled(), arena.getPortalLocation())){
            // addArena registered a fresh object, so the values are copied over one by one.
            // setCooldown saves nothing when the cooldown is 0, and the limit setters skip null,
            // because the fresh arena already holds those defaults.
            BlockyJumpArena renamed = arenas.get(new_name);
            renamed.setReward(arena.getReward());
            renamed.setCooldown(arena.getCooldown());
            renamed.setMaxFails(arena.getMaxFails());
            renamed.setMaxTime(arena.getMaxTime());
            // reload after addArena saved the new entry, so it is kept
            FileConfiguration cfg = getArenaFileConfiguration();

            // The whole old section is deleted, including keys that addArena did not copy.
            cfg.set("arena." + old_name, null);

            try {
                cfg.save(getArenaFile());
                // The new arena takes the old one's place, and the old particle task stops.
                arenas.remove(old_name);
                if (arena.particles != null) {
                    arena.particles.cancel();
                }
            } catch (IOException e) {
                Util.log("config.arena.failed");
                e.printStackTrace();
            }
        }else{
            // When addArena fails, the old section and the old map entry stay as they were.
            Util.log("config.arena.failed");
        }
    }

    /**
     * This method and the setters below share one pattern: reload the file, change keys under the
     * arena's current name, and save. A failed save is only logged, and the caller still updates
     * its field afterwards.
     */
    public static void setEnable(BlockyJumpArena arena, boolean enable){
        FileConfiguration cfg = getArenaFileConfiguration();

        cfg.set("arena." + arena.getName() + ".enable", enable);

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log("config.arena.failed");
            e.printStackTrace();
        }
    }

    /**
     * Called by BlockyJumpArena.setLocations with the sorted corner, so the file receives whole
     * block values. Only coordinates are written; the world key is set by addArena alone.
     */
    public static void setFirstLocation(BlockyJumpArena arena, Location pos1){
        FileConfiguration cfg = getArenaFileConfiguration();

        cfg.set("arena." + arena.getName() + ".pos1.x", pos1.getX());
        cfg.set("arena." + arena.getName() + ".pos1.y", pos1.getY());
        cfg.set("arena." + arena.getName() + ".pos1.z", pos1.getZ());

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log("config.arena.failed");
            e.printStackTrace();
        }
    }

    public static void setSecondLocation(BlockyJumpArena arena, Location pos2){
        FileConfiguration cfg = getArenaFileConfiguration();

        cfg.set("arena." + arena.getName() + ".pos2.x", pos2.getX());
        cfg.set("arena." + arena.getName() + ".pos2.y", pos2.getY());
        cfg.set("arena." + arena.getName() + ".pos2.z", pos2.getZ());

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log("config.arena.failed");
            e.printStackTrace();
        }
    }

    public static void setSpawnLocation(BlockyJumpArena arena, Location spawn){
        FileConfiguration cfg = getArenaFileConfiguration();

        // Yaw and pitch are saved as floats, and readArenaConfig reads them back as doubles and
        // narrows them.
        cfg.set("arena." + arena.getName() + ".spawn.x", spawn.getX());
        cfg.set("arena." + arena.getName() + ".spawn.y", spawn.getY());
        cfg.set("arena." + arena.getName() + ".spawn.z", spawn.getZ());
        cfg.set("arena." + arena.getName() + ".spawn.yaw", spawn.getYaw());
        cfg.set("arena." + arena.getName() + ".spawn.pitch", spawn.getPitch());

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log("config.arena.failed");
            e.printStackTrace();
        }
    }

    public static void setPortalEnable(BlockyJumpArena arena, boolean portal_enable){
        FileConfiguration cfg = getArenaFileConfiguration();

        cfg.set("arena." + arena.getName() + ".portal.enable", portal_enable);

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log("config.arena.failed");
            e.printStackTrace();
        }
    }

    public static void setPortalLocation(BlockyJumpArena arena, Location portal){
        FileConfiguration cfg = getArenaFileConfiguration();

        // Unlike addArena, this saves the exact coordinates and the portal's own world.
        cfg.set("arena." + arena.getName() + ".portal.x", portal.getX());
        cfg.set("arena." + arena.getName() + ".portal.y", portal.getY());
        cfg.set("arena." + arena.getName() + ".portal.z", portal.getZ());
        cfg.set("arena." + arena.getName() + ".portal.world", portal.getWorld().getName());

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log("config.arena.failed");
            e.printStackTrace();
        }
    }

    public static void setRewardCommand(BlockyJumpArena arena, CommandReward reward){
        FileConfiguration cfg = getArenaFileConfiguration();

        // The type key "cmd" is what readArenaConfig checks before it reads reward.cmd.
        cfg.set("arena." + arena.getName() + ".reward.active", "cmd");
        cfg.set("arena." + arena.getName() + ".reward.cmd", reward.getCommand());

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log("config.arena.failed");
            e.printStackTrace();
        }
    }

    public static void removeReward(BlockyJumpArena arena){
        FileConfiguration cfg = getArenaFileConfiguration();

        // Only the type key is deleted. reward.cmd may stay in the file, but readArenaConfig
        // ignores it when reward.active is missing.
        cfg.set("arena." + arena.getName() + ".reward.active", null);

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log("config.arena.failed");
            e.printStackTrace();
        }
    }

    public static void setCooldown(BlockyJumpArena arena, long cooldown){
        FileConfiguration cfg = getArenaFileConfiguration();

        cfg.set("arena." + arena.getName() + ".cooldown", cooldown);

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log("config.arena.failed");
            e.printStackTrace();
        }
    }

    public static void removeCooldown(BlockyJumpArena arena){
        FileConfiguration cfg = getArenaFileConfiguration();

        // Null deletes the key, so after a reload the cooldown falls back to 0.
        cfg.set("arena." + arena.getName() + ".cooldown", null);

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log("config.arena.failed");
            e.printStackTrace();
        }
    }

    public static void setMaxFails(BlockyJumpArena arena, Integer fails){
        FileConfiguration cfg = getArenaFileConfiguration();

        // fails is never null when this is called from BlockyJumpArena.setMaxFails, which skips
        // null.
        cfg.set("arena." + arena.getName() + ".max.fails", fails);

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log("config.arena.failed");
            e.printStackTrace();
        }
    }

    public static void removeMaxFails(BlockyJumpArena arena){
        FileConfiguration cfg = getArenaFileConfiguration();

        // Deleting the key leaves max_fails null after a reload.
        cfg.set("arena." + arena.getName() + ".max.fails", null);

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log("config.arena.failed");
            e.printStackTrace();
        }
    }

    public static void setMaxTime(BlockyJumpArena arena, Long time){
        FileConfiguration cfg = getArenaFileConfiguration();

        cfg.set("arena." + arena.getName() + ".max.time", time);

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log("config.arena.failed");
            e.printStackTrace();
        }
    }

    public static void removeMaxTime(BlockyJumpArena arena){
        FileConfiguration cfg = getArenaFileConfiguration();

        cfg.set("arena." + arena.getName() + ".max.time", null);

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log("config.arena.failed");
            e.printStackTrace();
        }
    }
}
