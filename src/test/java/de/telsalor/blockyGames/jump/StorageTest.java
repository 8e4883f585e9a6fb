package de.telsalor.blockyGames.jump;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertTrue;

class StorageTest extends StandInTest {

    /** Arena "park" (spawn 2 64 2, goal block 5 63 5), enabled, plugin set up; Steve is op. */
    static final String[] PARK = {"join Steve op", "as Steve /bgj admin setup enable true",
            "as Steve /bgj admin arena add park 0 60 0 20 80 20 2 64 2 world",
            "as Steve /bgj admin arena enable park", "setblock 5 63 5 DIAMOND_BLOCK"};
    /** Steve runs park to the goal; the stats row is written by the task on the next tick. */
    static final String[] WIN = {"as Steve /bgj join park", "move Steve 5 64 5", "tick 2"};

    @Test
    void finishedGamesAreStoredAndReadBack() {
        assertStore();
        run(PARK);
        // A game left is stored as lost and starts no cooldown; a won one does
        run("as Steve /bgj admin arena cooldown set park 5", "as Steve /bgj join park", "as Steve /bgj leave", "tick 2");
        run(WIN);
        assertHas(run("as Steve /bgj join park"), "Wait 4 min, 5", "before playing again");

        assertHas(run("as Steve /bgj stats personal"), "Games played: 2 - Won: 1", "- park in ");
        assertHas(run("as Steve /bgj stats server"), "Most games played: Steve (2)", "Most games won: Steve (1)",
                "- park: Steve in ");
        assertHas(run("console bgj stats arena park"), "1) Steve in ");
        assertHas(run("as Steve /bgj stats", "click Steve 11"), "\"⏹ Games played ⏹\" | 2", "\"⏹ Games won ⏹\" | 1",
                "\"✦ park ✦\" | Best: ");
    }

    /** The stats are kept in SQLite's data.db inside the plugin's folder. */
    protected void assertStore() {
        assertHas(String.join("\n", out), "Local database ready");
        assertTrue(pluginFile("data.db").isFile());
    }
}
