/*
 * Walks an admin through arena edit mode: the tools handed out on entry, the clicks that set
 * bounds, spawn and portal, and the emerald that saves or cancels. boxParticles reads how many
 * happy-villager particles the server has recorded, which is how the drawn boundary box is
 * detected. arenaFile reads arena.yml, so saved values are checked on disk.
 */
package de.telsalor.blockyGames.jump;

import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.Particle;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The arena edit mode: its tools (axe, stick, rod, emerald), the saved inventory and the drawn box. */
class ArenaEditModeTest extends StandInTest {

    private int boxParticles() {
        return server.particleCount().getOrDefault(Particle.VILLAGER_HAPPY, 0);
    }

    private static String arenaFile() throws IOException {
        return Files.readString(pluginFile("arena.yml").toPath());
    }

    @Test
    void toolsBuildAndSaveNewArena() throws IOException {
        // Dirt is picked up first, so the test can see that the player's own items are taken away
        // during edit mode and given back after.
        String tools = run("join Steve op", "pickup Steve DIRT", "as Steve /bgj admin arena add e1", "look Steve");
        assertHas(tools, "Instructions:", "GOLDEN_AXE \"Arena Bounds\"", "STICK \"Set Spawn\"", "BLAZE_ROD \"Set Portal\"", "EMERALD \"Finish\"");
        assertFalse(tools.contains("DIRT"), tools);

        // Hitting with the axe sets the first corner; with one corner no box is drawn, hence zero
        // particles after 40 ticks.
        assertHas(run("hold Steve 0", "hit Steve 0 64 0"), "First position set");
        run("tick 40");
        assertEquals(0, boxParticles());
        // Using the axe at 10 70 10 sets the second corner, and the box is drawn from then on.
        assertHas(run("use Steve 10 70 10", "tick 40"), "Arena boundaries set");
        assertTrue(boxParticles() > 0);

        assertHas(run("move Steve 5.5 65 5.5", "hold Steve 1", "use Steve"), "Spawn set");
        assertHas(run("move Steve 3.7 65 3.2", "hold Steve 2", "use Steve", "use Steve", "use Steve"),
                "Join portal set", "Arena portal disabled");
        String saved = run("hold Steve 3", "use Steve", "look Steve");
        assertHas(saved, "BlockyJump arena e1 added", "Arena setup finished", "DIRT");
        assertFalse(saved.contains("GOLDEN_AXE"), saved);
        // The file holds the second corner's x 10.0, the spawn's x 5.5 and a portal section whose
        // x starts with 3, taken at 3.7.
        assertHas(arenaFile(), "e1:", "x: 10.0", "x: 5.5", "enable: true\n      x: 3");

        // The box is no longer drawn once edit mode has ended
        int drawn = boxParticles();
        run("tick 60");
        assertEquals(drawn, boxParticles());
    }

    @Test
    void incompleteArenaCancelsAndExistingArenaIsEdited() throws IOException {
        run("join Steve op", "pickup Steve DIRT", "as Steve /bgj admin arena add e2", "hold Steve 0", "hit Steve 0 64 0");
        // Finishing with only one corner cancels: the inventory comes back and nothing is saved.
        String cancelled = run("hold Steve 3", "use Steve", "look Steve");
        assertHas(cancelled, "Arena setup cancelled", "DIRT");
        assertFalse(cancelled.contains("EMERALD") || arenaFile().contains("e2"), cancelled);

        // An arena made by the console is edited with just one tool; finishing saves it without
        // the added message.
        run("console bgj admin arena add e3 0 64 0 10 70 10 5 65 5 world", "as Steve /bgj admin arena edit e3");
        String edited = run("move Steve 7 66 7", "hold Steve 1", "use Steve", "hold Steve 3", "use Steve");
        assertHas(edited, "Spawn set", "Arena setup finished");
        assertFalse(edited.contains("added"), edited);
        assertHas(arenaFile(), "x: 7.0");
        assertHas(run("as Steve /bgj admin arena edit nope"), "This arena doesn't exist");
    }
}
