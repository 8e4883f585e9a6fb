/*
 * Records one challenge offer: the arena, both players, and the moment it was created in epoch
 * milliseconds. The record can later be tested for being too old to accept.
 */
package de.telsalor.blockyGames.jump.game;

import de.telsalor.blockyGames.jump.arena.BlockyJumpArena;

import java.sql.Timestamp;

import org.bukkit.entity.Player;

public class PendingChallenge {

    private final BlockyJumpArena arena;
    private final Player challenger, opponent;
    private final long timestamp;

    public PendingChallenge(BlockyJumpArena arena, Player challenger, Player opponent) {
        this.arena = arena;
        this.challenger = challenger;
        this.opponent = opponent;
        // Set once at construction; expiry is measured from here.
        this.timestamp = new Timestamp(System.currentTimeMillis()).getTime();
    }

    public BlockyJumpArena getArena() {
        return arena;
    }

    public Player getChallenger() {
        return challenger;
    }

    public Player getOpponent() {
        return opponent;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Challenges older than five minutes expire.
     */
    public boolean isExpired() {
        // Example: a challenge created at 1,000,000 is expired once the clock passes 1,300,000,
        // because 1,000,000 is then below now minus 300,000.
        return timestamp < new Timestamp(System.currentTimeMillis()).getTime() - 300000;
    }

}
