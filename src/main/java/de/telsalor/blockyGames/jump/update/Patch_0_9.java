/*
 * Rebuilds the stats table for 0.9 so that it gains a timestamp column. The rows are copied into a
 * temporary stats_backup table, stats is dropped and recreated with the new layout, and the rows
 * are copied back. All eight statements run in order on one Statement between BEGIN TRANSACTION
 * and COMMIT. DatabaseManager closes the connection on success and on SQLException alike.
 */
package de.telsalor.blockyGames.jump.update;

import de.telsalor.blockyGames.jump.BlockyJumpMain;
import de.telsalor.blockyGames.jump.db.DatabaseManager;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

public class Patch_0_9 implements Patch
{
	@Override
	public String getVersion()
	{
		return "0.9";
	}
	
	@Override
	public boolean patchChanges()
	{
		DatabaseManager database_manager = BlockyJumpMain.getInstance().getDatabaseManager();
		Connection conn = database_manager.getDatabaseConnection();
		String sql1 = 	"BEGIN TRANSACTION;";
		String sql2 = 	"CREATE TEMPORARY TABLE stats_backup (" + 
						"id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " + 
						"uuid_most BIGINT NOT NULL, " + 
						"uuid_least BIGINT NOT NULL, " + 
						"arena TEXT NOT NULL, " + 
						"time BIGINT NOT NULL, " + 
						"fails INTEGER NOT NULL, " + 
						"won BIT NOT NULL, " + 
						"timestamp BIGINT DEFAULT 0" + 
						");";
		// Only the seven named columns are read from stats, and the literal 0 fills the eighth
		// column, timestamp. So each copied row starts with timestamp 0, and the backup holds
		// exactly the columns declared in sql2.
		String sql3 = 	"INSERT INTO stats_backup SELECT id,uuid_most,uuid_least,arena,time,fails,won,0 FROM stats;";
		String sql4 = 	"DROP TABLE stats;";
		String sql5 = 	"CREATE TABLE stats (" + 
						"id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " + 
						"uuid_most BIGINT NOT NULL, " + 
						"uuid_least BIGINT NOT NULL, " + 
						"arena TEXT NOT NULL, " + 
						"time BIGINT NOT NULL, " + 
						"fails INTEGER NOT NULL, " + 
						"won BIT NOT NULL, " + 
						"timestamp BIGINT DEFAULT 0" + 
						");";
		// Ids are copied explicitly, so every row keeps its original id in the rebuilt table, and
		// timestamp is set to 0 again.
		String sql6 = 	"INSERT INTO stats SELECT id,uuid_most,uuid_least,arena,time,fails,won,0 FROM stats_backup;";
		String sql7 = 	"DROP TABLE stats_backup;";
		String sql8 = 	"COMMIT;";
		try
		{
			Statement stmt = conn.createStatement();
			// The order matters: the backup must be filled before stats is dropped, and stats must
			// exist again before the rows are copied back.
			stmt.execute(sql1);
			stmt.execute(sql2);
			stmt.execute(sql3);
			stmt.execute(sql4);
			stmt.execute(sql5);
			stmt.execute(sql6);
			stmt.execute(sql7);
			stmt.execute(sql8);
			database_manager.closeDatabaseConnection();
			return true;
		}
		catch(SQLException e)
		{
			// Any failing statement jumps here, so the statements after it never run and the patch
			// reports false.
			System.out.println(e.getMessage());
			database_manager.closeDatabaseConnection();
			return false;
		}
	}
}
