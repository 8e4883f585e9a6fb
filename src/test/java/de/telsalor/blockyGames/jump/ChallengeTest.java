/*
 * Covers challenges between players: sending by command or through the GUI, accepting into one
 * shared game, declining, refusals, expiry, and cleanup when the server stops. arena prepares one
 * enabled arena whose win block sits at 10 63 10, so moving onto 10 64 10 wins.
 * agePendingChallenges uses reflection through the plugin's class loader to change the timestamps
 * in the static pending list, which lets expiry be tested without waiting.
 */
package de.telsalor.blockyGames.jump;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.jupiter.api.Test;

class ChallengeTest extends StandInTest {

    /** The enabled arena "park" with a win block under 10 64 10, and the players Steve (op) and Alex. */
    private void arena() {
        run("join Steve op", "as Steve /bgj admin setup enable",
            "as Steve /bgj admin arena add park 0 60 0 20 80 20 2 64 2 world", "as Steve /bgj admin arena enable park",
            "setblock 10 63 10 DIAMOND_BLOCK", "join Alex");
    }

    @Test
    void acceptedChallengeIsOneGameWonByTheFirst() {
        arena();
        assertHas(run("as Steve /bgj challenge Alex park"), "[Alex] [BlockyJump] Steve challenged you in Arena park",
            "[Steve] [BlockyJump] Challenge sent");
        assertHas(run("as Alex /bgj challenge accept"), "[Steve] [BlockyJump] Joined game", "[Alex] [BlockyJump] Joined game",
            "[Steve] [BlockyJump] Alex accepted your challenge");
        // The first to reach the win block wins for both players, and the other is told the
        // winner.
        assertHas(run("move Steve 10 64 10"), "[Steve] [BlockyJump] Congratulations", "[Alex] [BlockyJump] The winner is Steve");

        // sent from the challenge GUI: arena, then opponent
        assertHas(run("as Alex /bgj challenge", "click Alex 10", "click Alex 10"), "[Steve] [BlockyJump] Alex challenged you in Arena park");
        assertHas(run("as Steve /bgj challenge decline"), "[Alex] [BlockyJump] Steve declined your challenge");
        // Declining removes the challenge, so a later accept finds none.
        assertHas(run("as Steve /bgj challenge accept"), "[Steve] [BlockyJump] You don't have any pending challenges");
    }

    @Test
    void serverStopDuringAChallengeRestoresBothPlayers() {
        arena();
        // The op starts at 30 64 30, outside the arena, which is where the stop has to put them
        // back.
        run("move Steve 30 64 30", "as Steve /bgj challenge Alex park", "as Alex /bgj challenge accept", "tick 20");
        server.stop();
        // out holds every line printed so far, including those from the shutdown.
        assertHas(String.join("\n", out), "[Steve] teleported to world 30.0 64.0 30.0", "[Steve] [BlockyJump] Left game", "[Alex] [BlockyJump] Left game",
            "[console] [BlockyJump] Plugin disabled");
    }

    @Test
    void refusedAndExpiredChallenges() throws ReflectiveOperationException {
        arena();
        assertHas(run("as Steve /bgj challenge Steve park"), "You can't challenge yourself");
        assertHas(run("as Steve /bgj challenge Alex nowhere"), "This arena doesn't exist");

        run("join Bob", "as Bob /bgj challenge Alex park");
        // A second identical challenge while the first is still pending is refused.
        assertHas(run("as Bob /bgj challenge Alex park"), "[Bob] [BlockyJump] You already challenged this player");
        agePendingChallenges();
        // once expired, the same challenge can be sent again
        assertHas(run("as Bob /bgj challenge Alex park"), "[Bob] [BlockyJump] Challenge sent");
        agePendingChallenges();
        // An expired challenge can't be accepted either.
        assertHas(run("as Alex /bgj challenge accept"), "[Alex] [BlockyJump] You don't have any pending challenges");

        run("as Steve /bgj challenge Alex park", "as Alex /bgj challenge accept");
        // Once a game has started, a challenge to a player in it is refused.
        assertHas(run("as Bob /bgj challenge Alex park"), "[Bob] [BlockyJump] Player is already in a game");
    }

    /** Moves the pending challenges five minutes and a millisecond back: their age is read from the clock, not from ticks. */
    private void agePendingChallenges() throws ReflectiveOperationException {
        // The plugin's classes are loaded by its own class loader, so they are looked up there.
        ClassLoader plugin = server.getPluginManager().getPlugin("BlockyJump").getClass().getClassLoader();
        Field pending = plugin.loadClass("de.telsalor.blockyGames.jump.game.ChallengeManager").getDeclaredField("pending_challenges");
        Field timestamp = plugin.loadClass("de.telsalor.blockyGames.jump.game.PendingChallenge").getDeclaredField("timestamp");
        pending.setAccessible(true);
        timestamp.setAccessible(true);
        // The list is static, so get takes null; each timestamp is lowered in place.
        for (Object challenge : (List<?>) pending.get(null)) timestamp.setLong(challenge, timestamp.getLong(challenge) - 300_001);
    }
}
