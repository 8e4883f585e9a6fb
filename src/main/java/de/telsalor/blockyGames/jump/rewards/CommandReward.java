/*
 * Runs a configured console command as a reward, replacing each %p% placeholder with the receiving
 * player's name.
 */
package de.telsalor.blockyGames.jump.rewards;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class CommandReward implements Reward{
	private String cmd;
	
	@Override
	public void giveReward(Player p) {
		// Null or empty commands are skipped, so nothing is dispatched.
		if(cmd == null || cmd.equals("")) return;
		Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), cmd.replace("%p%", p.getName()));
	}

	public CommandReward(String p_cmd) {
		cmd = p_cmd;
	}
	
	public String getCommand() {
		return cmd;
	}
	public void setCommand(String p_cmd) {
		cmd = p_cmd;
	}
}
