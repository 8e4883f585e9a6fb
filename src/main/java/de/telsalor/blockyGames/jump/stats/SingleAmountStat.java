/*
 * Holds one player's won and lost game counts; the played total is derived rather than stored.
 */
package de.telsalor.blockyGames.jump.stats;

import org.bukkit.OfflinePlayer;

public class SingleAmountStat {
	private final OfflinePlayer player;
	private int amount_won;
	private int amount_lost;
	
	public SingleAmountStat(OfflinePlayer p_player) {
		player = p_player;
	}
	
	public OfflinePlayer getPlayer() {
		return player;
	}
	
	public void setAmountWon(int p_amount_won) {
		amount_won = p_amount_won;
	}

	public int getAmountWon() {
		return amount_won;
	}
	
	public void setAmountLost(int p_amount_lost) {
		amount_lost = p_amount_lost;
	}

	/**
	 * Sum of both counts, e.g. 3 won and 2 lost gives 5; a count never set stays zero.
	 */
	public int getAmountPlayed() {
		return amount_won + amount_lost;
	}
	
}
