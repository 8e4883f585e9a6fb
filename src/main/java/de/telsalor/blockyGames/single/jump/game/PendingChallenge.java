/*
 * Stores one challenge: its arena, both players and the creation time in epoch milliseconds. All
 * fields are final. ChallengeManager compares the time against a five-minute window to expire
 * entries and matches players on the challenger and opponent fields.
 */
package de.telsalor.blockyGames.single.jump.game;

import java.sql.Timestamp;

import org.bukkit.entity.Player;

public class PendingChallenge {

    private final BlockyJumpArena arena;
    private final Player challenger;
    private final Player opponent;
    private final long timestamp;


    public PendingChallenge(BlockyJumpArena arena, Player challenger, Player opponent) {
        this.arena = arena;
        this.challenger = challenger;
        this.opponent = opponent;

        this.timestamp = new Timestamp(System.currentTimeMillis()).getTime();
    }


    public BlockyJumpArena getArena() { return arena; }

    public Player getChallenger() {
        return challenger;
    }

    public Player getOpponent() {
        return opponent;
    }

    public long getTimestamp() { return timestamp; }
}
