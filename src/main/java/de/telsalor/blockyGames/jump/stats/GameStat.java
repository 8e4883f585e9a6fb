/*
 * Immutable record of one finished jump run: who played, in which arena, how long it took, how
 * many fails, and whether it was won.
 */
package de.telsalor.blockyGames.jump.stats;

import de.telsalor.blockyGames.jump.arena.BlockyJumpArena;

import org.bukkit.OfflinePlayer;

public class GameStat {
	private final OfflinePlayer player;
	private final BlockyJumpArena arena;
	/**
	 * Duration in milliseconds; StatsManager fills it from the stored time column.
	 */
	private final long time_millis;
	private final int fails;
	private final boolean won;
	
	public GameStat(OfflinePlayer p_player, BlockyJumpArena p_arena,
			long p_time_millis, int p_fails, boolean p_won) {
		player = p_player;
		arena = p_arena;
		time_millis = p_time_millis;
		fails = p_fails;
		won = p_won;
	}
	
	public OfflinePlayer getPlayer() {
		return player;
	}
	
	public BlockyJumpArena getArena() {
		return arena;
	}

	public long getTimeMillis() {
		return time_millis;
	}

	public int getFails() {
		return fails;
	}

	public boolean wasWon() {
		return won;
	}
	
}
