/*
 * Keeps one shared JDBC connection to an SQLite file named data.db in the plugin's data folder,
 * and creates the stats table. getConnection opens the connection on first use and opens it again
 * after closeConnection, so callers get it, use it and close it, as prepare does.
 */
package de.telsalor.blockyGames.single.jump.db;

import de.telsalor.blockyGames.single.jump.main.Main;
import de.telsalor.blockyGames.single.jump.utils.Util;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

public class SQLite {
    /**
     * Built once when the class loads, so Main.instance must already be set by then.
     */
    private static final String SQLITE_PATH = "jdbc:sqlite:" + Main.instance.getDataFolder() + File.separator + "data.db";
    private static Connection connection = null;

    public static Connection getConnection() {
        if (connection == null) {
            connection = connect();
        }
        try{
            // closeConnection leaves the closed object in the field, so this check is what gives
            // the next caller a fresh connection.
            if(connection.isClosed()){
                connection = connect();
            }
        } catch(SQLException e){
            e.printStackTrace();
        }
        return connection;
    }

    /**
     * Also stores the result in the shared field; on an SQLException only the message is printed.
     */
    private static Connection connect() {
        try {
            connection = DriverManager.getConnection(SQLITE_PATH);
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }
        return connection;
    }

    public static void closeConnection(){
        if (connection != null) {
            try {
                connection.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public static void prepare() {
        Connection conn = getConnection();

        // Each row stores the player UUID as two BIGINT halves and the arena by its name text;
        // ArenaManager.removeArena deletes rows by that name.
        String sql =
            "CREATE TABLE IF NOT EXISTS stats (\n" +
                "id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "uuid_most BIGINT NOT NULL,\n" +
                "uuid_least BIGINT NOT NULL,\n" +
                "arena TEXT NOT NULL,\n" +
                "time BIGINT NOT NULL,\n" +
                "fails INTEGER NOT NULL,\n" +
                "won BIT NOT NULL,\n" +
                "timestamp BIGINT DEFAULT 0\n" +
            ");";

        try{
            Statement stmt = conn.createStatement();
            stmt.execute(sql);
            Util.log("db.sqlite.ready");
        } catch (SQLException e){
            System.out.println(e.getMessage());
        }
        // Runs even after an SQL error, so the next getConnection reopens the file.
        closeConnection();
    }
}
