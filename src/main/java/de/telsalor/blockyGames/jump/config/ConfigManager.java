/*
 * Keeps the plugin's config.yml, which lives under plugins/<plugin name>, in sync with a set of
 * static fields. prepareConfig first runs setStandardConfig, which adds any missing keys with
 * default values and saves the file. It then runs readConfig, which copies every value into the
 * fields that the getters return. Each setter reloads the file from disk, changes its key, saves,
 * and calls readConfig again so the fields match the file. If saving fails, the error is logged
 * and the fields keep their old values. Until readConfig has run, the getters return null or
 * false.
 */
package de.telsalor.blockyGames.jump.config;

import de.telsalor.blockyGames.jump.BlockyJumpMain;
import de.telsalor.blockyGames.jump.arena.ArenaManager;
import de.telsalor.blockyGames.jump.arena.BlockyJumpArena;
import de.telsalor.blockyGames.jump.db.DatabaseType;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.utils.Util;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {

    /**
     * Cached values shared by every caller. Only readConfig assigns them, so they reflect the file
     * as it was at the last read.
     */
    private static String version;
    private static String selected_language;
    private static DatabaseType database_type;
    private static String database_table_name;
    private static String mysql_url;
    private static String mysql_user;
    private static String mysql_password;
    private static boolean enable;
    private static boolean random_arena;
    /**
     * Assigned only when lobby.world is non-empty, so it stays null, or keeps its earlier value,
     * while no lobby has been set.
     */
    private static Location lobby;
    private static boolean lobby_teleport;
    private static boolean particles;
    private static boolean liquids;
    /**
     * Material.matchMaterial returns null for a name it does not recognise, so this field and
     * endpoint can be null.
     */
    private static Material checkpoint;
    private static Material endpoint;

    /**
     * A new File is built on each call from the plugin's name, relative to the server's working
     * directory, for example plugins/<name>/config.yml.
     */
    public static File getConfigFile() {
        return new File("plugins/" + BlockyJumpMain.getInstance().getDescription().getName(), "config.yml");
    }

    /**
     * Reads the file from disk on every call, so each caller gets its own fresh copy. Changes are
     * lost unless that copy is saved.
     */
    public static FileConfiguration getConfigFileConfiguration() {
        return YamlConfiguration.loadConfiguration(getConfigFile());
    }

    public static void setStandardConfig() {
        FileConfiguration cfg = getConfigFileConfiguration();

        // With copyDefaults on, save writes out every default below for keys the file lacks. Keys
        // already present keep their values.
        cfg.options().copyDefaults(true);

        // A file that already has an enable key but no version key gets version 0.7 when the
        // running plugin is 0.8. Every other case gets the running plugin version.
        if (cfg.isSet("enable") && !cfg.isSet("version") && BlockyJumpMain.getInstance().getDescription().getVersion().equals("0.8")) {
            cfg.addDefault("version", "0.7");
        } else {
            cfg.addDefault("version", BlockyJumpMain.getInstance().getDescription().getVersion());
        }
        cfg.addDefault("language", "en");
        cfg.addDefault("database.selected", "local");
        cfg.addDefault("database.table", "stats");
        cfg.addDefault("database.mysql.url", "mysql://localhost:3306/database?useSSL=false");
        cfg.addDefault("database.mysql.user", "root");
        cfg.addDefault("database.mysql.password", "");
        cfg.addDefault("enable", false);
        cfg.addDefault("random_arena", false);
        // The lobby coordinates default to empty strings. readConfig treats an empty lobby.world
        // as "no lobby set".
        cfg.addDefault("lobby.x", "");
        cfg.addDefault("lobby.y", "");
        cfg.addDefault("lobby.z", "");
        cfg.addDefault("lobby.yaw", "");
        cfg.addDefault("lobby.pitch", "");
        cfg.addDefault("lobby.world", "");
        cfg.addDefault("lobby.teleport", false);
        cfg.addDefault("particles", true);
        cfg.addDefault("liquids", true);
        cfg.addDefault("material.checkpoint", "GOLD_BLOCK");
        cfg.addDefault("material.endpoint", "DIAMOND_BLOCK");

        // Writes the merged file. On failure it only logs, and readConfig then reads whatever is
        // on disk.
        try {
            cfg.save(ConfigManager.getConfigFile());
        } catch (IOException e) {
            Util.log(MSG.CONFIG_FAILED);
            e.printStackTrace();
        }
    }

    /**
     * Any database.selected value other than "mysql" (compared ignoring case) selects SQLITE. The
     * MySQL fields are read only for mysql, so with SQLite they keep earlier values, which are
     * null at first.
     */
    public static void readConfig() {
        FileConfiguration cfg = getConfigFileConfiguration();

        version = cfg.getString("version");
        selected_language = cfg.getString("language");

        // Database
        database_table_name = cfg.getString("database.table");
        if (cfg.getString("database.selected").equalsIgnoreCase("mysql")) {
            mysql_url = cfg.getString("database.mysql.url");
            mysql_user = cfg.getString("database.mysql.user");
            mysql_password = cfg.getString("database.mysql.password");
            database_type = DatabaseType.MYSQL;
        } else {
            database_type = DatabaseType.SQLITE;
        }
        enable = cfg.getBoolean("enable");
        random_arena = cfg.getBoolean("random_arena");
        // The lobby is rebuilt only when a world name is stored. setLobbyLocation writes all six
        // lobby keys together.
        if (!cfg.getString("lobby.world").equals("")) {
            double lobby_x = cfg.getDouble("lobby.x");
            double lobby_y = cfg.getDouble("lobby.y");
            double lobby_z = cfg.getDouble("lobby.z");
            // Yaw and pitch are read as doubles and narrowed to float, the type Location takes.
            float lobby_yaw = (float) cfg.getDouble("lobby.yaw");
            float lobby_pitch = (float) cfg.getDouble("lobby.pitch");
            World lobby_world = Bukkit.getServer().getWorld(cfg.getString("lobby.world"));
            lobby = new Location(lobby_world, lobby_x, lobby_y, lobby_z, lobby_yaw, lobby_pitch);
        }
        lobby_teleport = cfg.getBoolean("lobby.teleport");
        particles = cfg.getBoolean("particles");
        liquids = cfg.getBoolean("liquids");
        checkpoint = Material.matchMaterial(cfg.getString("material.checkpoint"));
        endpoint = Material.matchMaterial(cfg.getString("material.endpoint"));
    }

    /**
     * The defaults must be saved before readConfig so that every key it reads exists. While enable
     * is false, the setup message is logged instead of the ready message.
     */
    public static void prepareConfig() {
        ConfigManager.setStandardConfig();
        ConfigManager.readConfig();

        if (!enable) {
            Util.log(MSG.CONFIG_READY_SETUP);
        } else {
            Util.log(MSG.CONFIG_READY);
        }
    }

    /**
     * Like every setter here, it changes one key on a fresh copy of the file, saves it, and
     * re-reads all fields only if the save succeeded.
     */
    public static void setVersion(String p_version) {
        FileConfiguration cfg = ConfigManager.getConfigFileConfiguration();
        cfg.set("version", p_version);
        try {
            cfg.save(ConfigManager.getConfigFile());
            ConfigManager.readConfig();
        } catch (IOException e) {
            Util.log(MSG.CONFIG_FAILED);
            e.printStackTrace();
        }
    }

    public static String getVersion() {
        return version;
    }

    public static String getSelectedLanguage() {
        return selected_language;
    }

    public static DatabaseType getDatabaseType() {
        return database_type;
    }

    public static String getDatabaseTableName() {
        return database_table_name;
    }

    public static String getMySQLURL() {
        return mysql_url;
    }

    public static String getMySQLUser() {
        return mysql_user;
    }

    public static String getMySQLPassword() {
        return mysql_password;
    }

    /**
     * Writes the enable flag that prepareConfig checks when choosing its log message.
     */
    public static void setEnable(boolean p_enable) {
        FileConfiguration cfg = ConfigManager.getConfigFileConfiguration();
        cfg.set("enable", p_enable);
        try {
            cfg.save(ConfigManager.getConfigFile());
            ConfigManager.readConfig();
        } catch (IOException e) {
            Util.log(MSG.CONFIG_FAILED);
            e.printStackTrace();
        }
    }

    public static boolean isEnabled() {
        return enable;
    }

    public static void setRandomArena(boolean p_random) {
        FileConfiguration cfg = ConfigManager.getConfigFileConfiguration();
        cfg.set("random_arena", p_random);
        try {
            cfg.save(ConfigManager.getConfigFile());
            ConfigManager.readConfig();
        } catch (IOException e) {
            Util.log(MSG.CONFIG_FAILED);
            e.printStackTrace();
        }
    }

    public static boolean isRandomArenaEnabled() {
        return random_arena;
    }

    /**
     * Both p_lobby and its world must be non-null, because the world's name is read to store
     * lobby.world.
     */
    public static void setLobbyLocation(Location p_lobby) {
        FileConfiguration cfg = ConfigManager.getConfigFileConfiguration();
        cfg.set("lobby.x", p_lobby.getX());
        cfg.set("lobby.y", p_lobby.getY());
        cfg.set("lobby.z", p_lobby.getZ());
        cfg.set("lobby.yaw", p_lobby.getYaw());
        cfg.set("lobby.pitch", p_lobby.getPitch());
        cfg.set("lobby.world", p_lobby.getWorld().getName());
        try {
            cfg.save(ConfigManager.getConfigFile());
            ConfigManager.readConfig();
        } catch (IOException e) {
            Util.log(MSG.CONFIG_FAILED);
            e.printStackTrace();
        }
    }

    public static Location getLobbyLocation() {
        return lobby;
    }

    public static void setLobbyTeleport(boolean p_lobby_teleport) {
        FileConfiguration cfg = ConfigManager.getConfigFileConfiguration();
        cfg.set("lobby.teleport", p_lobby_teleport);
        try {
            cfg.save(ConfigManager.getConfigFile());
            ConfigManager.readConfig();
        } catch (IOException e) {
            Util.log(MSG.CONFIG_FAILED);
            e.printStackTrace();
        }
    }

    public static boolean isLobbyTeleportEnabled() {
        return lobby_teleport;
    }

    public static void setParticles(boolean p_particles) {
        FileConfiguration cfg = ConfigManager.getConfigFileConfiguration();
        cfg.set("particles", p_particles);
        try {
            cfg.save(ConfigManager.getConfigFile());
            ConfigManager.readConfig();
            // After the re-read, each arena is told to update its particles so the change applies
            // to arenas already loaded. This is skipped when the save fails.
            for (BlockyJumpArena arena : ArenaManager.getArenas().values()) {
                arena.updateParticles();
            }
        } catch (IOException e) {
            Util.log(MSG.CONFIG_FAILED);
            e.printStackTrace();
        }
    }

    public static boolean areParticlesEnabled() {
        return particles;
    }

    /**
     * Only the stored flag and the cache change here. Unlike setParticles, no arenas are notified.
     */
    public static void setLiquids(boolean p_liquids) {
        FileConfiguration cfg = ConfigManager.getConfigFileConfiguration();
        cfg.set("liquids", p_liquids);
        try {
            cfg.save(ConfigManager.getConfigFile());
            ConfigManager.readConfig();
        } catch (IOException e) {
            Util.log(MSG.CONFIG_FAILED);
            e.printStackTrace();
        }
    }

    public static boolean areLiquidsEnabled() {
        return liquids;
    }

    /**
     * Returns null until readConfig runs or when material.checkpoint names no known material.
     */
    public static Material getCheckpointMaterial() {
        return checkpoint;
    }

    public static Material getEndpointMaterial() {
        return endpoint;
    }
}
