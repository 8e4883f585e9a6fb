/*
 * Keeps the plugin settings in config.yml and caches them in static fields so reads are cheap.
 * prepareConfig first writes any missing keys with their defaults, then reads the file into the
 * cache. Each setter loads the file, changes one key, saves it and rereads the whole file, so the
 * getters only reflect values that reached the disk. Main.instance must be set before any method
 * runs, since the file path and default version come from it.
 */
package de.telsalor.blockyGames.single.jump.managers;

import de.telsalor.blockyGames.single.jump.main.Main;
import de.telsalor.blockyGames.single.jump.utils.Util;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {

    /**
     * Cached copies of the file values. They hold Java defaults (false, null) until readConfig
     * first runs.
     */
    private static boolean enable, random_arena, lobby_teleport, particles;
    private static Location lobby;
    private static String version;

    public static File getConfigFile() {
        // The path is resolved against the server's working directory, as plugins/<plugin
        // name>/config.yml.
        return new File("plugins/" + Main.instance.getDescription().getName(), "config.yml");
    }

    public static FileConfiguration getConfigFileConfiguration() {
        // Every call parses the file from disk again, so each caller gets a separate copy that
        // sees only saved changes.
        return YamlConfiguration.loadConfiguration(getConfigFile());
    }

    public static void setStandardConfig() {
        FileConfiguration cfg = getConfigFileConfiguration();
        // With copyDefaults on, save writes every default whose key is missing and leaves existing
        // values untouched.
        cfg.options().copyDefaults(true);

        // An existing config without version entry running under 0.8 is marked as 0.7
        if (cfg.isSet("enable") && !cfg.isSet("version") && Main.instance.getDescription().getVersion().equals("0.8")) {
            cfg.addDefault("version", "0.7");
        } else {
            cfg.addDefault("version", Main.instance.getDescription().getVersion());
        }

        cfg.addDefault("enable", false);
        cfg.addDefault("random_arena", false);
        // The lobby fields start empty and keep those values until setLobbyLocation writes real
        // coordinates.
        cfg.addDefault("lobby.x", "");
        cfg.addDefault("lobby.y", "");
        cfg.addDefault("lobby.z", "");
        cfg.addDefault("lobby.yaw", "");
        cfg.addDefault("lobby.pitch", "");
        cfg.addDefault("lobby.world", "");
        cfg.addDefault("lobby.teleport", false);
        cfg.addDefault("particles", true);

        try {
            // A failed save is only logged, and prepareConfig still goes on to read whatever is on
            // disk.
            cfg.save(getConfigFile());
        } catch (IOException e) {
            Util.log("config.failed");
            e.printStackTrace();
        }
    }

    public static void readConfig() {
        FileConfiguration cfg = getConfigFileConfiguration();

        enable = cfg.getBoolean("enable");
        random_arena = cfg.getBoolean("random_arena");
        double lobby_x = cfg.getDouble("lobby.x");
        double lobby_y = cfg.getDouble("lobby.y");
        double lobby_z = cfg.getDouble("lobby.z");
        float lobby_yaw = (float) cfg.getDouble("lobby.yaw");
        float lobby_pitch = (float) cfg.getDouble("lobby.pitch");
        // The world is looked up by name on the running server, so the lobby Location has a null
        // world if no loaded world has that name.
        World lobby_world = Bukkit.getServer().getWorld(cfg.getString("lobby.world"));
        lobby = new Location(lobby_world, lobby_x, lobby_y, lobby_z, lobby_yaw, lobby_pitch);
        lobby_teleport = cfg.getBoolean("lobby.teleport");
        particles = cfg.getBoolean("particles");
        version = cfg.getString("version");
    }

    public static void prepareConfig() {
        // Defaults are saved before the read so that every key the getters rely on exists in the
        // file.
        setStandardConfig();
        readConfig();

        // Logs the setup hint while enable is false, which is the default on a fresh config.
        if (!enable) {
            Util.log("config.ready_setup");
        }
        else {
            Util.log("config.ready");
        }
    }

    public static void setEnable(boolean p_enable) {
        FileConfiguration cfg = getConfigFileConfiguration();
        cfg.set("enable", p_enable);
        try {
            cfg.save(getConfigFile());
            // Rereading after the save refreshes every cached field. If the save throws, the cache
            // keeps its old values.
            readConfig();
        } catch (IOException e) {
            Util.log("config.failed");
            e.printStackTrace();
        }
    }

    public static boolean isEnabled() {
        return enable;
    }

    public static void setRandomArena(boolean p_random) {
        FileConfiguration cfg = getConfigFileConfiguration();
        cfg.set("random_arena", p_random);
        try {
            cfg.save(getConfigFile());
            readConfig();
        } catch (IOException e) {
            Util.log("config.failed");
            e.printStackTrace();
        }
    }

    public static boolean isRandomArenaEnabled() {
        return random_arena;
    }

    public static void setLobbyLocation(Location p_lobby) {
        FileConfiguration cfg = getConfigFileConfiguration();
        cfg.set("lobby.x", p_lobby.getX());
        cfg.set("lobby.y", p_lobby.getY());
        cfg.set("lobby.z", p_lobby.getZ());
        cfg.set("lobby.yaw", p_lobby.getYaw());
        cfg.set("lobby.pitch", p_lobby.getPitch());
        // Only the world name is stored, and readConfig resolves it back to a world by that name.
        cfg.set("lobby.world", p_lobby.getWorld().getName());
        try {
            cfg.save(getConfigFile());
            readConfig();
        } catch (IOException e) {
            Util.log("config.failed");
            e.printStackTrace();
        }
    }

    public static Location getLobbyLocation() {
        return lobby;
    }

    public static void setLobbyTeleport(boolean p_lobby_teleport) {
        FileConfiguration cfg = getConfigFileConfiguration();
        cfg.set("lobby.teleport", p_lobby_teleport);
        try {
            cfg.save(getConfigFile());
            readConfig();
        } catch (IOException e) {
            Util.log("config.failed");
            e.printStackTrace();
        }
    }

    public static boolean isLobbyTeleportEnabled() {
        return lobby_teleport;
    }

    public static void setParticles(boolean p_particles) {
        FileConfiguration cfg = getConfigFileConfiguration();
        cfg.set("particles", p_particles);
        try {
            cfg.save(getConfigFile());
            readConfig();
        } catch (IOException e) {
            Util.log("config.failed");
            e.printStackTrace();
        }
    }

    public static boolean areParticlesEnabled() {
        return particles;
    }

    public static void setVersion(String p_version) {
        FileConfiguration cfg = getConfigFileConfiguration();
        cfg.set("version", p_version);
        try {
            cfg.save(getConfigFile());
            readConfig();
        } catch (IOException e) {
            Util.log("config.failed");
            e.printStackTrace();
        }
    }

    public static String getVersion() {
        return version;
    }
}
