/*
 * Keeps the plugin's settings in static fields that mirror config.yml in the plugin's folder.
 * prepareConfig first saves any missing defaults to the file, and then readConfig parses every
 * entry into the fields that the getters return. Each setter reloads the file from disk, changes
 * its key or keys, saves, and calls readConfig again so fields and file agree. If saving throws,
 * the fields keep their old values. Until readConfig has run, the fields hold Java defaults.
 */
package de.telsalor.blockyGames.jump.managers;

import de.telsalor.blockyGames.jump.BlockyJumpMain;
import de.telsalor.blockyGames.jump.db.DatabaseType;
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
    private static String version;

    /**
     * SQLITE unless database.selected equals mysql, ignoring case; the three MySQL fields are only
     * assigned in the mysql case.
     */
    private static DatabaseType database_type;
    private static String database_table_name;
    private static String mysql_url;
    private static String mysql_user;
    private static String mysql_password;

    private static boolean enable;
    private static boolean random_arena;
    /**
     * Only rebuilt when lobby.world is non-empty, so it stays null until a lobby world has been
     * configured.
     */
    private static Location lobby;
    private static boolean lobby_teleport;
    private static boolean particles;
    private static boolean liquids;
    /**
     * Checkpoint and endpoint come from Material.matchMaterial, which gives null for a name it
     * cannot match.
     */
    private static Material checkpoint;
    private static Material endpoint;

    /** returns the config File */
    public static File getConfigFile() {
        // Relative to the server's working directory, as plugins/<plugin name>/config.yml; a new
        // File is made on each call.
        return new File("plugins/" + BlockyJumpMain.getInstance().getDescription().getName(), "config.yml");
    }

    /** returns the config FileConfiguration */
    public static FileConfiguration getConfigFileConfiguration() {
        // Parses the file afresh on every call, so nothing is cached; a missing file yields an
        // empty configuration.
        return YamlConfiguration.loadConfiguration(getConfigFile());
    }

    /** saves default config / adds not existing entries to the config file and saves it */
    public static void setStandardConfig() {
        FileConfiguration cfg = getConfigFileConfiguration();
        // With copyDefaults on, saving writes every default whose key is absent, while existing
        // keys keep their values.
        cfg.options().copyDefaults(true);

        // an existing config without a version entry running under 0.8 is treated as a 0.7 config
        if (cfg.isSet("enable") && !cfg.isSet("version") && BlockyJumpMain.getInstance().getDescription().getVersion().equals("0.8")) {
            // For example, a file that has enable set but no version key, loaded under plugin
            // version 0.8, has version 0.7 saved; a new file, which lacks enable, gets the
            // plugin's own version.
            cfg.addDefault("version", "0.7");
        } else {
            cfg.addDefault("version", BlockyJumpMain.getInstance().getDescription().getVersion());
        }

        cfg.addDefault("database.selected", "local");
        cfg.addDefault("database.table", "stats");
        cfg.addDefault("database.mysql.url", "mysql://localhost:3306/database?useSSL=false");
        cfg.addDefault("database.mysql.user", "root");
        cfg.addDefault("database.mysql.password", "");

        cfg.addDefault("enable", false);
        cfg.addDefault("random_arena", false);
        // Lobby keys default to empty strings; readConfig treats an empty lobby.world as no lobby
        // and then skips the numeric keys.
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

        try {
            // The save is what puts the missing keys on disk; on IOException only a log entry and
            // a stack trace follow.
            cfg.save(getConfigFile());
        } catch (IOException e) {
            Util.log("config.failed");
            e.printStackTrace();
        }
    }

    /** reads and saves all config entries */
    public static void readConfig() {
        FileConfiguration cfg = getConfigFileConfiguration();

        version = cfg.getString("version");

        database_table_name = cfg.getString("database.table");
        // Any other value, such as the default local, selects SQLITE.
        if (cfg.getString("database.selected").equalsIgnoreCase("mysql")) {
            mysql_url = cfg.getString("database.mysql.url");
            mysql_user = cfg.getString("database.mysql.user");
            mysql_password = cfg.getString("database.mysql.password");
            database_type = DatabaseType.MYSQL;
        } else database_type = DatabaseType.SQLITE;

        enable = cfg.getBoolean("enable");
        random_arena = cfg.getBoolean("random_arena");
        // setLobbyLocation writes the world name together with the coordinates, so a non-empty
        // world means a lobby was stored.
        if (!cfg.getString("lobby.world").equals("")) {
            double lobby_x = cfg.getDouble("lobby.x");
            double lobby_y = cfg.getDouble("lobby.y");
            double lobby_z = cfg.getDouble("lobby.z");
            // Yaw and pitch are read as doubles and narrowed to the float that the Location
            // constructor takes.
            float lobby_yaw = (float) cfg.getDouble("lobby.yaw");
            float lobby_pitch = (float) cfg.getDouble("lobby.pitch");
            // getWorld looks the name up among loaded worlds; an unknown name leaves the Location
            // with a null world.
            World lobby_world = Bukkit.getServer().getWorld(cfg.getString("lobby.world"));
            lobby = new Location(lobby_world, lobby_x, lobby_y, lobby_z, lobby_yaw, lobby_pitch);
        }
        lobby_teleport = cfg.getBoolean("lobby.teleport");

        particles = cfg.getBoolean("particles");
        liquids = cfg.getBoolean("liquids");

        checkpoint = Material.matchMaterial(cfg.getString("material.checkpoint"));
        endpoint = Material.matchMaterial(cfg.getString("material.endpoint"));
    }

    /** prepares the config: first set all standard configs and then read the config */
    public static void prepareConfig() {
        // Defaults are saved first so every key that readConfig reads exists in the file.
        setStandardConfig();
        readConfig();
        // The enable flag only picks which ready message is logged.
        if (!enable) Util.log("config.ready_setup");
        else Util.log("config.ready");
    }

    /** writes the new version in the config */
    public static void setVersion(String newVersion) {
        FileConfiguration cfg = getConfigFileConfiguration();
        // Other keys come from the freshly loaded file, so edits made on disk since the last read
        // are kept and picked up.
        cfg.set("version", newVersion);
        try {
            cfg.save(getConfigFile());
            // readConfig runs only after a successful save and refreshes every cached field, not
            // just version.
            readConfig();
        } catch (IOException e) {
            Util.log("config.failed");
            e.printStackTrace();
        }
    }

    /** getter for field version */
    public static String getVersion() {
        return version;
    }

    /** getter for database_type */
    public static DatabaseType getDatabaseType() {
        return database_type;
    }

    /** getter for field database_table_name */
    public static String getDatabaseTableName() {
        return database_table_name;
    }

    /** getter for field mysql_url */
    public static String getMySQLURL() {
        return mysql_url;
    }

    /** getter for field mysql_user */
    public static String getMySQLUser() {
        return mysql_user;
    }

    /** getter for field mysql_password */
    public static String getMySQLPassword() {
        return mysql_password;
    }

    /** enables/disables the plugin (Arena) */
    public static void setEnable(boolean enabled) {
        // Same load, set, save and readConfig sequence as setVersion, for the enable key.
        FileConfiguration cfg = getConfigFileConfiguration();
        cfg.set("enable", enabled);
        try {
            cfg.save(getConfigFile());
            readConfig();
        } catch (IOException e) {
            Util.log("config.failed");
            e.printStackTrace();
        }
    }

    /** checks if the plugin (Arena) is enabled */
    public static boolean isEnabled() {
        return enable;
    }

    /**
     * Stores random_arena with the same load, set, save and reload sequence as the other setters.
     */
    public static void setRandomArena(boolean randomArena) {
        FileConfiguration cfg = getConfigFileConfiguration();
        cfg.set("random_arena", randomArena);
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

    /** sets the lobby location */
    public static void setLobbyLocation(Location location) {
        FileConfiguration cfg = getConfigFileConfiguration();

        // All six lobby keys are saved together, so the coordinates and world name are written in
        // one save.
        cfg.set("lobby.x", location.getX());
        cfg.set("lobby.y", location.getY());
        cfg.set("lobby.z", location.getZ());
        cfg.set("lobby.yaw", location.getYaw());
        cfg.set("lobby.pitch", location.getPitch());
        // Only the world's name is stored; readConfig resolves it back to a World by name.
        cfg.set("lobby.world", location.getWorld().getName());

        try {
            cfg.save(getConfigFile());
            readConfig();
        } catch (IOException e) {
            Util.log("config.failed");
            e.printStackTrace();
        }
    }

    /** getter for lobby location */
    public static Location getLobbyLocation() {
        return lobby;
    }

    public static void setLobbyTeleport(boolean lobbyTeleport) {
        FileConfiguration cfg = getConfigFileConfiguration();
        cfg.set("lobby.teleport", lobbyTeleport);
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

    /**
     * Stores particles; the portal particle task reads the refreshed flag on its next run.
     */
    public static void setParticles(boolean enabled) {
        FileConfiguration cfg = getConfigFileConfiguration();
        cfg.set("particles", enabled);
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

    public static void setLiquids(boolean enabled) {
        FileConfiguration cfg = getConfigFileConfiguration();
        cfg.set("liquids", enabled);
        try {
            cfg.save(getConfigFile());
            readConfig();
        } catch (IOException e) {
            Util.log("config.failed");
            e.printStackTrace();
        }
    }

    public static boolean areLiquidsEnabled() {
        return liquids;
    }

    public static Material getCheckpointMaterial() {
        return checkpoint;
    }

    public static Material getEndpointMaterial() {
        return endpoint;
    }
}
