/*
 * SQLite back end that stores its data in the data.db file in the plugin's data folder. It creates
 * the same statistics table as the MySQL back end, using SQLite column types.
 */
package de.telsalor.blockyGames.jump.db;

import de.telsalor.blockyGames.jump.BlockyJumpMain;
import de.telsalor.blockyGames.jump.config.ConfigManager;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.utils.Util;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

public class SQLite extends Database {

    private static final String database_filename = "data.db";
    /**
     * Built when the class loads, so the plugin instance must already exist. The file is data.db
     * inside the plugin data folder, joined with the platform's separator.
     */
    private static final String SQLITE_PATH = "jdbc:sqlite:" + BlockyJumpMain.getInstance().getDataFolder() + File.separator + database_filename;

    /**
     * A failed open is only printed, and the connection field is returned unchanged.
     */
    @Override
    protected Connection connect() {
        try {
            // create a connection to the database
            connection = DriverManager.getConnection(SQLITE_PATH);

        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }
        return connection;
    }

    @Override
    public void prepareDatabase() {
        Connection conn = getConnection();
        // The columns match the MySQL table. AUTOINCREMENT keeps SQLite from reusing the ids of
        // deleted rows, and won is stored as BIT.
        String sql = "CREATE TABLE IF NOT EXISTS " + ConfigManager.getDatabaseTableName() + " (\n"
                + "id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n"
                + "uuid_most BIGINT NOT NULL,\n"
                + "uuid_least BIGINT NOT NULL,\n"
                + "arena TEXT NOT NULL,\n"
                + "time BIGINT NOT NULL,\n"
                + "fails INTEGER NOT NULL,\n"
                + "won BIT NOT NULL,\n"
                + "timestamp BIGINT DEFAULT 0\n"
                + ");";

        try {
            Statement stmt = conn.createStatement();
            stmt.execute(sql);
            Util.log(MSG.DB_SQLITE_READY);
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }
        // Closed after the attempt whether it succeeded or failed, so prepareDatabase leaves no
        // connection open.
        closeConnection();
    }
}
