/*
 * Carries two leaderboard results: the player with the most wins and the player with the most
 * games played, each with its count.
 */
package de.telsalor.blockyGames.jump.stats;

import org.bukkit.OfflinePlayer;

public class TopAmountStat {
	private OfflinePlayer player_top_won;
	private int top_amount_won;
	private OfflinePlayer player_top_played;
	private int top_amount_played;
	
	/**
	 * Fields stay null and zero until the setters run, which StatsManager does only when the
	 * matching query returns a row.
	 */
	public TopAmountStat() {}
	
	public void setPlayerWon(OfflinePlayer p_player_top_won) {
		player_top_won = p_player_top_won;
	}
	
	public OfflinePlayer getPlayerWon() {
		return player_top_won;
	}
	
	public void setAmountWon(int p_top_amount_won) {
		top_amount_won = p_top_amount_won;
	}

	public int getAmountWon() {
		return top_amount_won;
	}
	
	public void setPlayerPlayed(OfflinePlayer p_player_top_played) {
		player_top_played = p_player_top_played;
	}
	
	public OfflinePlayer getPlayerPlayed() {
		return player_top_played;
	}
	
	public void setAmountPlayed(int p_top_amount_played) {
		top_amount_played = p_top_amount_played;
	}

	public int getAmountPlayed() {
		return top_amount_played;
	}
	
}
