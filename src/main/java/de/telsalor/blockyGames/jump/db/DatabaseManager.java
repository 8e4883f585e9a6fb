/*
 * Chooses the statistics database from the cached config and prepares it once at construction. The
 * chosen back end then serves and closes connections.
 */
package de.telsalor.blockyGames.jump.db;

import de.telsalor.blockyGames.jump.config.ConfigManager;

import java.sql.Connection;

public class DatabaseManager {

    private final Database active_database;

    public DatabaseManager() {
        // Needs ConfigManager.readConfig to have run first. If the type is still null, the
        // constructor falls through to SQLite.
        if(ConfigManager.getDatabaseType() == DatabaseType.MYSQL){
            String mysql_url = ConfigManager.getMySQLURL();
            String mysql_user = ConfigManager.getMySQLUser();
            String mysql_password = ConfigManager.getMySQLPassword();
            active_database = new MySQL(mysql_url, mysql_user, mysql_password);
        } else {
            active_database = new SQLite();
        }
        active_database.prepareDatabase();
    }

    public Connection getDatabaseConnection() {
        return active_database.getConnection();
    }

    public void closeDatabaseConnection(){
        active_database.closeConnection();
    }
}
