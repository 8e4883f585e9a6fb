// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Only part of Bukkit's Player methods are declared in this stub, so code built against it can use
 * only these, and none has a body here; what each one does rests on the class that implements the
 * interface.
 */
public interface Player extends HumanEntity, OfflinePlayer, CommandSender {
    String getName();
    boolean isOp();
    String getDisplayName();
    void setDisplayName(String name);
    void sendTitle(String title, String subtitle);
    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);
    void playSound(Location location, Sound sound, float volume, float pitch);
    void spawnParticle(Particle particle, Location location, int count);
    void spawnParticle(Particle particle, double x, double y, double z, int count);
    void hidePlayer(Plugin plugin, Player player);
    void showPlayer(Plugin plugin, Player player);
    boolean canSee(Player player);
    Scoreboard getScoreboard();
    void setScoreboard(Scoreboard scoreboard);
    int getFoodLevel();
    void setFoodLevel(int level);
    float getSaturation();
    void setSaturation(float value);
    float getExhaustion();
    void setExhaustion(float value);
    float getExp();
    void setExp(float exp);
    int getLevel();
    void setLevel(int level);
    boolean isSprinting();
    void setSprinting(boolean sprinting);
    boolean isFlying();
    void setFlying(boolean flying);
    boolean getAllowFlight();
    void setAllowFlight(boolean flight);
    void updateInventory();
    void chat(String message);
    boolean performCommand(String command);
}
