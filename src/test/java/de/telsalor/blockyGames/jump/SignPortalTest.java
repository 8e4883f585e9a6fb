/*
 * Tests two ways of driving games from the world: signs whose lines pick an action, and a join
 * portal placed in edit mode. Each test builds the enabled arena park, with Steve as operator and
 * a lobby set. It then checks replies, teleports, entity listings and particle counts.
 */
package de.telsalor.blockyGames.jump;

import org.bukkit.Particle;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SignPortalTest extends StandInTest {

    /** The enabled arena "park": spawn at 2 64 2, a win block under 10 64 10; the lobby is at 30 64 30. */
    private void arena() {
        // Steve stands at 30 64 30 when he runs lobby set without coordinates, so the lobby takes
        // his position.
        run("join Steve op", "as Steve /bgj admin setup enable", "move Steve 30 64 30", "as Steve /bgj admin lobby set",
            "as Steve /bgj admin arena add park 0 60 0 20 80 20 2 64 2 world", "as Steve /bgj admin arena enable park",
            "setblock 10 63 10 DIAMOND_BLOCK");
    }

    /** Steve sets park's portal at 5 64 5 with the rod, walks off and back onto it, and finishes edit mode. */
    private String portal() {
        // The first rod use sets the portal where Steve stands. Stepping off and back on must not
        // join him, and the slot 3 item finishes setup.
        return run("as Steve /bgj admin arena edit park", "move Steve 5 64 5", "hold Steve 2", "use Steve",
            "move Steve 6 64 6", "move Steve 5 64 5", "hold Steve 3", "use Steve");
    }

    @Test
    void signsJoinSetCheckpointLeaveAndWin() {
        arena();
        // Sign lines are split by |. The header and action words are written in mixed case on
        // purpose. Alex has the join permission removed, while Bob keeps the defaults.
        run("sign Steve 1 64 1 [blockyjump]|join|park|", "sign Steve 1 64 3 [BlockyJump]|Leave||",
            "sign Steve 1 64 5 [BlockyJump]|Checkpoint||", "sign Steve 1 64 7 [BlockyJump]|win||",
            "join Alex", "perm Alex -blockyjump.player.join", "join Bob");
        assertHas(run("use Alex 1 64 1"), "[Alex] [BlockyJump] No permission");
        assertHas(run("use Bob 1 64 1"), "[Bob] [BlockyJump] Joined game", "[Bob] teleported to world 2.0 64.0 2.0");
        assertHas(run("move Bob 3 64 4", "use Bob 1 64 5"), "[Bob] [BlockyJump] Checkpoint set");
        // The 10 ticks let Bob's game items arrive. Slot 3 then teleports him to the checkpoint at
        // the centre of the block he stood on, 3.5 64 4.5.
        assertHas(run("tick 10", "hold Bob 3", "use Bob"), "[Bob] teleported to world 3.5 64.0 4.5");
        assertHas(run("hold Bob 0", "use Bob 1 64 3"), "[Bob] [BlockyJump] Left game");
        // Bob joins again before using the win sign.
        assertHas(run("use Bob 1 64 1", "use Bob 1 64 7"), "[Bob] [BlockyJump] Congratulations, you won the game!");
        // Once the arena is removed, its join sign answers that the arena doesn't exist.
        assertHas(run("as Steve /bgj admin arena remove park", "use Bob 1 64 1"), "[Bob] [BlockyJump] This arena doesn't exist");
    }

    @Test
    void portalStartsGameEndingInLobbyButNotInEditMode() {
        arena();
        String edit = portal();
        assertHas(edit, "[Steve] [BlockyJump] Join portal set", "[Steve] [BlockyJump] Arena setup finished");
        // Steve walked onto the portal while in edit mode, so no game may start.
        assertFalse(edit.contains("Joined game"), edit);
        assertHas(run("join Alex", "move Alex 5 64 5"), "[Alex] [BlockyJump] Joined game", "[Alex] teleported to world 2.0 64.0 2.0");
        // The win teleports Alex to the lobby at 30 64 30.
        assertHas(run("move Alex 10 64 10"), "[Alex] teleported to world 30.0 64.0 30.0", "[Alex] [BlockyJump] Congratulations");
    }

    @Test
    void portalHasParticlesAndLeaderboardStandsWhileEnabled() {
        arena();
        portal();
        // the stands come 40 ticks after the portal, their names a tick later
        assertHas(run("tick 41", "entities"), "#1 ARMOR_STAND at world 5.5 65.0 5.5 \"✦ park ✦\"", "#6 ARMOR_STAND at world 5.5 63.5 5.5");
        assertTrue(server.particleCount().getOrDefault(Particle.PORTAL, 0) > 0);
        // A win shows on the leaderboard at its next refresh, a minute later
        run("join Alex", "move Alex 5 64 5", "move Alex 10 64 10");
        // Alex's win is not on the board right after the game; it appears only at the next
        // refresh.
        assertFalse(run("entities").contains("Alex"));
        assertHas(run("tick 1200", "entities"), "#4 ARMOR_STAND at world 5.5 64.1 5.5 \"#1 Alex in");
        // Picking up stone and hitting stand #1 must not leave any stand holding an item.
        assertFalse(run("pickup Alex STONE", "hitentity Alex 1", "entities").contains("holding"));

        run("as Steve /bgj admin setup particles");
        int particles = server.particleCount().get(Particle.PORTAL);
        run("tick 100");
        // With particles switched off, no new PORTAL particles appear: the count stays the same
        // over 100 ticks.
        assertEquals(particles, server.particleCount().get(Particle.PORTAL));
        // Disabling the arena removes the stands, and enabling it brings them back after the same
        // 41 ticks.
        assertHas(run("as Steve /bgj admin arena disable park", "entities"), "no entities");
        assertHas(run("as Steve /bgj admin arena enable park", "tick 41", "entities"), "#6 ARMOR_STAND");
        // Stopping the server removes them as well.
        assertHas(run("stop", "entities"), "no entities");
    }
}
