/*
 * Plays through games on a strip of action blocks. Each test builds the same floor and joins
 * players, runs commands as them, and then checks the text output, player state, world blocks or
 * the stats database. prepare writes action_sets.yml before the plugin loads, so every block in
 * the strip triggers an action. Timed effects are driven by explicit tick commands, and the
 * time-limit test also waits in real time.
 */
package de.telsalor.blockyGames.jump;

import java.io.IOException;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Issue 4: joining, playing and leaving a game, one test per job. */
class PlayTest extends StandInTest {

    /** The default action set also assigns the actions that the plain default leaves out. */
    @Override
    protected void prepare() throws IOException {
        pluginFile("").mkdirs();
        // Maps block types to actions; the launch, speed, no-sprint and no-jump blocks are the
        // ones moveOverActionBlocks walks over.
        Files.writeString(pluginFile("action_sets.yml").toPath(), """
                default:
                  WATER: FAIL
                  GOLD_BLOCK: CHECKPOINT
                  DIAMOND_BLOCK: WIN
                  SLIME_BLOCK: LAUNCH
                  EMERALD_BLOCK: SPEED
                  PACKED_ICE: NO_SPRINT
                  SOUL_SAND: NO_JUMP
                """);
    }

    /** A row of blocks along x at y 63 (spawn on x 0), in the box x -1..8, y 60..70, z -2..2. */
    private String arena(String... more) {
        // The index is the x coordinate: stone under the spawn at x 0, slime at 1, water at 5, the
        // diamond win block at 7. Moving to x + 0.5 stands a player on that block.
        String[] floor = {"STONE", "SLIME_BLOCK", "EMERALD_BLOCK", "SOUL_SAND", "GOLD_BLOCK", "WATER", "PACKED_ICE", "DIAMOND_BLOCK"};
        for (int x = 0; x < floor.length; x++) run("setblock " + x + " 63 0 " + floor[x]);
        // Steve is moved to 20 64 20 before any game, so leaving, losing and winning send him back
        // there.
        run("join Admin op", "join Steve", "join Alex", "move Steve 20 64 20",
                "as Admin /bgj admin arena add park -1 60 -2 8 70 2 0.5 64 0.5 world",
                "as Admin /bgj admin arena enable park");
        return run(more);
    }

    /**
     * Reads player state that the text output doesn't show.
     */
    private Player player(String name) {
        return server.getPlayerExact(name);
    }

    @Test
    void joinCommand() {
        // The first join comes before setup enable and gets "Plugin not ready". After it, a join
        // without an arena opens the join menu.
        String out = arena("as Steve /bgj join park", "as Admin /bgj admin setup enable", "as Steve /bgj join");
        assertHas(out, "[Steve] [BlockyJump] Plugin not ready", "[Steve] opens \"★ BlockyJump ★ Join\"");
        // With random on, Steve's join without an arena puts him into park, so his explicit join
        // is refused. Alex may not force another player in, but the console may force Alex.
        out = run("close Steve", "as Admin /bgj admin setup random", "as Steve /bgj join", "as Steve /bgj join park",
                "as Alex /bgj join park Steve", "console bgj join park Alex");
        assertHas(out, "[Steve] [BlockyJump] Joined game", "[Steve] [BlockyJump] You are already in a game",
                "[Alex] [BlockyJump] No permission", "[Alex] [BlockyJump] Joined game");
        // a win starts the arena's cooldown
        out = run("as Admin /bgj admin arena cooldown set park 5", "move Steve 7.5 64 0.5", "tick 1", "as Steve /bgj join park");
        // With a cooldown of 5 set just before Steve's win, his join right after is refused with 4
        // min left.
        assertHas(out, "[Steve] [BlockyJump] Wait 4 min");
    }

    @Test
    void gameStart() {
        // The stone, damage and hunger let the test see the start clear the inventory and restore
        // health and food.
        String out = arena("as Admin /bgj admin setup enable", "pickup Steve STONE", "damage Steve 5", "hunger Steve 3",
                "as Steve /bgj join park", "tick 10", "look Steve");
        // Slots 3 to 5 hold the game items given after the 10 ticks; the sidebar lines show the
        // arena, timer and fails.
        assertHas(out, "[Steve] teleported to world 0.5 64.0 0.5", "[Steve] at world 0.5 64.0 0.5",
                "health 20.0/20.0, food 20", "inventory slot 3: SUNFLOWER", "inventory slot 4: BLAZE_ROD",
                "inventory slot 5: COMPASS", "[Steve]   park", "» Timer:", "» Fails:");
        assertFalse(out.contains("STONE"), out);
    }

    @Test
    void moveOverActionBlocks() {
        arena("as Admin /bgj admin setup enable", "as Steve /bgj join park", "tick 10");
        // Sprinting is set directly so the later isSprinting check can show the packed ice turned
        // it off.
        player("Steve").setSprinting(true);
        // x 1.5 to 3.5 crosses slime, emerald and soul sand, which give the launch sound and the
        // speed and jump effects; 6.5 is packed ice.
        String out = run("move Steve 1.5 64 0.5", "move Steve 2.5 64 0.5", "move Steve 3.5 64 0.5", "tick 1", "look Steve",
                "move Steve 6.5 64 0.5");
        assertHas(out, "sound: ENTITY_FIREWORK_ROCKET_LAUNCH", "effect SPEED", "effect JUMP");
        assertFalse(player("Steve").isSprinting());
        out = run("move Steve 4.5 64 0.5", "move Steve 5.5 64 0.5", "move Steve 4.5 64 1.5", "move Steve 4.5 64 9.5",
                "tick 10", "look Steve");
        // The checkpoint at x 4.5 is set first. The later moves end with Steve teleported back to
        // it and the sidebar showing 2 fails.
        assertHas(out, "[BlockyJump] Checkpoint set", "[Steve] teleported to world 4.5 64.0 0.5\n[Steve] sound",
                "[Steve] at world 4.5 64.0 0.5", "» Fails:\n[Steve]   2");
        assertHas(run("move Steve 7.5 64 0.5"), "[Steve] [BlockyJump] Congratulations, you won the game!");
    }

    @Test
    void limits() throws InterruptedException {
        // With max fails at 1, one step into the water at x 5 loses the game and returns Steve to
        // where he stood before joining.
        String out = arena("as Admin /bgj admin setup enable", "as Admin /bgj admin arena max set fails park 1",
                "as Steve /bgj join park", "move Steve 5.5 64 0.5", "tick 10");
        assertHas(out, "[Steve] [BlockyJump] You lost the game!", "[Steve] teleported to world 20.0 64.0 20.0");
        run("as Admin /bgj admin arena max remove fails park", "as Admin /bgj admin arena max set time park 0",
                "as Alex /bgj join park", "tick 10");
        // The time limit needs real elapsed time, so the test sleeps past a second before the tick
        // that reports the loss.
        Thread.sleep(1100);
        assertHas(run("tick 10"), "[Alex] [BlockyJump] You lost the game!");
    }

    @Test
    void winGame() throws SQLException {
        // The reward command makes the console join the winner again, with %p% as the player. The
        // stone, damage and hunger must come back after the game.
        String out = arena("as Admin /bgj admin setup enable", "as Admin /bgj admin arena reward set cmd park bgj join park %p%",
                "pickup Steve STONE", "damage Steve 5", "hunger Steve 3");
        // Level 7 checks that the experience level is also restored.
        player("Steve").setLevel(7);
        out = run("as Steve /bgj join park", "tick 10", "move Steve 7.5 64 0.5", "look Steve", "tick 10");
        assertHas(out, "[Steve] [BlockyJump] Congratulations, you won the game!", "[Steve] [BlockyJump] Time: ",
                "[Steve] teleported to world 20.0 64.0 20.0", "[Steve] health 15.0/20.0, food 3, level 7",
                "[Steve] inventory slot 0: STONE",
                // the reward: the console joins the winner again
                "[Steve] teleported to world 20.0 64.0 20.0\n[Steve] [BlockyJump] Congratulations, you won the game!",
                "[Steve] [BlockyJump] Joined game\n[Steve] sound: BLOCK_NOTE_BLOCK_CHIME\n[Steve] teleported to world 0.5 64.0 0.5");
        // Reads the SQLite file directly: the won run is stored with Steve's UUID in halves,
        // compared here by the low half.
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + pluginFile("data.db"));
             ResultSet rs = c.createStatement().executeQuery("SELECT arena, won, uuid_least FROM stats")) {
            assertTrue(rs.next());
            assertEquals("park", rs.getString("arena"));
            assertTrue(rs.getBoolean("won"));
            assertEquals(player("Steve").getUniqueId().getLeastSignificantBits(), rs.getLong("uuid_least"));
        }
        // or the lobby, where the config says so
        out = run("as Admin /bgj admin lobby set 30 64 30 world", "as Admin /bgj admin setup lobby",
                "as Alex /bgj join park", "move Alex 7.5 64 0.5");
        // After lobby set and setup lobby, a winner goes to the lobby at 30 64 30 instead of back
        // to where they were.
        assertHas(out, "[Alex] teleported to world 30.0 64.0 30.0");
    }

    @Test
    void leaveCheckAndItems() {
        arena();
        // Admin is hidden from Steve before the game (by another plugin, say); the rod still toggles the others
        player("Steve").hidePlayer(null, player("Admin"));
        // /bgj check returns Steve to the spawn, his only checkpoint so far. The rod in slot 4
        // hides the others on its first use.
        String out = run("as Admin /bgj admin setup enable", "as Steve /bgj join park", "tick 10", "move Steve 1.5 64 0.5",
                "as Steve /bgj check", "hold Steve 3", "use Steve", "hold Steve 4", "use Steve");
        assertHas(out, "[Steve] teleported to world 0.5 64.0 0.5\n[Steve] sound: BLOCK_NOTE_BLOCK_BASEDRUM\n[Steve] [BlockyJump] Teleported to checkpoint",
                "[Steve] [BlockyJump] Players hidden");
        assertFalse(player("Steve").canSee(player("Alex")));
        out = run("use Steve", "hold Steve 5", "use Steve", "as Steve /bgj leave");
        // The second use of the rod shows the players again. After leaving, the next leave gets
        // the not-in-game reply.
        assertHas(out, "[Steve] [BlockyJump] Players shown", "[Steve] teleported to world 20.0 64.0 20.0\n[Steve] [BlockyJump] Left game",
                "[Steve] [BlockyJump] You are not in a game right now");
        out = run("as Steve /bgj join park", "as Alex /bgj leave Steve", "as Admin /bgj leave Steve");
        // Alex may not force another player out, but Admin may.
        assertHas(out, "[Alex] [BlockyJump] No permission", "[Steve] [BlockyJump] Left game");
    }

    @Test
    void noChangesInGame() {
        // Each action would change the world, the inventory or the player's state. The asserts
        // check that none did, and that /help is refused while /bgj list still works.
        String out = arena("as Admin /bgj admin setup enable", "as Steve /bgj join park", "tick 10", "hold Steve 3",
                "break Steve 0 63 0", "place Steve 1 64 1 STONE", "drop Steve", "pickup Steve STONE", "damage Steve 5",
                "hunger Steve 3", "click Steve 3", "as Steve /help", "as Steve /bgj list", "look Steve");
        World world = server.getWorld("world");
        assertEquals(Material.STONE, world.getBlockAt(0, 63, 0).getType());
        assertEquals(Material.AIR, world.getBlockAt(1, 64, 1).getType());
        assertHas(out, "[Steve] [BlockyJump] This command is not allowed in the arena", "[Steve] [BlockyJump] - park",
                "health 20.0/20.0, food 20", "inventory slot 3: SUNFLOWER");
        // No STONE in the output means the pickup never reached the inventory, and no cursor line
        // means the click picked nothing up.
        assertFalse(out.contains("STONE") || out.contains("cursor"), out);
    }

    @Test
    void quitAndStop() {
        String out = arena("as Admin /bgj admin setup enable", "as Steve /bgj join park", "as Alex /bgj join park", "tick 10",
                "quit Steve");
        // Quitting ends Steve's game with the usual return teleport.
        assertHas(out, "[Steve] teleported to world 20.0 64.0 20.0\n[Steve] [BlockyJump] Left game");
        server.stop();
        // this.out holds the log of the whole run, including the stop. The stop ends Alex's game,
        // returns him to 0.5 64 0.5 and empties his inventory.
        assertHas(String.join("\n", this.out), "[Alex] teleported to world 0.5 64.0 0.5\n[Alex] [BlockyJump] Left game");
        assertTrue(player("Alex").getInventory().isEmpty());
    }

    @Test
    void listHelpAndTab() {
        // Covers help paging, the help for one command and tab completion at each argument; for
        // Admin, the player argument completes to the online names.
        String out = arena("as Steve /bgj list", "as Steve /bgj help", "as Steve /bgj help 2", "as Steve /bgj help join",
                "tab Steve /bgj ", "tab Steve /bgj j", "tab Steve /bgj join ", "tab Admin /bgj join park ");
        assertHas(out, "[Steve] [BlockyJump] BlockyJump arenas:\n[Steve] [BlockyJump] - park",
                "---[1]---", "/bgj join <arena> join a BlockyJump arena", "------------------- /bgj help 2",
                "---[2]---", "/bgj list shows a list of arenas",
                "[Steve] /bgj join \n[Steve] opens the BlockyJump Join GUI [p]\n[Steve] /bgj join <arena> \n[Steve] /bgj join <arena> <player>",
                "[Steve] tab: join, leave, check, challenge, list, stats, help\n", "[Steve] tab: join\n", "[Steve] tab: park\n",
                "[Admin] tab: Admin, Steve, Alex");
    }
}
