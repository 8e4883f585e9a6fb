/*
 * Checks the plugin's start-up lines, the credits that console bgj prints, and the disable line on
 * stop.
 */
package de.telsalor.blockyGames.jump;

import org.junit.jupiter.api.Test;

class StartTest extends StandInTest {

    @Test
    void enablesShowsCreditsAndDisablesCleanly() {
        assertHas(String.join("\n", out), "BlockyJump v2.1.0", "Starting up", "Plugin enabled");
        assertHas(run("console bgj"), "Thank you for using the plugin!", "For help, type /bgj help");
        assertHas(run("stop"), "Plugin disabled");
    }
}
