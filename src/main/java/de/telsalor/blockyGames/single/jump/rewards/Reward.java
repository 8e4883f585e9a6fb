/*
 * Contract for anything given to a player: callers pass the player to giveReward and the
 * implementation decides what that means.
 */
package de.telsalor.blockyGames.single.jump.rewards;

import org.bukkit.entity.Player;

public interface Reward {
    void giveReward(Player p_player);
}
