package de.telsalor.blockyGames.jump;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertTrue;

class PlaceholderTest extends StandInTest {

    @Test
    void placeholdersShowTheArenaBestTimes() {
        assertHas(String.join("\n", out), "PlaceholderAPI enabled");
        run(StorageTest.PARK);
        run(StorageTest.WIN);
        run("join Alex");

        // Place 2 has no run yet; an unknown arena is not this expansion's, so it stays as written
        String steve = run("placeholder Steve %bgj_park_1_player%|%bgj_park_1_time%|%bgj_park_1_fails%|"
                + "%bgj_park_2_player%|%bgj_park_player_time%|%bgj_park_player_fails%|%bgj_hill_1_time%");
        assertTrue(steve.matches("(?s).*placeholder: Steve\\|\\d+ sec\\|0\\|no data\\|\\d+ sec\\|0\\|%bgj_hill_1_time%"), steve);
        // A player without a won run in the arena gets an empty text
        assertHas(run("placeholder Alex [%bgj_park_player_time%]"), "placeholder: []");
    }
}
