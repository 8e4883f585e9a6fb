/*
 * Immutable record of one finished run: the player, the arena, the duration in milliseconds, the
 * fail count and whether the run was won. StatsManager builds these from database rows, so
 * leaderboards and player statistics can be passed around without any SQL.
 */
package de.telsalor.blockyGames.single.jump.stats;

import de.telsalor.blockyGames.single.jump.game.BlockyJumpArena;

import org.bukkit.OfflinePlayer;

public class Stat {
    private final OfflinePlayer player;
    private final BlockyJumpArena arena;
    private final long time_millis;
    private final int fails;
    private final boolean won;

    public Stat(OfflinePlayer p_player, BlockyJumpArena p_arena, long p_time_millis, int p_fails, boolean p_won) {
        this.player = p_player;
        this.arena = p_arena;
        this.time_millis = p_time_millis;
        this.fails = p_fails;
        this.won = p_won;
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
