/*
 * Migration for 0.9 that rebuilds the stats table through a temporary copy. The rows are copied
 * into a temporary table with a fixed column list, stats is dropped and recreated with that same
 * list, and the rows are copied back. Every column outside the list, such as nano from 0.8, does
 * not survive the rebuild, and every copied row gets a timestamp of 0. All of this happens in one
 * BEGIN/COMMIT on a single connection.
 */
package de.telsalor.blockyGames.single.jump.update;

import de.telsalor.blockyGames.single.jump.db.SQLite;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

public class Patch_0_9 implements Patch {

    @Override
    public String getVersion() {
        return "0.9";
    }

    @Override
    public boolean patchChanges() {
        Connection conn = SQLite.getConnection();

        String sql1 = "BEGIN TRANSACTION;";
        // A TEMPORARY table exists only for the connection that created it, so it has to be
        // created, filled, read and dropped within this one call.
        String sql2 = "CREATE TEMPORARY TABLE stats_backup (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, uuid_most BIGINT NOT NULL, uuid_least BIGINT NOT NULL, arena TEXT NOT NULL, time BIGINT NOT NULL, fails INTEGER NOT NULL, won BIT NOT NULL, timestamp BIGINT DEFAULT 0);";
        // The SELECT names its columns explicitly, so the source may have extra columns; the
        // constant 0 fills timestamp for every row.
        String sql3 = "INSERT INTO stats_backup SELECT id,uuid_most,uuid_least,arena,time,fails,won,0 FROM stats;";
        String sql4 = "DROP TABLE stats;";
        // stats is recreated with the same definition as the backup, so the copy back matches
        // column for column, and old ids are kept because id is copied explicitly rather than
        // generated.
        String sql5 = "CREATE TABLE stats (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, uuid_most BIGINT NOT NULL, uuid_least BIGINT NOT NULL, arena TEXT NOT NULL, time BIGINT NOT NULL, fails INTEGER NOT NULL, won BIT NOT NULL, timestamp BIGINT DEFAULT 0);";
        String sql6 = "INSERT INTO stats SELECT id,uuid_most,uuid_least,arena,time,fails,won,0 FROM stats_backup;";
        String sql7 = "DROP TABLE stats_backup;";
        String sql8 = "COMMIT;";

        try {
            Statement stmt = conn.createStatement();
            // The statements run in this order on one Statement. If one throws, the rest,
            // including COMMIT, are skipped, and the method closes the connection and returns
            // false.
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
            return false;
        }
    }
}
