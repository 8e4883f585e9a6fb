/*
 * Loads arena definitions from arena.yml into a static name-keyed map of BlockyJumpArena objects,
 * and writes arena changes back to that file. prepareArenas must run first, because
 * readArenaConfig is what creates the map that the getters and addArena use. Each write method
 * loads the whole file fresh, changes a few keys under "arena.<name>", and saves the file again.
 * Only addArena, removeArena and setName also change the in-memory map; the other setters touch
 * the file alone, so callers must update the arena object themselves. removeArena also deletes the
 * arena's rows from the SQLite stats table.
 */
package de.telsalor.blockyGames.single.jump.managers;

import de.telsalor.blockyGames.single.jump.db.SQLite;
import de.telsalor.blockyGames.single.jump.game.BlockyJumpArena;
import de.telsalor.blockyGames.single.jump.main.Main;
import de.telsalor.blockyGames.single.jump.rewards.CommandReward;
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

public class ArenaManager
{

    /**
     * Holds the live arenas keyed by the name stored in each section. It stays null until
     * readArenaConfig runs, and each call to readArenaConfig replaces it with a new map.
     */
    private static HashMap<String, BlockyJumpArena> arenas;

    public static void prepareArenas()
    {
        setStandardArenaConfig();
        // Runs after setStandardArenaConfig, so arena.yml has been saved, and created if it was
        // missing, before it is read.
        readArenaConfig();
        Util.log("config.arena.ready");
    }

    public static File getArenaFile()
    {
        // The path is relative to the server's working directory and resolves to plugins/<plugin
        // name>/arena.yml.
        return new File("plugins/" + Main.instance.getDescription().getName(), "arena.yml");
    }

    public static FileConfiguration getArenaFileConfiguration()
    {
        // Loads a new copy from disk on every call, so no configuration object is shared between
        // methods and each change is a full read, modify and save of the file.
        return YamlConfiguration.loadConfiguration(getArenaFile());
    }

    public static void setStandardArenaConfig()
    {
        FileConfiguration cfg = getArenaFileConfiguration();

        // No defaults are registered in this method, so the save below mostly writes the file's
        // current content back.
        cfg.options().copyDefaults(true);

        try
        {
            cfg.save(getArenaFile());
        }
        catch (IOException e)
        {
            Util.log("config.arena.failed");
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the arena map from every key directly under "arena". Missing numbers read as 0.0
     * and missing booleans as false, so an incomplete section still produces an arena.
     */
    public static void readArenaConfig()
    {
        FileConfiguration cfg = getArenaFileConfiguration();
        // A new map is built on each call, so arenas that are no longer in the file disappear from
        // memory.
        arenas = new HashMap<>();

        if (cfg.isConfigurationSection("arena"))
        {
            Set<String> arena_list = cfg.getConfigurationSection("arena").getKeys(false);

            for (String arena : arena_list)
            {
                // init arena instance
                BlockyJumpArena bja = new BlockyJumpArena();

                // name
                String name = cfg.getString("arena." + arena + ".name");
                // The map key is this stored name, not the section key. If two sections hold the
                // same name, the later put replaces the earlier arena.
                bja.setName(name);

                // enable
                boolean enable = cfg.getBoolean("arena." + arena + ".enable");
                bja.setEnable(enable);

                // location 1 & 2
                World world = Bukkit.getServer().getWorld(cfg.getString("arena." + arena + ".world"));

                // pos1, pos2 and the spawn all use the single "world" key, which addArena takes
                // from pos1's world.
                double pos1_x = cfg.getDouble("arena." + arena + ".pos1.x");
                double pos1_y = cfg.getDouble("arena." + arena + ".pos1.y");
                double pos1_z = cfg.getDouble("arena." + arena + ".pos1.z");
                Location pos1 = new Location(world, pos1_x, pos1_y, pos1_z);

                double pos2_x = cfg.getDouble("arena." + arena + ".pos2.x");
                double pos2_y = cfg.getDouble("arena." + arena + ".pos2.y");
                double pos2_z = cfg.getDouble("arena." + arena + ".pos2.z");
                Location pos2 = new Location(world, pos2_x, pos2_y, pos2_z);

                bja.setLocations(pos1, pos2);

                // spawn
                double spawn_x = cfg.getDouble("arena." + arena + ".spawn.x");
                double spawn_y = cfg.getDouble("arena." + arena + ".spawn.y");
                double spawn_z = cfg.getDouble("arena." + arena + ".spawn.z");
                // Yaw and pitch are stored as doubles and narrowed back to float here.
                float spawn_yaw = (float) cfg.getDouble("arena." + arena + ".spawn.yaw");
                float spawn_pitch = (float) cfg.getDouble("arena." + arena + ".spawn.pitch");
                Location spawn = new Location(world, spawn_x, spawn_y, spawn_z, spawn_yaw, spawn_pitch);
                bja.setSpawnLocation(spawn);

                // reward
                if (cfg.isSet("arena." + arena + ".reward.active"))
                {
                    String reward = cfg.getString("arena." + arena + ".reward.active");

                    // "cmd" is the only reward type recognised. Any other value, or a missing
                    // reward.cmd, leaves the arena with no reward.
                    if (reward.equals("cmd") && cfg.isSet("arena." + arena + ".reward.cmd"))
                    {
                        String reward_cmd = cfg.getString("arena." + arena + ".reward.cmd");
                        bja.setReward(new CommandReward(reward_cmd));
                    }
                }

                // portal
                boolean enable_portal = cfg.getBoolean("arena." + arena + ".portal.enable");
                // The portal is read only when portal.enable is true. It has its own world key,
                // separate from the arena's world.
                if (enable_portal)
                {
                    double portal_x = cfg.getDouble("arena." + arena + ".portal.x");
                    double portal_y = cfg.getDouble("arena." + arena + ".portal.y");
                    double portal_z = cfg.getDouble("arena." + arena + ".portal.z");
                    World portal_world = Bukkit.getServer().getWorld(cfg.getString("arena." + arena + ".portal.world"));
                    Location portal = new Location(portal_world, portal_x, portal_y, portal_z);

                    bja.setPortalLocation(portal);
                    bja.setPortalEnable(true);
                }
                else
                {
                    bja.setPortalEnable(false);
                }

                // register entry
                bja.initialise();
                // The arena is initialised before it is registered, so every instance in the map
                // has already had initialise called.
                arenas.put(name, bja);
            }
        }
    }

    // getter

    public static HashMap<String, BlockyJumpArena> getArenas()
    {
        // Returns the live map rather than a copy, so changes a caller makes to it change the
        // manager's state.
        return arenas;
    }

    public static HashMap<String, BlockyJumpArena> getEnabledArenas()
    {
        // A new map is built on each call and holds the same arena objects. It is empty when no
        // arena is enabled.
        HashMap<String, BlockyJumpArena> out = new HashMap<>();

        for (Map.Entry<String, BlockyJumpArena> arena : arenas.entrySet())
        {
            String key = arena.getKey();
            BlockyJumpArena value = arena.getValue();

            if (value.isEnabled())
            {
                out.put(key, value);
            }
        }

        return out;
    }

    // setter

    public static boolean addArena(String name, Location pos1, Location pos2, Location spawn, boolean portalEnable, Location portal)
    {
        // Writes a full arena section and, only after the save succeeds, registers a matching
        // in-memory arena. If the save fails, nothing is added to the map.
        FileConfiguration cfg = getArenaFileConfiguration();

        cfg.set("arena." + name + ".name", name);
        // New arenas always start disabled, both in the file and in memory, whatever the caller
        // passes.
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
        // Only pos1's world is stored, so pos2 and the spawn are assumed to be in the same world.
        cfg.set("arena." + name + ".world", pos1.getWorld().getName());
        cfg.set("arena." + name + ".portal.enable", portalEnable);

        // Portal coordinates are written as block integers here. For example, x 10.7 is stored as
        // 10, while setPortalLocation writes exact doubles.
        if (portalEnable && portal != null)
        {
            cfg.set("arena." + name + ".portal.x", portal.getBlockX());
            cfg.set("arena." + name + ".portal.y", portal.getBlockY());
            cfg.set("arena." + name + ".portal.z", portal.getBlockZ());
            cfg.set("arena." + name + ".portal.world", portal.getWorld().getName());
        }

        try
        {
            cfg.save(getArenaFile());

            // lokal
            BlockyJumpArena bja = new BlockyJumpArena();

            // name
            bja.setName(name);

            // enable
            bja.setEnable(false);

            // location 1 & 2
            bja.setLocations(pos1, pos2);

            // spawn
            bja.setSpawnLocation(spawn);

            // portal
            if (portalEnable)
            {
                bja.setPortalLocation(portal);
            }
            bja.setPortalEnable(portalEnable);

            // register entry
            bja.initialise();
            // A put with an existing name replaces the arena already in the map.
            arenas.put(name, bja);

            return true;
        }
        catch (IOException e)
        {
            Util.log("config.arena.failed");
            e.printStackTrace();
            return false;
        }
    }

    public static boolean addArena(BlockyJumpArena arena)
    {
        String name = arena.getName();
        Location pos1 = arena.getFirstLocation();
        Location pos2 = arena.getSecondLocation();
        Location spawn = arena.getSpawnLocation();
        boolean portal_enable = arena.isPortalEnabled();
        Location portal = arena.getPortalLocation();

        // Copies only the location and portal fields into the full overload. Reward, cooldown and
        // limits are not carried over, and enable is always reset to false.
        return addArena(name, pos1, pos2, spawn, portal_enable, portal);
    }

    /**
     * Deletes the section by setting it to null and saves. Only if that save works does it stop
     * particles, delete stats rows and drop the arena from the map.
     */
    public static boolean removeArena(BlockyJumpArena arena)
    {
        FileConfiguration cfg = getArenaFileConfiguration();

        //remove from config
        cfg.set("arena." + arena.getName(), null);

        try
        {
            cfg.save(getArenaFile());

            //clear particles
            if (arena.isPortalEnabled() && arena.particles != null)
                arena.particles.cancel();

            //remove from stats db
            Connection conn = SQLite.getConnection();
            // Stats rows are matched by arena name, so every row for that name is deleted.
            String sql = "DELETE FROM stats WHERE arena = ?";

            try
            {
                PreparedStatement stmt = conn.prepareStatement(sql);
                stmt.setString(1, arena.getName());
                stmt.execute();
            }
            catch (SQLException e)
            {
                // A database failure is printed and then ignored. The arena is still removed from
                // the map and the method returns true.
                System.out.println(e.getMessage());
            }

            arenas.remove(arena.getName());
            return true;
        }
        catch (IOException e)
        {
            Util.log("config.arena.failed");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Renames by writing a full copy under newName through addArena, copying the remaining fields
     * onto the new instance, then deleting the old section. Because addArena resets enable, the
     * renamed arena comes back disabled. For example, renaming "A" to "B" writes arena.B with
     * enable false, then removes arena.A and the "A" map entry.
     */
    public static boolean setName(BlockyJumpArena arena, String newName)
    {
        FileConfiguration cfg = getArenaFileConfiguration();

        // remove old listing
        String old_name = arena.getName();
        // This change lives only in this loaded copy, which is never saved. If addArena fails,
        // arena.A stays in the file.
        cfg.set("arena." + old_name, null);

        // The same name needs no copy, and deleting the old entry would delete the arena.
        if (old_name.equals(newName))
            return true;

        // write in new
        if (addArena(newName, arena.getFirstLocation(), arena.getSecondLocation(), arena.getSpawnLocation(), arena.isPortalEnabled(), arena.getPortalLocation()))
        {
            // The reward, cooldown and limits are set on the copy, which writes them under the
            // new name.
            BlockyJumpArena renamed = arenas.get(newName);
            renamed.setReward(arena.getReward());
            renamed.setCooldown(arena.getCooldown());
            renamed.setMaxFails(arena.getMaxFails());
            renamed.setMaxTime(arena.getMaxTime());

            // reload so the entry just written is kept
            cfg = getArenaFileConfiguration();
            // The old section is removed again from the reloaded copy, which now also holds the
            // new section.
            cfg.set("arena." + old_name, null);

            try
            {
                cfg.save(getArenaFile());
                // The copy replaces the old arena in the map, and the old particle task stops.
                arenas.remove(old_name);
                // Particles are cancelled whether or not the portal was enabled. The old instance
                // is no longer referenced by the map.
                if (arena.particles != null)
                    arena.particles.cancel();
                return true;
            }
            catch (IOException e)
            {
                Util.log("config.arena.failed");
                e.printStackTrace();
                return false;
            }
        }
        else
        {
            Util.log("config.arena.failed");
            return false;
        }
    }

    /**
     * Writes only the file. The in-memory arena's enabled flag is left unchanged, so
     * getEnabledArenas reflects this change only after the caller updates the object or the file
     * is read again.
     */
    public static boolean setEnable(BlockyJumpArena arena, boolean enable)
    {
        FileConfiguration cfg = getArenaFileConfiguration();

        cfg.set("arena." + arena.getName() + ".enable", enable);
        try
        {
            cfg.save(getArenaFile());
            return true;
        }
        catch (IOException e)
        {
            Util.log("config.arena.failed");
            e.printStackTrace();
            return false;
        }
    }

    public static boolean setFirstLocation(BlockyJumpArena arena, Location pos1)
    {
        FileConfiguration cfg = getArenaFileConfiguration();

        // Only the coordinates are written. The arena's shared world key keeps its current value.
        cfg.set("arena." + arena.getName() + ".pos1.x", pos1.getX());
        cfg.set("arena." + arena.getName() + ".pos1.y", pos1.getY());
        cfg.set("arena." + arena.getName() + ".pos1.z", pos1.getZ());

        try
        {
            cfg.save(getArenaFile());
            return true;
        }
        catch (IOException e)
        {
            Util.log("config.arena.failed");
            e.printStackTrace();
            return false;
        }
    }

    public static boolean setSecondLocation(BlockyJumpArena arena, Location pos2)
    {
        FileConfiguration cfg = getArenaFileConfiguration();

        cfg.set("arena." + arena.getName() + ".pos2.x", pos2.getX());
        cfg.set("arena." + arena.getName() + ".pos2.y", pos2.getY());
        cfg.set("arena." + arena.getName() + ".pos2.z", pos2.getZ());

        try
        {
            cfg.save(getArenaFile());
            return true;
        }
        catch (IOException e)
        {
            Util.log("config.arena.failed");
            e.printStackTrace();
            return false;
        }
    }

    public static boolean setSpawnLocation(BlockyJumpArena arena, Location spawn)
    {
        FileConfiguration cfg = getArenaFileConfiguration();

        // Only x, y and z are written here. The stored yaw and pitch keep their earlier values
        // when the file is next read.
        cfg.set("arena." + arena.getName() + ".spawn.x", spawn.getX());
        cfg.set("arena." + arena.getName() + ".spawn.y", spawn.getY());
        cfg.set("arena." + arena.getName() + ".spawn.z", spawn.getZ());

        try
        {
            cfg.save(getArenaFile());
            return true;
        }
        catch (IOException e)
        {
            Util.log("config.arena.failed");
            e.printStackTrace();
            return false;
        }
    }

    public static boolean setPortalEnable(BlockyJumpArena arena, boolean portalEnable)
    {
        FileConfiguration cfg = getArenaFileConfiguration();

        // Setting this to true only has an effect on the next read if portal coordinates and a
        // portal world are already stored.
        cfg.set("arena." + arena.getName() + ".portal.enable", portalEnable);

        try
        {
            cfg.save(getArenaFile());
            return true;
        }
        catch (IOException e)
        {
            Util.log("config.arena.failed");
            e.printStackTrace();
            return false;
        }
    }

    public static boolean setPortalLocation(BlockyJumpArena arena, Location portal)
    {
        FileConfiguration cfg = getArenaFileConfiguration();

        // Exact double coordinates are written together with the portal's own world name.
        cfg.set("arena." + arena.getName() + ".portal.x", portal.getX());
        cfg.set("arena." + arena.getName() + ".portal.y", portal.getY());
        cfg.set("arena." + arena.getName() + ".portal.z", portal.getZ());
        cfg.set("arena." + arena.getName() + ".portal.world", portal.getWorld().getName());

        try
        {
            cfg.save(getArenaFile());
            return true;
        }
        catch (IOException e)
        {
            Util.log("config.arena.failed");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes the two keys that readArenaConfig checks: reward.active set to "cmd", and the command
     * text.
     */
    public static boolean setRewardCommand(BlockyJumpArena arena, CommandReward reward)
    {
        FileConfiguration cfg = getArenaFileConfiguration();

        cfg.set("arena." + arena.getName() + ".reward.active", "cmd");
        cfg.set("arena." + arena.getName() + ".reward.cmd", reward.getCommand());

        try
        {
            cfg.save(getArenaFile());
            return true;
        }
        catch (IOException e)
        {
            Util.log("config.arena.failed");
            e.printStackTrace();
            return false;
        }
    }

    public static boolean removeReward(BlockyJumpArena arena)
    {
        FileConfiguration cfg = getArenaFileConfiguration();

        // Only reward.active is cleared, and reward.cmd remains. Because readArenaConfig builds a
        // reward only when reward.active is set, the stored command is ignored on the next read.
        cfg.set("arena." + arena.getName() + ".reward.active", null);

        try
        {
            cfg.save(getArenaFile());
            return true;
        }
        catch (IOException e)
        {
            Util.log("config.arena.failed");
            e.printStackTrace();
            return false;
        }
    }

}
