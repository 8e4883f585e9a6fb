/*
 * Keeps the jump arenas in a static name-keyed map and mirrors them in arena.yml in the plugin's
 * folder, with one section per arena under the key arena. At startup prepareArenas makes sure the
 * file exists, then readArenaConfig builds or refreshes each arena object from its section. A
 * reused arena gets deInitialise before it is reset and initialise after. The lookup methods read
 * only the map, so readArenaConfig has to run first, because the map is created there. Each change
 * method reloads the file from disk, edits one arena's paths and saves it. Most leave the
 * in-memory arena untouched; addArena, removeArena and setName also update the map, and
 * removeArena deletes the arena's database rows too.
 */
package de.telsalor.blockyGames.jump.arena;

import de.telsalor.blockyGames.jump.BlockyJumpMain;
import de.telsalor.blockyGames.jump.config.ConfigManager;
import de.telsalor.blockyGames.jump.db.DatabaseManager;
import de.telsalor.blockyGames.jump.messages.MSG;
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

/**
 * All state is static and shared. removeArena, setName and the setters find an arena's section
 * through getName(), so they hit the right section only when the stored name equals the section
 * key, as addArena writes it.
 */
public class ArenaManager {

    // region ArenaManager variables
    private static HashMap<String, BlockyJumpArena> arenas;
    // endregion

    // region ArenaManager Methods

    public static void prepareArenas() {
        // The order matters: the file is saved once first, so it exists before it is read.
        setStandardArenaConfig();
        readArenaConfig();
        Util.log(MSG.CONFIG_ARENA_READY);
    }

    // region CONFIG HANDLING
    public static File getArenaFile() {
        // The path is relative to the server's working directory and uses the name from the plugin
        // description, giving plugins/<plugin name>/arena.yml.
        return new File("plugins/" + BlockyJumpMain.getInstance().getDescription().getName(), "arena.yml");
    }

    public static FileConfiguration getArenaFileConfiguration() {
        // The file is parsed anew on each call, so every caller works on a fresh copy of the disk
        // state. Edits made through another copy show up only after that copy is saved. A missing
        // file yields an empty configuration.
        return YamlConfiguration.loadConfiguration(getArenaFile());
    }

    public static void setStandardArenaConfig() {
        FileConfiguration cfg = getArenaFileConfiguration();
        cfg.options().copyDefaults(true);
        try {
            // Writing the loaded content back creates the file if it is absent. On failure the
            // error is logged and reading goes on with whatever the file holds.
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log(MSG.CONFIG_ARENA_FAILED);
            e.printStackTrace();
        }
    }

    /**
     * This can run more than once. Arenas already in the map are reused rather than replaced, so
     * references held elsewhere stay valid. A file without an arena section leaves the map as it
     * is.
     */
    public static void readArenaConfig() {
        FileConfiguration cfg = getArenaFileConfiguration();
        if (arenas == null) {
            // The map is created lazily here, which is why every other method that reads the map
            // depends on this call.
            arenas = new HashMap<>();
        }

        // check arenas
        if (cfg.isConfigurationSection("arena")) {
            // Only the top-level keys under arena are taken. For example, arena.jump1 and
            // arena.jump2 give two keys, not their nested pos or spawn paths.
            Set<String> arena_list = cfg.getConfigurationSection("arena").getKeys(false);

            for (String arena_name : arena_list) {
                BlockyJumpArena arena;
                if (arenas.containsKey(arena_name)) {
                    arena = arenas.get(arena_name);
                    // A reused arena is deinitialised before its fields change and is initialised
                    // again at the end of this loop body.
                    arena.deInitialise();
                } else {
                    arena = new BlockyJumpArena();
                    arenas.put(arena_name, arena);
                }

                // set name
                String name = cfg.getString("arena."+ arena_name +".name");
                // The map key is the section key, while the name comes from the name value;
                // addArena writes both with the same text.
                arena.setName(name);

                // check enable
                boolean enable = cfg.getBoolean("arena."+ arena_name +".enable");
                // An absent enable key reads as false, so such an arena is loaded but disabled.
                arena.setEnable(enable);

                // get Locations
                World world = Bukkit.getServer().getWorld(cfg.getString("arena." + arena_name + ".world"));
                // One world, named by the world key, holds pos1, pos2 and spawn. Any missing
                // coordinate reads as 0.0.
                double pos1_x = cfg.getDouble("arena." + arena_name + ".pos1.x");
                double pos1_y = cfg.getDouble("arena." + arena_name + ".pos1.y");
                double pos1_z = cfg.getDouble("arena." + arena_name + ".pos1.z");
                Location pos1 = new Location(world, pos1_x, pos1_y, pos1_z);
                double pos2_x = cfg.getDouble("arena." + arena_name + ".pos2.x");
                double pos2_y = cfg.getDouble("arena." + arena_name + ".pos2.y");
                double pos2_z = cfg.getDouble("arena." + arena_name + ".pos2.z");
                Location pos2 = new Location(world, pos2_x, pos2_y, pos2_z);

                arena.setLocations(pos1, pos2);

                // spawn
                double spawn_x = cfg.getDouble("arena." + arena_name + ".spawn.x");
                double spawn_y = cfg.getDouble("arena." + arena_name + ".spawn.y");
                double spawn_z = cfg.getDouble("arena." + arena_name + ".spawn.z");
                // Yaw and pitch are read as doubles from YAML and narrowed to the float that
                // Location takes.
                float spawn_yaw = (float) cfg.getDouble("arena." + arena_name + ".spawn.yaw");
                float spawn_pitch = (float) cfg.getDouble("arena." + arena_name + ".spawn.pitch");
                Location spawn = new Location(world, spawn_x, spawn_y, spawn_z, spawn_yaw, spawn_pitch);
                arena.setSpawnLocation(spawn);

                if(cfg.isSet("arena." + arena_name + ".reward.active")) {
                    String reward = cfg.getString("arena." + arena_name + ".reward.active");
                    // Only the reward type cmd is recognised, and only when its command is set.
                    // Any other value leaves the arena's reward as it was.
                    if(reward.equals("cmd") && cfg.isSet("arena." + arena_name + ".reward.cmd")) {
                        String reward_cmd = cfg.getString("arena." + arena_name + ".reward.cmd");
                        arena.setReward(new CommandReward(reward_cmd));
                    }
                }

                // The cooldown and both max limits are applied only when their key is present.
                // Otherwise the arena keeps its current value, or its initial one if it is new.
                if(cfg.isSet("arena." + arena_name + ".cooldown")) {
                    long cooldown = cfg.getLong("arena." + arena_name + ".cooldown");
                    arena.setCooldown(cooldown);
                }

                if(cfg.isSet("arena." + arena_name + ".max.fails")) {
                    int max_fails = cfg.getInt("arena." + arena_name + ".max.fails");
                    arena.setMaxFails(max_fails);
                }

                if(cfg.isSet("arena." + arena_name + ".max.time")) {
                    long max_time = cfg.getLong("arena." + arena_name + ".max.time");
                    arena.setMaxTime(max_time);
                }

                // The arena's action set; absent, it plays the default set
                arena.setActionSetName(cfg.getString("arena." + arena_name + ".action_set"));

                // check portal
                boolean enable_portal = cfg.getBoolean("arena."+ arena_name + ".portal.enable");
                // The portal may lie in another world than the arena, so it has its own world key.
                // When the portal is disabled its coordinates are not read, and any earlier portal
                // location stays on the object.
                if(enable_portal) {
                    double portal_x = cfg.getDouble("arena." + arena_name + ".portal.x");
                    double portal_y = cfg.getDouble("arena." + arena_name + ".portal.y");
                    double portal_z = cfg.getDouble("arena." + arena_name + ".portal.z");
                    World portal_world = Bukkit.getServer().getWorld(cfg.getString("arena." + arena_name + ".portal.world"));
                    Location portal = new Location(portal_world, portal_x, portal_y, portal_z);

                    arena.setPortalLocation(portal);
                    arena.setPortalEnable(true);
                } else {
                    arena.setPortalEnable(false);
                }

                // Initialise is called last, so the arena starts with every setting from this pass
                // in place.
                arena.initialise();
            }
        }
    }
    // endregion CONFIG HANDLING

    // region ACTIONS
    public static HashMap<String, BlockyJumpArena> getArenas() {
        // This returns the live map itself, so a caller that changes it changes the manager's
        // state.
        return arenas;
    }

    public static HashMap<String, BlockyJumpArena> getEnabledArenas() {
        // A fresh map is built on each call and holds the same arena objects, so adding or
        // removing entries there does not touch the manager's map. For example, three arenas of
        // which one is enabled give a map of size one.
        HashMap<String, BlockyJumpArena> out = new HashMap<>();

        for (Map.Entry<String, BlockyJumpArena> arena : arenas.entrySet()) {
            String key = arena.getKey();
            BlockyJumpArena value = arena.getValue();
            if(value.isEnabled())
                out.put(key, value);
        }

        return out;
    }

    public static BlockyJumpArena getArena(String p_name, boolean p_enabled) throws BlockyJumpException {
        // An unknown name fails first. With p_enabled true, a known but disabled arena fails as
        // well; with false, any known arena is returned.
        if(!arenas.containsKey(p_name))
            throw new BlockyJumpException(MSG.GAME_ARENA_NOT_FOUND.toString());

        BlockyJumpArena arena = arenas.get(p_name);

        if(p_enabled && !arena.isEnabled()) {
            throw new BlockyJumpException(MSG.GAME_ARENA_DISABLED.toString());
        }

        return arena;
    }

    public static void shutdownArenas() {
        // Particles and holograms are stopped for every loaded arena, enabled or not.
        for (BlockyJumpArena arena : arenas.values()) {
            arena.disableParticles();
            arena.shutdownHologram();
        }
    }
    // endregion ACTIONS

    // region MODIFICATIONS
    public static boolean addArena(String p_name, Location p_pos1, Location p_pos2, Location p_spawn, boolean p_portal_enable , Location p_portal) {
        // A new arena is always written and created disabled. The file is saved first, and the
        // arena object is built and put in the map only after that save succeeds. On failure the
        // map is unchanged and false is returned. An arena already mapped under the same name is
        // replaced.
        FileConfiguration cfg = getArenaFileConfiguration();
        cfg.set("arena." + p_name + ".name", p_name);
        cfg.set("arena." + p_name + ".enable", false);
        cfg.set("arena." + p_name + ".pos1.x", p_pos1.getX());
        cfg.set("arena." + p_name + ".pos1.y", p_pos1.getY());
        cfg.set("arena." + p_name + ".pos1.z", p_pos1.getZ());
        cfg.set("arena." + p_name + ".pos2.x", p_pos2.getX());
        cfg.set("arena." + p_name + ".pos2.y", p_pos2.getY());
        cfg.set("arena." + p_name + ".pos2.z", p_pos2.getZ());
        cfg.set("arena." + p_name + ".spawn.x", p_spawn.getX());
        cfg.set("arena." + p_name + ".spawn.y", p_spawn.getY());
        cfg.set("arena." + p_name + ".spawn.z", p_spawn.getZ());
        cfg.set("arena." + p_name + ".spawn.yaw", p_spawn.getYaw());
        cfg.set("arena." + p_name + ".spawn.pitch", p_spawn.getPitch());
        // The world is taken from pos1 alone; readArenaConfig later places pos2 and spawn in that
        // same world.
        cfg.set("arena." + p_name + ".world", p_pos1.getWorld().getName());

        cfg.set("arena." + p_name + ".portal.enable", p_portal_enable);
        // Portal coordinates are stored as block coordinates, so x 10.7 becomes 10 and -0.5
        // becomes -1. The arena object below keeps the exact location until the file is read
        // again.
        if(p_portal_enable && p_portal != null) {
            cfg.set("arena." + p_name + ".portal.x", p_portal.getBlockX());
            cfg.set("arena." + p_name + ".portal.y", p_portal.getBlockY());
            cfg.set("arena." + p_name + ".portal.z", p_portal.getBlockZ());

            cfg.set("arena." + p_name + ".portal.world", p_portal.getWorld().getName());
        }

        try {
            cfg.save(getArenaFile());

            BlockyJumpArena bja = new BlockyJumpArena();
            bja.setName(p_name);
            bja.setEnable(false);
            bja.setLocations(p_pos1, p_pos2);
            bja.setSpawnLocation(p_spawn);
            // Without a portal, the object's portal location is left unset.
            if (p_portal_enable) bja.setPortalLocation(p_portal);
            bja.setPortalEnable(p_portal_enable);
            bja.initialise();

            arenas.put(p_name, bja);

            return true;
        } catch (IOException e) {
            Util.log(MSG.CONFIG_ARENA_FAILED);
            e.printStackTrace();
            return false;
        }
    }

    public static boolean addArena(BlockyJumpArena arena) {
        // Only geometry and portal data are forwarded. Enable state, reward, cooldown and limits
        // are not copied, so the arena is stored disabled and without them.
        String name = arena.getName();
        Location pos1 = arena.getFirstLocation();
        Location pos2 = arena.getSecondLocation();
        Location spawn = arena.getSpawnLocation();
        boolean portal_enable = arena.isPortalEnabled();
        Location portal = arena.getPortalLocation();

        return addArena(name, pos1, pos2, spawn, portal_enable , portal);
    }

    public static boolean removeArena(BlockyJumpArena p_arena) {
        // The section is dropped from the file first. The in-memory and database steps run only
        // after that save succeeds; otherwise false is returned and nothing else changes.
        FileConfiguration cfg = getArenaFileConfiguration();
        cfg.set("arena." + p_arena.getName(), null);
        try {
            cfg.save(getArenaFile());

            // Particles and the hologram are stopped only for arenas whose portal is enabled.
            if (p_arena.isPortalEnabled()) {
                p_arena.disableParticles();
                p_arena.shutdownHologram();
            }

            DatabaseManager database_manager = BlockyJumpMain.getInstance().getDatabaseManager();
            Connection conn = database_manager.getDatabaseConnection();

            // The table name comes from the config and is joined into the SQL text, while the
            // arena name is bound as a parameter. A failed delete is only printed; the arena still
            // leaves the map and true is returned.
            String sql = "DELETE FROM " + ConfigManager.getDatabaseTableName() + " WHERE arena = ?";
            try (PreparedStatement stmt  = conn.prepareStatement(sql)) {
                stmt.setString(1, p_arena.getName());
                stmt.execute();
            } catch (SQLException e){
                System.out.println(e.getMessage());
            }

            arenas.remove(p_arena.getName());
            return true;
        } catch (IOException e) {
            Util.log(MSG.CONFIG_ARENA_FAILED);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The arena is rewritten under the new name through addArena, so it comes back disabled. Its
     * reward, cooldown, max limits and action set are set on the new arena, which writes them to
     * the new section. The old section is removed only if that write succeeded, and the new arena
     * then takes the old one's place.
     */
    public static void setName(BlockyJumpArena p_arena, String p_new_name) {
        String old_name = p_arena.getName();

        if (addArena(p_new_name, p_arena.getFirstLocation(), p_arena.getSecondLocation(), p_arena.getSpawnLocation(), p_arena.isPortalEnabled(), p_arena.getPortalLocation())) {
            // This is the arena that addArena has just put into the map.
            BlockyJumpArena renamed = arenas.get(p_new_name);
            renamed.setReward(p_arena.getReward());
            renamed.setCooldown(p_arena.getCooldown());
            renamed.setMaxFails(p_arena.getMaxFails());
            renamed.setMaxTime(p_arena.getMaxTime());
            // load after addArena so the newly written entry is kept
            FileConfiguration cfg = getArenaFileConfiguration();
            // The action set is still found only under the old section at this point, because
            // addArena wrote no action_set key to the new one.
            String action_set = cfg.getString("arena." + old_name + ".action_set");
            renamed.setActionSetName(action_set);
            cfg.set("arena." + p_new_name + ".action_set", action_set);
            cfg.set("arena." + old_name, null);

            try {
                // If this save fails, both sections stay in the file and both arenas stay in the
                // map, the new one disabled.
                cfg.save(getArenaFile());
                // The old arena leaves the map, and its particles and hologram stop.
                arenas.remove(old_name);
                p_arena.deInitialise();
            } catch (IOException e) {
                Util.log(MSG.CONFIG_ARENA_FAILED);
                e.printStackTrace();
            }
        } else {
            // Nothing was changed when addArena failed, so the old arena stays as it was.
            Util.log(MSG.CONFIG_ARENA_FAILED);
        }
    }

    public static void setEnable(BlockyJumpArena p_arena, boolean p_enable) {
        // Only the file is written; p_arena itself is not changed here. The loaded arena takes the
        // value on the next readArenaConfig.
        FileConfiguration cfg = getArenaFileConfiguration();

        cfg.set("arena." + p_arena.getName() + ".enable", p_enable);

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log(MSG.CONFIG_ARENA_FAILED);
            e.printStackTrace();
        }
    }

    public static void setFirstLocation(BlockyJumpArena p_arena, Location p_pos1) {
        // Only the coordinates are written and the world key is left alone, so pos1 is read back
        // in the arena's stored world.
        FileConfiguration cfg = getArenaFileConfiguration();

        cfg.set("arena." + p_arena.getName() + ".pos1.x", p_pos1.getX());
        cfg.set("arena." + p_arena.getName() + ".pos1.y", p_pos1.getY());
        cfg.set("arena." + p_arena.getName() + ".pos1.z", p_pos1.getZ());

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log(MSG.CONFIG_ARENA_FAILED);
            e.printStackTrace();
        }
    }

    public static void setSecondLocation(BlockyJumpArena p_arena, Location p_pos2) {
        // As with pos1, only x, y and z change, and the object keeps its current pos2 until the
        // file is read again.
        FileConfiguration cfg = getArenaFileConfiguration();

        cfg.set("arena." + p_arena.getName() + ".pos2.x", p_pos2.getX());
        cfg.set("arena." + p_arena.getName() + ".pos2.y", p_pos2.getY());
        cfg.set("arena." + p_arena.getName() + ".pos2.z", p_pos2.getZ());

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log(MSG.CONFIG_ARENA_FAILED);
            e.printStackTrace();
        }
    }

    public static void setSpawnLocation(BlockyJumpArena p_arena, Location p_spawn) {
        // Yaw and pitch are saved with the position, so the facing direction is restored when
        // spawn is read back.
        FileConfiguration cfg = getArenaFileConfiguration();

        cfg.set("arena." + p_arena.getName() + ".spawn.x", p_spawn.getX());
        cfg.set("arena." + p_arena.getName() + ".spawn.y", p_spawn.getY());
        cfg.set("arena." + p_arena.getName() + ".spawn.z", p_spawn.getZ());
        cfg.set("arena." + p_arena.getName() + ".spawn.yaw", p_spawn.getYaw());
        cfg.set("arena." + p_arena.getName() + ".spawn.pitch", p_spawn.getPitch());

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log(MSG.CONFIG_ARENA_FAILED);
            e.printStackTrace();
        }
    }

    public static void setPortalEnable(BlockyJumpArena p_arena, boolean p_portal_enable) {
        FileConfiguration cfg = getArenaFileConfiguration();

        // Only the flag changes and the stored coordinates stay, so enabling the portal again
        // reuses its last position.
        cfg.set("arena." + p_arena.getName() + ".portal.enable", p_portal_enable);

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log(MSG.CONFIG_ARENA_FAILED);
            e.printStackTrace();
        }
    }

    public static void setPortalLocation(BlockyJumpArena p_arena, Location p_portal) {
        FileConfiguration cfg = getArenaFileConfiguration();

        // Unlike addArena, exact double coordinates are written here, so 10.7 stays 10.7.
        cfg.set("arena." + p_arena.getName() + ".portal.x", p_portal.getX());
        cfg.set("arena." + p_arena.getName() + ".portal.y", p_portal.getY());
        cfg.set("arena." + p_arena.getName() + ".portal.z", p_portal.getZ());

        cfg.set("arena." + p_arena.getName() + ".portal.world", p_portal.getWorld().getName());

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log(MSG.CONFIG_ARENA_FAILED);
            e.printStackTrace();
        }
    }

    public static void setRewardCommand(BlockyJumpArena p_arena, CommandReward p_reward) {
        FileConfiguration cfg = getArenaFileConfiguration();

        // This marks cmd as the active reward type, which readArenaConfig requires before it reads
        // reward.cmd.
        cfg.set("arena." + p_arena.getName() + ".reward.active", "cmd");
        cfg.set("arena." + p_arena.getName() + ".reward.cmd", p_reward.getCommand());

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log(MSG.CONFIG_ARENA_FAILED);
            e.printStackTrace();
        }
    }

    public static void removeReward(BlockyJumpArena p_arena) {
        FileConfiguration cfg = getArenaFileConfiguration();

        // Only the active marker is removed and reward.cmd stays in the file. readArenaConfig
        // ignores it while active is unset, and setRewardCommand overwrites it.
        cfg.set("arena." + p_arena.getName() + ".reward.active", null);

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log(MSG.CONFIG_ARENA_FAILED);
            e.printStackTrace();
        }
    }

    public static void setCooldown(BlockyJumpArena p_arena, long p_cooldown) {
        FileConfiguration cfg = getArenaFileConfiguration();

        // The cooldown is stored as a long. After removeCooldown deletes the key, readArenaConfig
        // no longer sets a cooldown on the arena.
        cfg.set("arena." + p_arena.getName() + ".cooldown", p_cooldown);

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log(MSG.CONFIG_ARENA_FAILED);
            e.printStackTrace();
        }
    }

    public static void removeCooldown(BlockyJumpArena p_arena) {
        FileConfiguration cfg = getArenaFileConfiguration();

        cfg.set("arena." + p_arena.getName() + ".cooldown", null);

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log(MSG.CONFIG_ARENA_FAILED);
            e.printStackTrace();
        }
    }

    public static void setMaxFails(BlockyJumpArena p_arena, Integer p_fails) {
        FileConfiguration cfg = getArenaFileConfiguration();
        // Setting null deletes the key in a Bukkit configuration, so a null p_fails acts like
        // removeMaxFails.
        cfg.set("arena." + p_arena.getName() + ".max.fails", p_fails);

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log(MSG.CONFIG_ARENA_FAILED);
            e.printStackTrace();
        }
    }

    public static void removeMaxFails(BlockyJumpArena p_arena) {
        FileConfiguration cfg = getArenaFileConfiguration();
        // Once the key is gone, readArenaConfig skips the fail limit.
        cfg.set("arena." + p_arena.getName() + ".max.fails", null);

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log(MSG.CONFIG_ARENA_FAILED);
            e.printStackTrace();
        }
    }

    public static void setMaxTime(BlockyJumpArena p_arena, Long p_time) {
        FileConfiguration cfg = getArenaFileConfiguration();
        // As with setMaxFails, a null p_time removes the key.
        cfg.set("arena." + p_arena.getName() + ".max.time", p_time);

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log(MSG.CONFIG_ARENA_FAILED);
            e.printStackTrace();
        }
    }

    public static void removeMaxTime(BlockyJumpArena p_arena) {
        FileConfiguration cfg = getArenaFileConfiguration();
        // Once the key is gone, readArenaConfig skips the time limit.
        cfg.set("arena." + p_arena.getName() + ".max.time", null);

        try {
            cfg.save(getArenaFile());
        } catch (IOException e) {
            Util.log(MSG.CONFIG_ARENA_FAILED);
            e.printStackTrace();
        }
    }
    // endregion MODIFICATIONS

    // endregion ArenaManager Methods

}
