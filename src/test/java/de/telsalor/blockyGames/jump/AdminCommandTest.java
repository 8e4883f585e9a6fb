/*
 * Drives the admin branch of /bgj from the console and from an op player, and checks the results
 * in three places: chat output, the YAML files in the plugin folder, and later game behaviour.
 * Arena tests share setUp, which sets a lobby, enables the plugin and adds one arena that starts
 * disabled. read returns a plugin file's current text, so assertions see what was written to disk
 * and not only what was reported. GUI slots are clicked by number, so the tests also fix the
 * layout of the arena and settings screens.
 */
package de.telsalor.blockyGames.jump;

import java.io.IOException;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The admin commands /bgj admin arena|lobby|setup|open|reload and the chat input after an admin prompt. */
class AdminCommandTest extends StandInTest {

    /**
     * Lobby set, plugin enabled and the arena added (disabled) by the console; Steve is an op. Each test
     * names its own arena: the plugin's classes, and so its arena map, stay loaded from test to test.
     */
    private void setUp(String arena) {
        // The arena spans 0 60 0 to 20 70 20 with spawn 5 65 5; later tests rely on that spawn as
        // the teleport target.
        run("join Steve op", "console bgj admin lobby set 0 64 0 world", "console bgj admin setup enable",
                "console bgj admin arena add " + arena + " 0 60 0 20 70 20 5 65 5 world");
    }

    private static String read(String name) throws IOException {
        // Reads from disk on each call, so a value is checked only after the command has written
        // it.
        return Files.readString(pluginFile(name).toPath());
    }

    @Test
    void arenaCommandsChangeArenaFileAndGame() throws IOException {
        setUp("c1");
        assertTrue(read("arena.yml").contains("c1:"));
        // A freshly added arena is disabled, so a join is refused until enable.
        assertHas(run("as Steve /bgj join c1"), "This arena is disabled");
        assertHas(run("as Steve /bgj admin arena enable c1", "as Steve /bgj list"), "Arena c1 is now enabled", "- c1");
        // The %p% placeholder is stored literally in the reward command.
        assertHas(run("as Steve /bgj admin arena reward set cmd c1 give %p% diamond 1",
                "as Steve /bgj admin arena cooldown set c1 30", "as Steve /bgj admin arena max set fails c1 5",
                "as Steve /bgj admin arena max set time c1 60"),
                "Reward command set", "Cooldown timer set", "Maximum amount of fails set", "Maximum time set");
        String arena = read("arena.yml");
        assertHas(arena, "enable: true", "cmd: give %p% diamond 1", "cooldown: 30", "fails: 5", "time: 60");

        run("as Steve /bgj admin arena reward remove c1", "as Steve /bgj admin arena cooldown remove c1",
                "as Steve /bgj admin arena max remove fails c1", "as Steve /bgj admin arena max remove time c1");
        arena = read("arena.yml");
        // After each remove none of the values may be left; the fails key must be gone entirely,
        // not set to zero.
        assertFalse(arena.contains("active: cmd") || arena.contains("cooldown: 30") || arena.contains("fails") || arena.contains("time: 60"), arena);

        assertHas(run("as Steve /bgj admin arena disable c1"), "Arena c1 is now disabled");
        // Disabling hides the arena from the player list, while the admin list still shows it.
        assertFalse(run("as Steve /bgj list").contains("- c1"));
        assertHas(run("as Steve /bgj admin arena list"), "- c1");
        assertHas(run("as Steve /bgj admin arena remove c1"), "Arena removed");
        assertFalse(run("as Steve /bgj admin arena list").contains("- c1"));
        // Removal also drops the arena's section from arena.yml.
        assertFalse(read("arena.yml").contains("c1"));
    }

    @Test
    void arenaCommandsAnswerWrongArguments() {
        setUp("w1");
        assertHas(run("as Steve /bgj admin arena add w1 1 1 1 2 2 2 1 1 1 world"), "This arena name already exists");
        assertHas(run("as Steve /bgj admin arena enable nope"), "This arena doesn't exist");
        // A negative cooldown and a fractional time both fail the number check.
        assertHas(run("as Steve /bgj admin arena cooldown set w1 -5"), "Please enter a valid number");
        assertHas(run("as Steve /bgj admin arena max set time w1 1.5"), "Please enter a valid number");
        assertHas(run("as Steve /bgj admin arena max set fails nope 3"), "This arena doesn't exist");
        assertHas(run("as Steve /bgj admin arena disable w1"), "This arena is already disabled");
        // Editing needs a player; the console is refused.
        assertHas(run("console bgj admin arena edit w1"), "Console can't edit arenas");
    }

    @Test
    void chatInputAfterAdminPrompt() throws IOException {
        setUp("g1");
        String gui = "as Steve /bgj admin arena";
        // Arenas from earlier tests stay loaded and shift slot positions, so the regex finds g1's
        // slot wherever it ends up.
        Matcher m = Pattern.compile("slot (\\d+): EMERALD \"✦ g1 ✦\"").matcher(run(gui));
        assertTrue(m.find());
        String arena = "click Steve " + m.group(1);
        // Slot 19 on the arena screen prompts for the cooldown, and a non-number such as 1x is
        // rejected.
        assertHas(run(gui, arena, "click Steve 19", "as Steve 1x"), "Enter the cooldown length", "Please enter a valid number");
        // The answer 45 is taken as input and consumed, so it is never broadcast as the chat line
        // <Steve> 45.
        String answer = run(gui, arena, "click Steve 19", "as Steve 45");
        assertHas(answer, "Cooldown timer set");
        assertFalse(answer.contains("<Steve> 45"), answer);
        // Slots 22, 23 and 38 prompt for maximum time, maximum fails and the reward command in the
        // same way.
        assertHas(run(gui, arena, "click Steve 22", "as Steve 90"), "Maximum time set");
        assertHas(run(gui, arena, "click Steve 23", "as Steve 3"), "Maximum amount of fails set");
        assertHas(run(gui, arena, "click Steve 38", "as Steve say hi %p%"), "Reward command set");
        assertHas(read("arena.yml"), "cooldown: 45", "time: 90", "fails: 3", "cmd: say hi %p%");
        // With no prompt pending, plain chat is broadcast normally again.
        assertHas(run("as Steve hello"), "<Steve> hello");

        // Without an arena clicked, slot 22 on the arena list is add arena: a new name starts edit
        // mode with instructions, an existing one is refused.
        assertHas(run(gui, "click Steve 22", "as Steve g2"), "Enter arena name in chat", "Instructions:");
        assertHas(run(gui, "click Steve 22", "as Steve g1"), "This arena name already exists");
    }

    @Test
    void lobbyCommand() throws IOException {
        run("join Steve op");
        // Without coordinates, set and tp work only for a player, so the console gets both
        // refusals.
        assertHas(run("console bgj admin lobby set", "console bgj admin lobby tp"),
                "Cannot set lobby location from console", "Cannot teleport console to lobby");
        // The console form names the world; get rounds each coordinate, giving X:1 Y:64 Z:2.
        assertHas(run("console bgj admin lobby set 1 64 2 world", "console bgj admin lobby get"), "Lobby set", "X:1 Y:64 Z:2 in world");
        // A player's set stores their own position and facing: moved to 7 65 8 with yaw 90, then
        // tp from 0 64 0 lands on 7.0 65.0 8.0.
        assertHas(run("move Steve 7 65 8 90 0", "as Steve /bgj admin lobby set", "move Steve 0 64 0", "as Steve /bgj admin lobby tp"),
                "Lobby set", "teleported to world 7.0 65.0 8.0", "Teleported to lobby");
        // config.yml keeps the yaw too, so the whole location is saved.
        assertHas(read("config.yml"), "x: 7.0", "yaw: 90.0");
        // A non-numeric x fails the number check before the world is looked up.
        assertHas(run("as Steve /bgj admin lobby set a 1 2 world"), "Please enter a valid number");
        // An unknown world prints the help entry of lobby set, with its full usage.
        assertHas(run("as Steve /bgj admin lobby set 1 2 3 nowhere"), "/bgj admin lobby set <x> <y> <z> <world>");
    }

    @Test
    void setupCommandTogglesSettings() throws IOException {
        run("join Steve op");
        assertHas(run("console bgj admin setup"), "1) Set lobby");
        assertHas(run("as Steve /bgj admin setup"), "opens");
        // Each of the four options changes away from its starting state, and the messages name the
        // new state: random arena on, lobby teleport on, particles off, liquids off.
        assertHas(run("console bgj admin setup enable", "console bgj admin setup random", "console bgj admin setup lobby",
                "console bgj admin setup particles", "console bgj admin setup liquids"),
                "Plugin enabled", "A random arena will be selected", "Players will be teleported to the lobby",
                "Portals won't spawn particles", "Players won't be teleported back to their last checkpoint");
        assertHas(read("config.yml"), "enable: true", "random_arena: true", "teleport: true", "particles: false", "liquids: false");
        // An unknown option prints the usage with the valid options.
        assertHas(run("console bgj admin setup disable", "console bgj admin setup bogus"),
                "Plugin disabled", "/bgj admin setup <enable|random|lobby|particles|liquids>");
        assertTrue(read("config.yml").contains("enable: false"));
        // enable and disable set the state they name; they do not toggle it
        assertHas(run("console bgj admin setup disable"), "Plugin disabled");
        assertTrue(read("config.yml").contains("enable: false"));
    }

    @Test
    void liquidsSettingAloneDecidesAboutWater() {
        // the default action set also maps WATER to FAIL; the setting (on by default) decides
        setUp("l1");
        // Water at 8 64 8 lies inside l1; the step to 6 65 6 first puts the player on dry ground
        // so the next move is a fresh entry into the water.
        run("join Admin op", "console bgj admin arena enable l1", "setblock 8 64 8 WATER", "as Steve /bgj join l1", "move Steve 6 65 6");
        // With liquids on and no checkpoint reached, the water sends the player back to the arena
        // spawn 5 65 5.
        assertHas(run("move Steve 8 65 8"), "teleported to world 5.0 65.0 5.0");
        // Slot 14 of the settings screen turns liquids off, after which the same step into water
        // no longer teleports.
        run("as Admin /bgj admin setup", "click Admin 14", "move Steve 6 65 6");
        assertFalse(run("move Steve 8 65 8").contains("teleported"));
        // The console command turns it back on, restoring the teleport.
        run("console bgj admin setup liquids", "move Steve 6 65 6");
        assertHas(run("move Steve 8 65 8"), "teleported to world 5.0 65.0 5.0");
    }

    @Test
    void openAndReload() throws IOException {
        run("join Steve op", "join Bob");
        // open shows the menu on another player's screen, so the output line is tagged with that
        // player.
        assertHas(run("as Steve /bgj admin open Bob"), "[Bob] opens");
        assertHas(run("as Steve /bgj admin open Nobody"), "Player could not be found");

        // A message changed on disk shows that reload reads messages_en.yml again.
        Files.writeString(pluginFile("messages_en.yml").toPath(), read("messages_en.yml").replace("Files reloaded", "Read anew"));
        // An arena written straight into arena.yml becomes joinable after reload, without any
        // admin add.
        Files.writeString(pluginFile("arena.yml").toPath(), "arena:\n  r1:\n    name: r1\n    enable: true\n"
                + "    pos1: {x: 0.0, y: 60.0, z: 0.0}\n    pos2: {x: 9.0, y: 70.0, z: 9.0}\n"
                + "    spawn: {x: 2.0, y: 65.0, z: 2.0, yaw: 0.0, pitch: 0.0}\n    world: world\n    portal: {enable: false}\n");
        assertHas(run("console bgj admin reload", "as Steve /bgj list"), "Read anew", "- r1");

        // The language named in config.yml is read before the messages, through the admin menu's reload button too
        Files.writeString(pluginFile("config.yml").toPath(), read("config.yml").replace("language: en", "language: de"));
        // Slot 26 of the administration screen is the reload button.
        assertHas(run("as Steve /bgj admin", "click Steve 26"), "Dateien neu geladen");
    }

    @Test
    void adminCommandsNeedPermission() {
        // The second player has only the basic player and admin nodes and none of the subcommands'
        // own nodes.
        run("join Steve op", "join Bob", "perm Bob blockyjump.player.basic blockyjump.admin.basic");
        String out = run("as Bob /bgj admin arena add x", "as Bob /bgj admin arena list", "as Bob /bgj admin lobby set",
                "as Bob /bgj admin setup random", "as Bob /bgj admin open Steve", "as Bob /bgj admin reload");
        // Six commands give six refusals; split returns one more piece than there are matches,
        // hence 7.
        assertTrue(out.split("No permission", -1).length == 7, out);
        // The refused open must also not have shown the menu to the op.
        assertFalse(out.contains("[Steve] opens"), out);
    }
}
