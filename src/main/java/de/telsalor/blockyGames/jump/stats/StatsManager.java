/*
 * Writes finished jump games into a database table and reads leaderboard figures back out of it.
 * Each method takes the shared connection from the plugin's database manager and builds SQL
 * against the configured table name, where a player is stored as two long columns holding the
 * UUID's high and low halves. Saving runs in an async Bukkit task, while each read method queries
 * on the calling thread and returns its result directly. SQL errors are printed and swallowed, so
 * reads return null, an empty or partial list, or a partly filled stat object instead of throwing.
 */
package de.telsalor.blockyGames.jump.stats;

import de.telsalor.blockyGames.jump.BlockyJumpMain;
import de.telsalor.blockyGames.jump.arena.ArenaManager;
import de.telsalor.blockyGames.jump.arena.BlockyJumpArena;
import de.telsalor.blockyGames.jump.config.ConfigManager;
import de.telsalor.blockyGames.jump.db.DatabaseManager;
import de.telsalor.blockyGames.jump.game.BlockyJumpGame;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class StatsManager {
	/**
	 * Reads every value from the game and player on the calling thread, so the async task below
	 * uses only the captured final copies.
	 */
	public static void saveGameStat(BlockyJumpGame p_game, Player p_player) {
		//Generate db entry
		final long most = p_player.getUniqueId().getMostSignificantBits();
		final long least = p_player.getUniqueId().getLeastSignificantBits();
		final String arena_name = p_game.getArena().getName();
		final long millis = p_game.getDurationMillis(p_player);
		final int fails = p_game.getFails(p_player);
		// Decided by identity: true only if the game's winner is this same Player object.
		final boolean won = p_game.getWinner() == p_player;
		
		//Store in db async!
		new BukkitRunnable() {
			@Override
			public void run() {
				DatabaseManager database_manager = BlockyJumpMain.getInstance().getDatabaseManager();
				Connection conn = database_manager.getDatabaseConnection();
				
				// Columns bind in the listed order: UUID halves, arena name, duration, fails, won
				// flag, and the current time in epoch milliseconds.
				String sql = "INSERT INTO " + ConfigManager.getDatabaseTableName() + 
                        "(uuid_most, uuid_least, arena, time, fails, won, timestamp) VALUES(?,?,?,?,?,?,?)";
				
				try (PreparedStatement stmt = conn.prepareStatement(sql)) {
					stmt.setLong(1, most);
					stmt.setLong(2, least);
					stmt.setString(3, arena_name);
					stmt.setLong(4, millis);
					stmt.setInt(5, fails);
					stmt.setBoolean(6, won);
					// Wrapping in Timestamp and calling getTime yields the same epoch milliseconds
					// as System.currentTimeMillis.
					stmt.setLong(7, new Timestamp(System.currentTimeMillis()).getTime());
					stmt.executeUpdate();
				} catch (SQLException e) {
					// Failures only reach standard output; the game is not retried.
					System.out.println(e.getMessage());
				}
			}
		}.runTaskAsynchronously(BlockyJumpMain.getInstance());

	}
	
	//player, arena
	
	public static List<GameStat> getPlayerBestTimeStatEachArena(Player p_player) {
		// Follows the arena map's iteration order and adds a null entry for any arena the player
		// has never won.
		List<GameStat> list = new ArrayList<GameStat>();
		for(BlockyJumpArena arena : ArenaManager.getArenas().values()) {			
			list.add(getPlayerBestTimeStatInArena(p_player, arena));
		}
		return list;
	}
	
	/**
	 * Only won games count; ordering by time ascending with limit one gives the fastest win, or
	 * null when there is none or the query fails.
	 */
	public static GameStat getPlayerBestTimeStatInArena(OfflinePlayer p_player, BlockyJumpArena p_arena) {
		DatabaseManager database_manager = BlockyJumpMain.getInstance().getDatabaseManager();
		Connection conn = database_manager.getDatabaseConnection();
		GameStat result = null;
		
		final long most = p_player.getUniqueId().getMostSignificantBits();
		final long least = p_player.getUniqueId().getLeastSignificantBits();
		
		// The UUID halves go into the SQL text as quoted literals, while the arena name is bound
		// as the single parameter.
		String sql = "SELECT * FROM " + ConfigManager.getDatabaseTableName() +
				" WHERE uuid_most = '" + most + "' AND uuid_least = '" + least + "' AND arena = ? AND won = 1"+
				" ORDER BY time ASC LIMIT 1";
		
		try (PreparedStatement stmt = conn.prepareStatement(sql)) {
			stmt.setString(1, p_arena.getName());
			ResultSet rs = stmt.executeQuery();
			if(rs.next()) {
				// The stored time is read as an int and widened to the long constructor argument.
				result = new GameStat(p_player, p_arena, rs.getInt("time"), rs.getInt("fails"), rs.getBoolean("won"));
	        }
		} catch (SQLException e) {
			System.out.println(e.getMessage());
		}
		
		return result;
	}
	
	public static List<GameStat> getEachArenaBestTimeStat() {
		DatabaseManager database_manager = BlockyJumpMain.getInstance().getDatabaseManager();
		Connection conn = database_manager.getDatabaseConnection();
		List<GameStat> list = new ArrayList<GameStat>();
		
		// One query per arena, so the list holds at most one record per arena and leaves out
		// arenas without a win.
		for(BlockyJumpArena arena : ArenaManager.getArenas().values()) {
		
			String sql = "SELECT * FROM " + ConfigManager.getDatabaseTableName() +
					" WHERE arena = ? AND won = 1"+
					" ORDER BY time ASC LIMIT 1";
			
			try (PreparedStatement stmt = conn.prepareStatement(sql)) {
				stmt.setString(1, arena.getName());
				ResultSet rs = stmt.executeQuery();
				
				while (rs.next()) {
					// The two stored halves are rejoined into a UUID to look up the offline
					// player.
					OfflinePlayer player = Bukkit.getOfflinePlayer(new UUID(rs.getLong("uuid_most"), rs.getLong("uuid_least")));
					GameStat stat = new GameStat(player, arena, rs.getInt("time"), rs.getInt("fails"), rs.getBoolean("won"));

					list.add(stat);
				}
			} catch (SQLException e) {
				System.out.println(e.getMessage());
			}
		
		}
		
		return list;
	}
	
	/**
	 * p_amount is appended straight into LIMIT, so e.g. 10 returns up to the ten fastest wins in
	 * the arena, fastest first.
	 */
	public static List<GameStat> getArenaBestTimeStats(BlockyJumpArena p_arena, int p_amount) {
		DatabaseManager database_manager = BlockyJumpMain.getInstance().getDatabaseManager();
		Connection conn = database_manager.getDatabaseConnection();
		List<GameStat> list = new ArrayList<GameStat>();
	
		String sql = "SELECT * FROM " + ConfigManager.getDatabaseTableName() +
				" WHERE arena = ? AND won = 1"+
				" ORDER BY time ASC LIMIT " + p_amount;
		
		try (PreparedStatement stmt = conn.prepareStatement(sql)) {
			stmt.setString(1, p_arena.getName());
			ResultSet rs = stmt.executeQuery();
			
			while (rs.next()) {
				OfflinePlayer player = Bukkit.getOfflinePlayer(new UUID(rs.getLong("uuid_most"), rs.getLong("uuid_least")));
				GameStat stat = new GameStat(player, p_arena, rs.getInt("time"), rs.getInt("fails"), rs.getBoolean("won"));
				
				list.add(stat);
			}
		} catch (SQLException e) {
			System.out.println(e.getMessage());
		}
		
		return list;
	}
	
	//player
	public static SingleAmountStat getPlayerGamesCount(OfflinePlayer p_player) {
		DatabaseManager database_manager = BlockyJumpMain.getInstance().getDatabaseManager();
		Connection conn = database_manager.getDatabaseConnection();
		// Created before querying so a failed query still returns an object, with any unread count
		// left at zero.
		SingleAmountStat result = new SingleAmountStat(p_player);
		
		final long most = p_player.getUniqueId().getMostSignificantBits();
		final long least = p_player.getUniqueId().getLeastSignificantBits();
		
		String sql_w = "SELECT COUNT(*) AS amount FROM " + ConfigManager.getDatabaseTableName() +
				" WHERE uuid_most = '" + most + "' AND uuid_least = '" + least + "' AND won = 1";
		String sql_l = "SELECT COUNT(*) AS amount FROM " + ConfigManager.getDatabaseTableName() +
				" WHERE uuid_most = '" + most + "' AND uuid_least = '" + least + "' AND won = 0";
		
		// Wins and losses come from two separate COUNT queries; if the first throws, the loss
		// query never runs.
		try (Statement stmt_w = conn.createStatement(); Statement stmt_l = conn.createStatement()) {
			ResultSet rs_w = stmt_w.executeQuery(sql_w);
			if(rs_w.next()) {
				result.setAmountWon(rs_w.getInt("amount"));
	        }
			
			ResultSet rs_l = stmt_l.executeQuery(sql_l);
			if(rs_l.next()) {
				result.setAmountLost(rs_l.getInt("amount"));
	        }
			
		} catch (SQLException e) {
			System.out.println(e.getMessage());
		}
		
		return result;
	}
	
	//all
	public static TopAmountStat getPlayersMostGamesCount() {
		DatabaseManager database_manager = BlockyJumpMain.getInstance().getDatabaseManager();
		Connection conn = database_manager.getDatabaseConnection();
		TopAmountStat result = new TopAmountStat();
		
		// Each query groups rows by player and keeps only the highest count; on a tie, which
		// player is returned is up to the database.
		String sql_w = "SELECT uuid_most, uuid_least, COUNT(*) AS amount FROM " + ConfigManager.getDatabaseTableName() +
				" WHERE won=1 GROUP BY uuid_most, uuid_least ORDER BY amount DESC LIMIT 1";
		// No won filter here, so every stored game counts, wins and losses alike.
		String sql_p = "SELECT uuid_most, uuid_least, COUNT(*) AS amount FROM " + ConfigManager.getDatabaseTableName() +
				" GROUP BY uuid_most, uuid_least ORDER BY amount DESC LIMIT 1";
		
		try (Statement stmt_w = conn.createStatement(); Statement stmt_p = conn.createStatement()) {
			ResultSet rs_w = stmt_w.executeQuery(sql_w);
			// With no matching row, the player stays null and the amount zero.
			if(rs_w.next()) {
				OfflinePlayer player_w = Bukkit.getOfflinePlayer(new UUID(rs_w.getLong("uuid_most"), rs_w.getLong("uuid_least")));
				result.setPlayerWon(player_w);
				result.setAmountWon(rs_w.getInt("amount"));
	        }
			
			ResultSet rs_p = stmt_p.executeQuery(sql_p);
			if(rs_p.next()) {
				OfflinePlayer player_p = Bukkit.getOfflinePlayer(new UUID(rs_p.getLong("uuid_most"), rs_p.getLong("uuid_least")));
				result.setPlayerPlayed(player_p);
				result.setAmountPlayed(rs_p.getInt("amount"));
	        }
			
		} catch (SQLException e) {
			System.out.println(e.getMessage());
		}
		
		return result;
	}
	
}
