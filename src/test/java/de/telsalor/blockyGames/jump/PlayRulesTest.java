/*
 * Checks the refusals around joining, leaving, checkpoints and help. Each test builds the same
 * arena, runs a list of commands and looks for each expected reply in their combined output. The
 * arena is added but left disabled, so each test decides whether and when to enable it.
 */
package de.telsalor.blockyGames.jump;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;

/** Issue 4: the rules and refusals that joining, playing and leaving rest on. */
class PlayRulesTest extends StandInTest {

    /**
     * Puts stone under the spawn point, joins an operator and two players, enables the plugin and
     * adds park. It returns only the output of the extra commands.
     */
    private String arena(String... more) {
        run("setblock 0 63 0 STONE", "join Admin op", "join Steve", "join Alex", "as Admin /bgj admin setup enable",
                "as Admin /bgj admin arena add park -1 60 -2 6 70 2 0.5 64 0.5 world");
        return run(more);
    }

    @Test
    void gameItemsOnlyWhileInGame() {
        // the game items arrive 10 ticks after the start; a player who left before keeps their own inventory
        String out = arena("as Admin /bgj admin arena enable park", "pickup Steve STONE", "as Steve /bgj join park",
                "as Steve /bgj leave", "tick 10", "look Steve");
        // Stone still in slot 0 and no SUNFLOWER show that the delayed item hand-out skips a
        // player who has already left.
        assertHas(out, "[Steve] [BlockyJump] Left game", "[Steve] inventory slot 0: STONE");
        assertFalse(out.contains("SUNFLOWER"), out);
    }

    @Test
    void joinRefusals() {
        // Order matters here. The random join and the first park join run before park is enabled,
        // so they get "no arenas" and "disabled". Steve's later join succeeds, so the console's
        // forced join finds him already in a game.
        String out = arena("as Admin /bgj admin setup random", "as Steve /bgj join", "as Steve /bgj join park",
                "as Steve /bgj join nowhere", "as Admin /bgj admin arena enable park", "console bgj join park",
                "console bgj join park Nobody", "as Steve /bgj join park", "console bgj join park Steve");
        assertHas(out, "[Steve] [BlockyJump] There are no arenas yet", "[Steve] [BlockyJump] This arena is disabled",
                "[Steve] [BlockyJump] This arena doesn't exist", "[console] [BlockyJump] Console can't join game",
                "[console] [BlockyJump] Player could not be found", "[console] [BlockyJump] Player is already in a game");
    }

    @Test
    void leaveCheckAndHelpRefusals() {
        // Console forms without a name are refused. Named forms check that the player exists and
        // is in a game. Help page 9 is past the end, and Steve lacks the permission for admin help
        // and its tab completion.
        String out = arena("console bgj leave", "console bgj check", "console bgj leave Nobody", "console bgj leave Alex",
                "as Alex /bgj check", "as Steve /bgj help 9", "as Steve /bgj help foo", "as Steve /bgj help admin",
                "tab Steve /bgj admin ", "console bgj help");
        assertHas(out, "[console] [BlockyJump] Console can't leave game", "[console] [BlockyJump] Console can't teleport to checkpoint",
                "[console] [BlockyJump] Player could not be found", "[console] [BlockyJump] Player is not in a game",
                "[Alex] [BlockyJump] You are not in a game right now", "[Steve] No content", "[Steve] Command not found",
                "[Steve] No permission", "[Steve] tab: (none)", "[console] /bgj join <arena> <player> forces a player");
    }
}
