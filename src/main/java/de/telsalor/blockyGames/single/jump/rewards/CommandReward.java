/*
 * A reward that runs a stored command from the server console and puts the receiving player's name
 * in place of each %p% placeholder.
 */
package de.telsalor.blockyGames.single.jump.rewards;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class CommandReward implements Reward {
    private String cmd;

    @Override
    public void giveReward(Player p_player) {
        // A null or empty command makes the reward do nothing. For example, "give %p% diamond 1"
        // for player Alex dispatches "give Alex diamond 1".
        if (cmd == null || cmd.equals("")) return;
        Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(),
                cmd.replace("%p%", p_player.getName()));
    }

    public CommandReward(String p_cmd) {
        this.cmd = p_cmd;
    }

    public String getCommand() {
        return cmd;
    }

    public void setCommand(String p_cmd) {
        this.cmd = p_cmd;
    }
}
