/*
 * Contract for anything that can be handed to a player as a reward.
 */
package de.telsalor.blockyGames.jump.rewards;

import org.bukkit.entity.Player;

public interface Reward {

	void giveReward(Player p);
	
}
