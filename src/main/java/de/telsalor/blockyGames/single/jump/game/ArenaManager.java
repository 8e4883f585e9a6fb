/*
 * Loads jump arenas from arena.yml into a static map keyed by name, and keeps that file in step as
 * arenas are added, renamed, removed or edited. prepareArenas must run first, because it makes
 * sure the file exists and fills the map that every lookup reads. Each writing method reloads the
 * file from disk, changes only keys under arena.<name> and saves, so changes from earlier calls
 * are kept. Only addArena, removeArena and setName also change the map; the single-field setters
 * leave the BlockyJumpArena objects untouched. removeArena also deletes the arena's rows from the
 * SQLite stats table.
 */
package de.telsalor.blockyGames.single.jump.game;

import de.telsalor.blockyGames.single.jump.db.SQLite;
import de.telsalor.blockyGames.single.jump.main.Main;
import de.telsalor.blockyGames.single.jump.rewards.CommandReward;
import de.telsalor.blockyGames.single.jump.utils.BlockyJumpException;
import de.telsalor.blockyGames.single.jump.utils.Util;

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
     * Null until readArenaConfig runs. Each call to readArenaConfig assigns a new map, so a map
     * returned earlier by getArenas keeps its old contents.
     */
    private static HashMap<String, BlockyJumpArena> arenas;

    /**
     * The file is written first so that readArenaConfig finds it even on a first start.
     */
    public static void prepareArenas() {
        setStandardArenaConfig();
        readArenaConfig();
        Util.log("config.arena.ready");
    }

    /**
     * The relative path resolves against the process's working directory and uses the plugin name
     * from its description.
     */
    public static File getArenaFile() {
        return new File("plugins/" + Main.instance.getDescription().getName(), "arena.yml");
    }

    /**
     * Parses the file again on every call, so each method works on what is currently on disk.
     */
    public static FileConfiguration getArenaFileConfiguration() {
        return YamlConfiguration.loadConfiguration(getArenaFile());
    }

    /**
     * No defaults are added before the copy, so the visible effect is saving the current contents
     * back. This creates arena.yml when it does not exist yet.
     */
    public static void setStandardArenaConfig() {
        FileConfiguration cfg = getArenaFileConfiguration();
        cfg.options().copyDefaults(true);

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log("config.arena.failed");
            e.printStackTrace();
        }
    }

    public static void readArenaConfig() {
        FileConfiguration cfg = getArenaFileConfiguration();
        arenas = new HashMap<>();

        // A file without an arena section leaves the map empty.
        if(cfg.isConfigurationSection("arena")) {
            Set<String> arena_list = cfg.getConfigurationSection("arena").getKeys(false);

            // Each direct child key of arena is one arena, because getKeys(false) does not descend
            // into nested sections.
            for(String arena : arena_list) {

                BlockyJumpArena bja = new BlockyJumpArena();

                // The map key is this stored name, not the section key. addArena writes both with
                // the same value.
                String name = cfg.getString("arena."+arena+".name");
                bja.setName(name);

                boolean enable = cfg.getBoolean("arena."+arena+".enable");
                bja.setEnable(enable);

                // This one world is used for pos1, pos2 and spawn. If no world by that name is
                // loaded, getWorld returns null and the locations carry no world.
                World world = Bukkit.getServer().getWorld(cfg.getString("arena."+arena+".world"));

                double pos1_x = cfg.getDouble("arena."+arena+".pos1.x");
                double pos1_y = cfg.getDouble("arena."+arena+".pos1.y");
                double pos1_z = cfg.getDouble("arena."+arena+".pos1.z");
                Location pos1 = new Location(world, pos1_x, pos1_y, pos1_z);

                double pos2_x = cfg.getDouble("arena."+arena+".pos2.x");
                double pos2_y = cfg.getDouble("arena."+arena+".pos2.y");
                double pos2_z = cfg.getDouble("arena."+arena+".pos2.z");
                Location pos2 = new Location(world, pos2_x, pos2_y, pos2_z);

                bja.setLocations(pos1, pos2);

                double spawn_x = cfg.getDouble("arena."+arena+".spawn.x");
                double spawn_y = cfg.getDouble("arena."+arena+".spawn.y");
                double spawn_z = cfg.getDouble("arena."+arena+".spawn.z");
                float spawn_yaw = (float) cfg.getDouble("arena."+arena+".spawn.yaw");
                float spawn_pitch = (float) cfg.getDouble("arena."+arena+".spawn.pitch");
                Location spawn = new Location(world, spawn_x, spawn_y, spawn_z, spawn_yaw, spawn_pitch);

                bja.setSpawnLocation(spawn);

                // Only the value cmd, together with a reward.cmd entry, yields a reward. Any other
                // value, or a missing command, leaves the reward unset here.
                if(cfg.isSet("arena."+arena+".reward.active")) {
                    String reward = cfg.getString("arena."+arena+".reward.active");
                    if(reward.equals("cmd")) {
                        if(cfg.isSet("arena."+arena+".reward.cmd")) {
                            String reward_cmd = cfg.getString("arena."+arena+".reward.cmd");
                            bja.setReward(new CommandReward(reward_cmd));
                        }
                    }
                }

                // Cooldown, max.fails and max.time are applied only when their keys exist, so
                // absent keys keep whatever values BlockyJumpArena starts with.
                if(cfg.isSet("arena."+arena+".cooldown")) {
                    long cooldown = cfg.getLong("arena."+arena+".cooldown");
                    bja.setCooldown(cooldown);
                }

                if(cfg.isSet("arena."+arena+".max.fails")) {
                    int max_fails = cfg.getInt("arena."+arena+".max.fails");
                    bja.setMaxFails(max_fails);
                }

                if(cfg.isSet("arena."+arena+".max.time")) {
                    long max_time = cfg.getLong("arena."+arena+".max.time");
                    bja.setMaxTime(max_time);
                }

                // A missing portal.enable reads as false. The portal can be in a different world,
                // which is read from portal.world.
                boolean enable_portal = cfg.getBoolean("arena."+arena+".portal.enable");
                if(enable_portal) {
                    double portal_x = cfg.getDouble("arena." + arena + ".portal.x");
                    double portal_y = cfg.getDouble("arena." + arena + ".portal.y");
                    double portal_z = cfg.getDouble("arena." + arena + ".portal.z");
                    World portal_world = Bukkit.getServer().getWorld(cfg.getString("arena." + arena + ".portal.world"));
                    Location portal = new Location(portal_world, portal_x, portal_y, portal_z);

                    bja.setPortalLocation(portal);
                    bja.setPortalEnable(true);
                } else {
                    bja.setPortalEnable(false);
                }

                bja.initialise();

                // A later section with the same name value replaces the earlier arena in the map.
                arenas.put(name, bja);
            }
        }
    }

    public static HashMap<String, BlockyJumpArena> getArenas() {
        return arenas;
    }

    /**
     * Builds a new map on each call that holds the same arena objects. Adding or removing entries
     * in it does not affect arenas.
     */
    public static HashMap<String, BlockyJumpArena> getEnabledArenas() {
        HashMap<String, BlockyJumpArena> out = new HashMap<>();

        for (Map.Entry<String, BlockyJumpArena> arena : arenas.entrySet()) {
            String key = arena.getKey();
            BlockyJumpArena value = arena.getValue();

            if(value.isEnabled()) {
                out.put(key, value);
            }
        }

        return out;
    }

    /**
     * Throws with a localized message from Util.str when the name is unknown, or when p_enabled is
     * true and the arena is disabled. With p_enabled false, any stored arena is returned.
     */
    public static BlockyJumpArena getArena(String p_name, boolean p_enabled) throws BlockyJumpException {
        if(!arenas.containsKey(p_name)) {
            throw new BlockyJumpException(Util.str("game.arena.not_found"));
        } else {
            BlockyJumpArena arena = arenas.get(p_name);
            if(p_enabled && !arena.isEnabled()){
                throw new BlockyJumpException(Util.str("game.arena.disabled"));
            } else {
                return arena;
            }
        }
    }

    /**
     * Writes a new entry that always starts disabled, taking the world from p_pos1 alone. The
     * in-memory arena is built only after the save succeeds and replaces any arena of the same
     * name in the map. On a save error the method returns false and the map is unchanged.
     */
    public static boolean addArena(String p_name, Location p_pos1, Location p_pos2, Location p_spawn, boolean p_portal_enable, Location p_portal) {

        FileConfiguration cfg = getArenaFileConfiguration();
        cfg.set("arena."+p_name+".name", p_name);
        cfg.set("arena."+p_name+".enable", false);
        cfg.set("arena."+p_name+".pos1.x", p_pos1.getX());
        cfg.set("arena."+p_name+".pos1.y", p_pos1.getY());
        cfg.set("arena."+p_name+".pos1.z", p_pos1.getZ());
        cfg.set("arena."+p_name+".pos2.x", p_pos2.getX());
        cfg.set("arena."+p_name+".pos2.y", p_pos2.getY());
        cfg.set("arena."+p_name+".pos2.z", p_pos2.getZ());
        cfg.set("arena."+p_name+".spawn.x", p_spawn.getX());
        cfg.set("arena."+p_name+".spawn.y", p_spawn.getY());
        cfg.set("arena."+p_name+".spawn.z", p_spawn.getZ());
        cfg.set("arena."+p_name+".spawn.yaw", p_spawn.getYaw());
        cfg.set("arena."+p_name+".spawn.pitch", p_spawn.getPitch());
        cfg.set("arena."+p_name+".world", p_pos1.getWorld().getName());
        cfg.set("arena."+p_name+".portal.enable", p_portal_enable);
        // Portal coordinates are stored as whole block numbers, so an x of 12.7 is saved as 12.
        // When the portal is enabled but p_portal is null, only portal.enable is written.
        if(p_portal_enable && p_portal != null) {
            cfg.set("arena."+p_name+".portal.x", p_portal.getBlockX());
            cfg.set("arena."+p_name+".portal.y", p_portal.getBlockY());
            cfg.set("arena."+p_name+".portal.z", p_portal.getBlockZ());
            cfg.set("arena."+p_name+".portal.world", p_portal.getWorld().getName());
        }

        try {
            cfg.save(getArenaFile());
            // Reward, cooldown and limits are not set on this arena; setName copies them onto the
            // result afterwards.
            BlockyJumpArena bja = new BlockyJumpArena();
            bja.setName(p_name);
            bja.setEnable(false);
            bja.setLocations(p_pos1, p_pos2);
            bja.setSpawnLocation(p_spawn);
            if(p_portal_enable){
                bja.setPortalLocation(p_portal);
            }
            bja.setPortalEnable(p_portal_enable);
            bja.initialise();
            arenas.put(p_name, bja);
            return true;
        } catch (IOException e) {
            Util.log("config.arena.failed");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies only the name, locations and portal settings from the given arena. The stored copy
     * therefore starts disabled and has no reward, cooldown or limits.
     */
    public static boolean addArena(BlockyJumpArena arena) {
        String name = arena.getName();
        Location pos1 = arena.getFirstLocation();
        Location pos2 = arena.getSecondLocation();
        Location spawn = arena.getSpawnLocation();
        boolean portal_enable = arena.isPortalEnabled();
        Location portal = arena.getPortalLocation();

        return addArena(name, pos1, pos2, spawn, portal_enable, portal);
    }

    /**
     * Removes the file entry first. The particle task, the stats rows and the map entry are
     * cleared only after that save succeeds. A failed SQL delete is printed, but the method still
     * returns true.
     */
    public static boolean removeArena(BlockyJumpArena p_arena) {

        FileConfiguration cfg = getArenaFileConfiguration();
        cfg.set("arena."+p_arena.getName(), null);

        try {
            cfg.save(getArenaFile());

            if(p_arena.isPortalEnabled() && p_arena.particles != null) {
                // Stops the particle task of an arena that no longer exists.
                p_arena.particles.cancel();
            }

            Connection conn = SQLite.getConnection();

            // Rows are matched by arena name, so all recorded runs for this arena are deleted with
            // it.
            String sql = "DELETE FROM stats WHERE arena = ?";

            try{
                PreparedStatement stmt = conn.prepareStatement(sql);
                stmt.setString(1, p_arena.getName());
                stmt.execute();
            } catch (SQLException e){
                System.out.println(e.getMessage());
            }

            SQLite.closeConnection();

            arenas.remove(p_arena.getName());
            return true;
        } catch (IOException e) {
            Util.log("config.arena.failed");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * If addArena fails, the old arena stays unchanged in both the file and the map. If the later
     * save fails, both names remain in the file and in the map.
     */
    public static void setName(BlockyJumpArena p_arena, String p_new_name) {
        String old_name = p_arena.getName();
        // The same name needs no copy, and deleting the old entry would delete the arena.
        if(old_name.equals(p_new_name)) return;

        // The copy is made through addArena, so the renamed arena starts disabled. Its reward,
        // cooldown and limits are set on the copy, which writes them under the new name.
        if(addArena(p_new_name, p_arena.getFirstLocation(), p_arena.getSecondLocation(), p_arena.getSpawnLocation(), p_arena.isPortalEnabled(), p_arena.getPortalLocation())) {
            BlockyJumpArena renamed = arenas.get(p_new_name);
            renamed.setReward(p_arena.getReward());
            renamed.setCooldown(p_arena.getCooldown());
            renamed.setMaxFails(p_arena.getMaxFails());
            renamed.setMaxTime(p_arena.getMaxTime());
            // reload so the entry just written by addArena is kept
            FileConfiguration cfg = getArenaFileConfiguration();
            cfg.set("arena."+old_name, null);
            try {
                cfg.save(getArenaFile());
                // The copy replaces the old arena in the map, and the old particle task stops.
                arenas.remove(old_name);
                if(p_arena.particles != null) {
                    p_arena.particles.cancel();
                }
            } catch (IOException e) {
                Util.log("config.arena.failed");
                e.printStackTrace();
            }
        } else {
            Util.log("config.arena.failed");
        }
    }

    /**
     * Keys come from p_arena.getName(). If no section exists under that name, cfg.set creates a
     * partial entry holding only this key.
     */
    public static void setEnable(BlockyJumpArena p_arena, boolean p_enable) {
        FileConfiguration cfg = getArenaFileConfiguration();

        cfg.set("arena."+p_arena.getName()+".enable", p_enable);

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log("config.arena.failed");
            e.printStackTrace();
        }
    }

    /**
     * Only x, y and z are written; the world stays the one stored under arena.<name>.world.
     */
    public static void setFirstLocation(BlockyJumpArena p_arena, Location p_pos1) {

        FileConfiguration cfg = getArenaFileConfiguration();


        cfg.set("arena."+p_arena.getName()+".pos1.x", p_pos1.getX());
        cfg.set("arena."+p_arena.getName()+".pos1.y", p_pos1.getY());
        cfg.set("arena."+p_arena.getName()+".pos1.z", p_pos1.getZ());


        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log("config.arena.failed");
            e.printStackTrace();
        }
    }

    public static void setSecondLocation(BlockyJumpArena p_arena, Location p_pos2) {

        FileConfiguration cfg = getArenaFileConfiguration();

        cfg.set("arena."+p_arena.getName()+".pos2.x", p_pos2.getX());
        cfg.set("arena."+p_arena.getName()+".pos2.y", p_pos2.getY());
        cfg.set("arena."+p_arena.getName()+".pos2.z", p_pos2.getZ());

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log("config.arena.failed");
            e.printStackTrace();
        }
    }

    /**
     * Yaw and pitch are not written here, so the facing stored by addArena is kept.
     */
    public static void setSpawnLocation(BlockyJumpArena p_arena, Location p_spawn) {

        FileConfiguration cfg = getArenaFileConfiguration();

        cfg.set("arena."+p_arena.getName()+".spawn.x", p_spawn.getX());
        cfg.set("arena."+p_arena.getName()+".spawn.y", p_spawn.getY());
        cfg.set("arena."+p_arena.getName()+".spawn.z", p_spawn.getZ());

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log("config.arena.failed");
            e.printStackTrace();
        }
    }

    public static void setPortalEnable(BlockyJumpArena p_arena, boolean p_portal_enable) {
        FileConfiguration cfg = getArenaFileConfiguration();

        cfg.set("arena."+p_arena.getName()+".portal.enable", p_portal_enable);

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log("config.arena.failed");
            e.printStackTrace();
        }
    }

    /**
     * Unlike addArena, this writes the full double coordinates and also updates the portal world.
     */
    public static void setPortalLocation(BlockyJumpArena p_arena, Location p_portal) {
        FileConfiguration cfg = getArenaFileConfiguration();

        cfg.set("arena."+p_arena.getName()+".portal.x", p_portal.getX());
        cfg.set("arena."+p_arena.getName()+".portal.y", p_portal.getY());
        cfg.set("arena."+p_arena.getName()+".portal.z", p_portal.getZ());
        cfg.set("arena."+p_arena.getName()+".portal.world", p_portal.getWorld().getName());

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log("config.arena.failed");
            e.printStackTrace();
        }
    }

    /**
     * Marks cmd as the active reward, the only type that readArenaConfig turns into a reward.
     */
    public static void setRewardCommand(BlockyJumpArena p_arena, CommandReward p_reward) {
        FileConfiguration cfg = getArenaFileConfiguration();

        cfg.set("arena."+p_arena.getName()+".reward.active", "cmd");
        cfg.set("arena."+p_arena.getName()+".reward.cmd", p_reward.getCommand());

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log("config.arena.failed");
            e.printStackTrace();
        }
    }

    /**
     * Clearing reward.active is enough because readArenaConfig checks it first. The kept
     * reward.cmd is ignored until a reward is set again.
     */
    public static void removeReward(BlockyJumpArena p_arena) {
        FileConfiguration cfg = getArenaFileConfiguration();
        cfg.set("arena."+p_arena.getName()+".reward.active", null);

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log("config.arena.failed");
            e.printStackTrace();
        }
    }

    /**
     * readArenaConfig applies a stored value on the next load. The remove methods delete the key,
     * so the arena falls back to its starting value.
     */
    public static void setCooldown(BlockyJumpArena p_arena, long p_cooldown) {
        FileConfiguration cfg = getArenaFileConfiguration();
        cfg.set("arena."+p_arena.getName()+".cooldown", p_cooldown);

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log("config.arena.failed");
            e.printStackTrace();
        }
    }

    public static void removeCooldown(BlockyJumpArena p_arena) {
        FileConfiguration cfg = getArenaFileConfiguration();
        cfg.set("arena."+p_arena.getName()+".cooldown", null);

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log("config.arena.failed");
            e.printStackTrace();
        }
    }

    /**
     * The parameter is boxed, so a null can be passed, and Bukkit's set treats null as deleting
     * the key, the same result as removeMaxFails.
     */
    public static void setMaxFails(BlockyJumpArena p_arena, Integer p_fails) {
        FileConfiguration cfg = getArenaFileConfiguration();
        cfg.set("arena."+p_arena.getName()+".max.fails", p_fails);

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log("config.arena.failed");
            e.printStackTrace();
        }
    }

    public static void removeMaxFails(BlockyJumpArena p_arena) {
        FileConfiguration cfg = getArenaFileConfiguration();
        cfg.set("arena."+p_arena.getName()+".max.fails", null);

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log("config.arena.failed");
            e.printStackTrace();
        }
    }

    /**
     * As with setMaxFails, a null p_time removes max.time.
     */
    public static void setMaxTime(BlockyJumpArena p_arena, Long p_time) {
        FileConfiguration cfg = getArenaFileConfiguration();
        cfg.set("arena."+p_arena.getName()+".max.time", p_time);

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log("config.arena.failed");
            e.printStackTrace();
        }
    }

    public static void removeMaxTime(BlockyJumpArena p_arena) {
        FileConfiguration cfg = getArenaFileConfiguration();
        cfg.set("arena."+p_arena.getName()+".max.time", null);

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log("config.arena.failed");
            e.printStackTrace();
        }
    }
}
