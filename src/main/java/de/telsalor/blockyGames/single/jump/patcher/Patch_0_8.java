/*
 * Adds a nano BIGINT column, defaulting to 0, to the stats table through the shared SQLite
 * connection, and closes that connection on both the success and the SQLException path.
 */
package de.telsalor.blockyGames.single.jump.patcher;

import de.telsalor.blockyGames.single.jump.db.SQLite;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

public class Patch_0_8 implements Patch {

    @Override
    public double getVersion() {
        return 0.8;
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
            // True lets the patcher log this patch as applied; on SQLException the message is
            // printed and false is returned.
            return true;
        } catch (SQLException e) {
            System.out.println(e.getMessage());
            SQLite.closeConnection();
        }
        return false;
    }
}
