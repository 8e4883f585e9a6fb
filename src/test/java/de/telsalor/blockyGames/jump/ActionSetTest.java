/*
 * Exercises action sets, the mapping from block materials to game actions kept in action_sets.yml,
 * through the admin command, the in-game edit prompts, the file on disk and real games. Each test
 * feeds scripted lines to run and checks the collected output with assertHas. editDefault is the
 * shared way into edit mode for the default set, and later tests build on what it saves. Files are
 * edited directly and then reloaded to prove the plugin reads them rather than keeping only its
 * memory.
 */
package de.telsalor.blockyGames.jump;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class ActionSetTest extends StandInTest {

    /** Steve edits "default": an emerald block is picked up, the emerald clicked, and the typed lines answer the prompts. */
    private String editDefault(String... answers) {
        // The emerald block is put into the op's inventory and slot 0 is selected, so the next use
        // acts with that block in hand.
        run("join Steve op", "as Steve /bgj admin actionset edit default", "pickup Steve EMERALD_BLOCK", "hold Steve 0");
        // Using the held block brings up the first action prompt; each answer then goes out as
        // plain chat from the same player, joined with newlines so the whole exchange can be
        // searched at once.
        String text = run("use Steve");
        for (String answer : answers) text += "\n" + run("as Steve " + answer);
        return text;
    }

    @Test
    void commandAddsListsAndRemovesSets() {
        // Completion is checked at two depths: the admin subcommands must include actionset, and
        // actionset's own completions must be exactly add, edit, remove, list in that order.
        assertHas(run("join Steve op", "tab Steve /bgj admin ", "tab Steve /bgj admin actionset "),
                "actionset", "tab: add, edit, remove, list");
        assertHas(run("as Steve /bgj admin actionset add myset"), "Action set myset added", "Click the emerald once you're done");
        assertHas(run("console bgj admin actionset list"), "- default", "- myset");
        // Four console lines in one run: a second add of myset is refused as a duplicate, edit is
        // refused because it needs a player, default is protected from removal, and myset itself
        // is removed, which the next list confirms.
        assertHas(run("console bgj admin actionset add myset", "console bgj admin actionset edit myset",
                        "console bgj admin actionset remove default", "console bgj admin actionset remove myset"),
                "This action set name already exists", "Console can't edit action sets",
                "The default action set can't be removed", "Action set removed");
        assertFalse(run("console bgj admin actionset list").contains("myset"));
    }

    @Test
    void configIsWrittenAtStartAndReadAgainOnReload() throws IOException {
        // The file already exists before any command, written at plugin start with the default set
        // that maps GOLD_BLOCK to CHECKPOINT.
        assertHas(Files.readString(pluginFile("action_sets.yml").toPath()), "default:", "GOLD_BLOCK: CHECKPOINT");
        // The file is overwritten with two sets; after the reload the list must show extra, so the
        // set names come from disk.
        Files.writeString(pluginFile("action_sets.yml").toPath(), "default:\n  WATER: FAIL\nextra:\n  STONE: SPEED\n");
        run("console bgj admin reload");
        assertHas(run("console bgj admin actionset list"), "- default", "- extra");
    }

    @Test
    void editModeAsksPerNewBlockRefusesUnknownActionsAndSaves() throws IOException {
        // The first answer, jump, is not an action and is refused; the second, launch, is
        // accepted.
        String text = editDefault("jump", "launch");
        assertHas(text, "Enter the action for Emerald Block:", "This action doesn't exist",
                "Action Launch assigned to Emerald Block", "Action set saved");
        // Splitting on the prompt and subtracting one counts prompts: one at the start and one
        // repeated after the refusal, so exactly 2; the -1 limit keeps a trailing empty piece, so
        // a prompt at the very end still counts.
        assertEquals(2, text.split("Enter the action for Emerald Block:", -1).length - 1, text);
        // The saved file holds the new mapping next to the untouched gold checkpoint.
        assertHas(Files.readString(pluginFile("action_sets.yml").toPath()), "EMERALD_BLOCK: LAUNCH", "GOLD_BLOCK: CHECKPOINT");
        // the prompt is over: in the next session chat is chat again until the emerald is clicked
        assertHas(run("as Steve /bgj admin actionset edit default", "as Steve hello"), "<Steve> hello");
    }

    @Test
    void assignedActionDrivesTheBlockInTheNextGame() {
        editDefault("launch");
        // Stone at 0 64 0 and the emerald block at 1 64 0 lie inside the arena box 0 60 -3 to 5 70
        // 3, whose spawn 0 65 0 stands on the stone.
        run("setblock 0 64 0 STONE", "setblock 1 64 0 EMERALD_BLOCK",
                "as Steve /bgj admin arena add park 0 60 -3 5 70 3 0 65 0 world",
                "as Steve /bgj admin arena enable park", "as Steve /bgj admin setup enable", "as Steve /bgj join park");
        // Stepping to 1.5 65 0.5 is standing on the emerald block; the firework launch sound shows
        // the LAUNCH action saved earlier now drives that block.
        assertHas(run("move Steve 1.5 65 0.5"), "sound: ENTITY_FIREWORK_ROCKET_LAUNCH");
    }

    @Test
    void eachArenaPlaysTheSetNamedInArenaYml() throws IOException {
        // Two separate arenas, hill around x 0 to 5 and vale around x 20 to 25, each with its
        // blocks at y 63, one below the spawn height 64.
        run("join Steve op", "as Steve /bgj admin setup enable", "setblock 1 63 0 SPONGE", "setblock 2 63 0 EMERALD_BLOCK",
                "setblock 21 63 0 GOLD_BLOCK", "setblock 22 63 0 DIAMOND_BLOCK",
                "as Steve /bgj admin arena add hill 0 60 -3 5 70 3 0 64 0 world", "as Steve /bgj admin arena enable hill",
                "as Steve /bgj admin arena add vale 20 60 -3 25 70 3 20 64 0 world", "as Steve /bgj admin arena enable vale");
        // APPEND keeps the default set already in the file and adds bouncy after it, where the
        // emerald block wins and sponge gives speed.
        Files.writeString(pluginFile("action_sets.yml").toPath(), "bouncy:\n  EMERALD_BLOCK: WIN\n  SPONGE: SPEED\n",
                StandardOpenOption.APPEND);
        // Only hill is pointed at bouncy through its action_set key in arena.yml; vale names no
        // set and stays on default.
        YamlConfiguration arenas = YamlConfiguration.loadConfiguration(pluginFile("arena.yml"));
        arenas.set("arena.hill.action_set", "bouncy");
        arenas.save(pluginFile("arena.yml"));
        // The reload makes both edited files take effect before the join.
        run("console bgj admin reload", "as Steve /bgj join hill");
        // Standing on the sponge at x 1, then looking at the player's state, shows SPEED applied.
        assertHas(run("move Steve 1.5 64 0.5", "look Steve"), "SPEED");
        // In hill the emerald block at x 2 ends the game with a win through bouncy.
        assertHas(run("move Steve 2.5 64 0.5"), "[Steve] [BlockyJump] Congratulations");
        // The 40 ticks let the finished game end before joining vale, where gold at x 21 sets a
        // checkpoint and diamond at x 22 wins under the default set.
        assertHas(run("tick 40", "as Steve /bgj join vale", "move Steve 21.5 64 0.5", "move Steve 22.5 64 0.5"),
                "[Steve] [BlockyJump] Checkpoint set", "[Steve] [BlockyJump] Congratulations");
    }
}
