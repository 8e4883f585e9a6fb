/*
 * Migration for 0.8 that adds a BIGINT column nano, defaulting to 0, to the stats table. The
 * connection is closed on both the success and the error path. False is returned when SQLite
 * rejects the statement, for example when the column already exists.
 */
package de.telsalor.blockyGames.single.jump.update;

import de.telsalor.blockyGames.single.jump.db.SQLite;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

public class Patch_0_8 implements Patch {

    @Override
    public String getVersion() {
        return "0.8";
    }

    @Override
    public boolean patchChanges() {
        Connection conn = SQLite.getConnection();

        String sql = "ALTER TABLE stats\n" +
                "ADD nano BIGINT DEFAULT 0;";
        try {
            Statement stmt = conn.createStatement();
            stmt.execute(sql);
            SQLite.closeConnection();
            return true;

        } catch (SQLException e) {
            System.out.println(e.getMessage());
            SQLite.closeConnection();
            return false;
        }
    }
}
