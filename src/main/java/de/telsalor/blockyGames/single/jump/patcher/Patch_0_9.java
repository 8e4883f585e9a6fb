/*
 * Rebuilds the stats table inside one explicit transaction: rows go into a temporary backup, stats
 * is dropped and recreated, and the rows are copied back. The recreated table has a timestamp
 * column and no nano column, so values in nano are discarded. Success closes the shared connection
 * and returns true; an SQLException prints its message, closes the connection and returns false.
 */
package de.telsalor.blockyGames.single.jump.patcher;

import de.telsalor.blockyGames.single.jump.db.SQLite;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

public class Patch_0_9 implements Patch {

    @Override
    public double getVersion() {
        return 0.9;
    }

    @Override
    public boolean patchChanges() {
        Connection conn = SQLite.getConnection();
        String sql1 = "BEGIN TRANSACTION;";
        String sql2 = "CREATE TEMPORARY TABLE stats_backup (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, uuid_most BIGINT NOT NULL, uuid_least BIGINT NOT NULL, arena TEXT NOT NULL, time BIGINT NOT NULL, fails INTEGER NOT NULL, won BIT NOT NULL, timestamp BIGINT DEFAULT 0);";
        // Columns are picked by name and timestamp is written as 0, so every copied row starts
        // with timestamp 0.
        String sql3 = "INSERT INTO stats_backup SELECT id,uuid_most,uuid_least,arena,time,fails,won,0 FROM stats;";
        String sql4 = "DROP TABLE stats;";
        String sql5 = "CREATE TABLE stats (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, uuid_most BIGINT NOT NULL, uuid_least BIGINT NOT NULL, arena TEXT NOT NULL, time BIGINT NOT NULL, fails INTEGER NOT NULL, won BIT NOT NULL, timestamp BIGINT DEFAULT 0);";
        String sql6 = "INSERT INTO stats SELECT id,uuid_most,uuid_least,arena,time,fails,won,0 FROM stats_backup;";
        String sql7 = "DROP TABLE stats_backup;";
        String sql8 = "COMMIT;";
        try {
            Statement stmt = conn.createStatement();
            // Order matters: stats may only be dropped once its rows are in the backup.
            stmt.execute(sql1);
            stmt.execute(sql2);
            stmt.execute(sql3);
            stmt.execute(sql4);
            stmt.execute(sql5);
            stmt.execute(sql6);
            stmt.execute(sql7);
            stmt.execute(sql8);

            SQLite.closeConnection();
            return true;
        } catch (SQLException e) {
            System.out.println(e.getMessage());
            SQLite.closeConnection();
        }
        return false;
    }
}
