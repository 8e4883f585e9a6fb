/*
 * Adds a nano BIGINT column to the stats table for version 0.8. The connection comes from the
 * plugin's DatabaseManager, and the manager closes it whether the statement succeeds or throws an
 * SQLException.
 */
package de.telsalor.blockyGames.jump.update;

import de.telsalor.blockyGames.jump.BlockyJumpMain;
import de.telsalor.blockyGames.jump.db.DatabaseManager;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

public class Patch_0_8 implements Patch
{
	@Override
	public String getVersion()
	{
		return "0.8";
	}
	
	@Override
	public boolean patchChanges()
	{
		DatabaseManager database_manager = BlockyJumpMain.getInstance().getDatabaseManager();
		Connection conn = database_manager.getDatabaseConnection();
		// DEFAULT 0 gives every existing row a nano value of 0 instead of NULL.
		String sql = 	"ALTER TABLE stats\n" +
						"ADD nano BIGINT DEFAULT 0;";
		try
		{
			Statement stmt = conn.createStatement();
			stmt.execute(sql);
			database_manager.closeDatabaseConnection();
			return true;
		}
		catch(SQLException e)
		{
			System.out.println(e.getMessage());
			database_manager.closeDatabaseConnection();
			return false;
		}
	}
}
