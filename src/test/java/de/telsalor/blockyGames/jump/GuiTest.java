/*
 * Clicks through the plugin's inventory menus as players would, checking each screen's title,
 * size, slot items and the messages their clicks cause. Output lines name slot, material, display
 * name and lore, so the assertions fix exact layouts; slot 0 is the back or close button on most
 * screens. arenas lays a floor and a win block and adds any number of enabled arenas sharing one
 * box. onArena opens the first arena's admin screen again before each action, so every action
 * starts from the same screen.
 */
package de.telsalor.blockyGames.jump;

import java.util.stream.IntStream;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;

/** Each inventory screen opened by a player from the server's start, its items, and its clicks. */
class GuiTest extends StandInTest {

    /** Op Steve enables the plugin and adds the enabled arenas, over a stone floor with a diamond (win) block. */
    private void arenas(String... names) {
        // Stone at 0 63 0 lies under the spawn 0 64 0, and the diamond at 0 63 3 is the win block
        // the statistics test steps onto.
        run("join Steve op", "setblock 0 63 0 STONE", "setblock 0 63 3 DIAMOND_BLOCK", "as Steve /bgj admin setup enable");
        for (String name : names)
            run("as Steve /bgj admin arena add " + name + " -5 60 -5 5 70 5 0 64 0 world", "as Steve /bgj admin arena enable " + name);
    }

    @Test
    void homeOpensEachScreenShowsCreditsAndCloses() {
        // Home is 27 slots: credits at 8, join at 11, challenge at 13, statistics at 15 and
        // administration at 26.
        assertHas(run("join Steve op", "as Steve /bgj"), "opens \"★ BlockyJump ★\" (27 slots)", "slot 8: SIGN \"BlockyJump by\"",
                "slot 11: ENDER_PEARL \"⚑ Join a game ⚑\"", "slot 13: TOTEM_OF_UNDYING", "slot 15: PLAYER_HEAD \"⌚ Statistics ⌚\"",
                "slot 26: REDSTONE_TORCH \"⚙ Administration ⚙\"");
        // Each submenu is opened from home, and slot 0 leads back home before the next one.
        assertHas(run("click Steve 11", "click Steve 0", "click Steve 13", "click Steve 0", "click Steve 15", "click Steve 0", "click Steve 26"),
                "opens \"★ BlockyJump ★ Join\"", "opens \"★ BlockyJump ★ Challenge\"", "opens \"★ BlockyJump ★ Statistics\"",
                "opens \"★ BlockyJump ★ Administration\"");
        // Slot 0 on the administration screen goes home, where slot 8 prints the credits.
        assertHas(run("click Steve 0", "click Steve 8"), "Thank you for using the plugin!");
        // On home, slot 0 is the main menu item and clicking it closes the menu.
        String closed = run("as Steve /bgj", "click Steve 0", "as Steve /bgj");
        assertHas(closed, "closes \"★ BlockyJump ★\"", "slot 0: GRASS_BLOCK \"⬧ Main menu ⬧\"");
    }

    @Test
    void joinPagesThroughArenasAndStartsTheGame() {
        // Eight arenas over pages of seven: slots 10 to 16 hold a1 to a7 and slot 26 is the next
        // arrow.
        arenas("a1", "a2", "a3", "a4", "a5", "a6", "a7", "a8");
        assertHas(run("as Steve /bgj", "click Steve 11"), "slot 10: EMERALD \"✦ a1 ✦\"", "slot 16: EMERALD \"✦ a7 ✦\"", "slot 26: ARROW");
        String next = run("click Steve 26");
        // Page two holds a8 at slot 10 and the back arrow at 18.
        assertHas(next, "slot 10: EMERALD \"✦ a8 ✦\"", "slot 18: ARROW");
        assertFalse(next.contains("a1 ✦"), next);
        assertHas(run("click Steve 18"), "slot 10: EMERALD \"✦ a1 ✦\"");
        // Clicking an arena joins it and teleports the player to its spawn.
        assertHas(run("click Steve 10"), "Joined game", "teleported to world 0.0 64.0 0.0");
    }

    @Test
    void afterARejoinTheMenuJoinsThePlayerWhoClicks() {
        arenas("park");
        // The menu was opened before the quit; after rejoining, a click in a freshly opened menu
        // must join the player who clicks.
        run("as Steve /bgj", "click Steve 11", "quit Steve", "join Steve op");
        // The Leave compass in inventory slot 5 shows the player is in the game.
        assertHas(run("as Steve /bgj", "click Steve 11", "click Steve 10", "tick 10", "look Steve"),
                "[Steve] at world 0.0 64.0 0.0", "[Steve] inventory slot 5: COMPASS \"Leave\"");
    }

    @Test
    void challengePicksArenaThenOpponentOverHeadPagesAndSendsIt() {
        arenas("park");
        // 29 opponents: 28 heads on the first page, the last one on the second
        IntStream.rangeClosed(1, 29).forEach(i -> run("join P" + i));
        assertHas(run("as Steve /bgj", "click Steve 13"), "slot 10: EMERALD \"✦ park ✦\"");
        String heads = run("click Steve 10");
        // The opponent screen is 54 slots with 28 heads in four rows of seven, slots 10 to 16, 19
        // to 25, 28 to 34 and 37 to 43; slot 53 is next.
        assertHas(heads, "(54 slots)", "slot 10: PLAYER_HEAD \"✦ P1 ✦\"", "slot 43: PLAYER_HEAD \"✦ P28 ✦\"", "slot 53: ARROW");
        // Page two holds P29 at slot 10 and the back arrow at 45.
        assertHas(run("click Steve 53"), "slot 10: PLAYER_HEAD \"✦ P29 ✦\"", "slot 45: ARROW");
        assertHas(run("click Steve 45"), "slot 10: PLAYER_HEAD \"✦ P1 ✦\"");
        // P29, reached on page two again, receives the challenge.
        assertHas(run("click Steve 53", "click Steve 10"), "[Steve] [BlockyJump] Challenge sent", "[P29] [BlockyJump] Steve challenged you in Arena park");
    }

    @Test
    void statisticsShowPersonalArenaAndServerStatsOfAPlayedGame() {
        arenas("park");
        // One game won, one lost (left)
        run("as Steve /bgj join park", "move Steve 0.5 64 3.5", "tick 1", "as Steve /bgj join park", "as Steve /bgj leave", "tick 1");
        assertHas(run("as Steve /bgj stats"), "slot 11: PLAYER_HEAD \"⬧ Personal ⬧\"", "slot 13: BOOK", "slot 15: BOOKSHELF");
        // The win came at once, so the best result is 0 sec with 0 fails.
        assertHas(run("click Steve 11"), "slot 2: IRON_INGOT \"⏹ Games played ⏹\" | 2", "slot 6: GOLD_INGOT \"⏹ Games won ⏹\" | 1",
                "slot 10: EMERALD \"✦ park ✦\" | Best: 0 sec with 0 fails");
        // Slot 13 leads to the arena rankings; clicking park shows a 54-slot board with first
        // place at slot 22.
        assertHas(run("click Steve 0", "click Steve 13", "click Steve 10"), "(54 slots)", "slot 22: PLAYER_HEAD \"1. Steve\" | In 0 sec with 0 fails",
                "slot 31: QUARTZ_PILLAR");
        // The server screen shows most played, most won and the best result per arena.
        assertHas(run("click Steve 0", "click Steve 0", "click Steve 15"), "slot 2: PLAYER_HEAD \"⏹ Most games played ⏹\" | Steve: 2 games",
                "slot 6: PLAYER_HEAD \"⏹ Most games won ⏹\" | Steve: 1 games", "slot 10: EMERALD \"✦ park ✦\" | Steve: 0 sec with 0 fails");
    }

    @Test
    void arenaAdministrationPicksOrAddsAnArenaAndStartsEditMode() {
        arenas("park");
        // The arena list shows each arena's status, and slot 22 adds a new one.
        assertHas(run("as Steve /bgj admin", "click Steve 11"), "slot 10: EMERALD \"✦ park ✦\" | Enabled", "slot 22: GOLDEN_AXE \"⨁ Add arena ⨁\"");
        // A new name typed after the prompt starts edit mode with its instructions.
        assertHas(run("click Steve 22", "as Steve newpark"), "Enter arena name in chat:", "Instructions:");
        run("quit Steve", "join Steve op"); // out of edit mode
        // The arena screen is 54 slots with the arena named at slot 4; slot 2 starts edit mode for
        // it.
        assertHas(run("as Steve /bgj admin", "click Steve 11", "click Steve 10"), "(54 slots)", "slot 4: EMERALD \"✦ Arena ✦\" | park");
        assertHas(run("click Steve 2"), "Instructions:");
    }

    /** Runs the lines on the arena screen of the first arena, opened from /bgj admin. */
    private String onArena(String... lines) {
        return run("as Steve /bgj admin", "click Steve 11", "click Steve 10") + "\n" + run(lines);
    }

    @Test
    void arenaAdministrationSetsAndRemovesValuesByChatAndRemovesTheArena() {
        arenas("park");
        // Slot 6 switches enable; park was enabled, so it becomes disabled.
        assertHas(onArena("click Steve 6"), "Arena park is now disabled");
        assertHas(onArena("click Steve 19", "as Steve 5"), "Enter the cooldown length", "Cooldown timer set");
        assertHas(onArena("click Steve 22", "as Steve 90"), "Maximum time set");
        assertHas(onArena("click Steve 23", "as Steve 3"), "Maximum amount of fails set");
        assertHas(onArena("click Steve 38", "as Steve say hi %p%"), "Enter the reward command", "Reward command set");
        // Cooldown 5 shows as 5 min, 0 sec, so it is taken in minutes; time 90 shows as 1 min, 30
        // sec, so it is taken in seconds.
        assertHas(onArena(), "slot 6: RED_BANNER", "slot 19: LIME_BED \"☑ Cooldown ☑\" | Set: 5 min, 0 sec",
                "slot 22: TNT \"☑ Maximum Time ☑\" | Set: 1 min, 30 sec", "slot 23: TNT \"☑ Maximum Fails ☑\" | Set: 3 fails",
                "slot 38: COMMAND_BLOCK \"", "say hi %p%");
        // A right click removes each value, and onArena reopens the screen between removals.
        String removed = onArena("click Steve 19 right") + onArena("click Steve 22 right") + onArena("click Steve 23 right")
                + onArena("click Steve 38 right");
        assertHas(removed, "Cooldown timer removed", "Maximum time removed", "Maximum amount of fails removed", "Reward command removed");
        assertHas(onArena(), "slot 19: RED_BED", "slot 22: TNT \"☒ Maximum Time ☒\"", "slot 38: DIAMOND \"⨁ Add reward ⨁\"");
        // Slot 25 opens a 9-slot confirmation, and its slot 0 returns to the 54-slot arena screen.
        assertHas(run("click Steve 25", "click Steve 0"), "(9 slots)", "slot 6: RED_BANNER", "(54 slots)");
        // Slot 4 confirms the removal, so joining the arena afterwards fails.
        assertHas(run("click Steve 25", "click Steve 4", "as Steve /bgj join park"), "Arena removed", "This arena doesn't exist");
    }

    @Test
    void lobbyIsSetHereAndTeleportedTo() {
        run("join Steve op", "as Steve /bgj admin");
        // Before a lobby exists the lobby screen offers only Set Lobby and no teleport pearl.
        String lobby = run("click Steve 13");
        assertHas(lobby, "slot 11: GOLDEN_AXE \"↓ Set Lobby ↓\"");
        assertFalse(lobby.contains("ENDER_PEARL"), lobby);
        assertHas(run("move Steve 10 64 -3", "click Steve 11"), "Lobby set");
        // The stored lobby is shown rounded as X:10 Y:64 Z:-3.
        assertHas(run("move Steve 0 64 0", "as Steve /bgj admin", "click Steve 13"), "slot 15: ENDER_PEARL", "X:10 Y:64 Z:-3 in world");
        assertHas(run("click Steve 15"), "teleported to world 10.0 64.0 -3.0", "Teleported to lobby");
    }

    @Test
    void settingsToggleEachValueAndOpenInitialSetup() {
        run("join Steve op", "as Steve /bgj admin setup enable");
        // After enable the settings screen shows each state as a banner: lime on, red off.
        assertHas(run("as Steve /bgj admin setup"), "slot 10: LIME_BANNER", "slot 11: RED_BANNER \"☒ Random arena ☒\"",
                "slot 13: RED_BANNER \"☒ Lobby teleport ☒\" | Always teleport to lobby when a game is finished", "slot 26: BOOK");
        // Slots 11 to 14 switch random arena, particles, lobby teleport and liquids, with the
        // screen reopened between clicks.
        assertHas(run("click Steve 11", "as Steve /bgj admin setup", "click Steve 12", "as Steve /bgj admin setup", "click Steve 13",
                "as Steve /bgj admin setup", "click Steve 14"), "A random arena will be selected", "Portals won't spawn particles",
                "Players will be teleported to the lobby", "won't be teleported back to their last checkpoint");
        assertHas(run("as Steve /bgj admin setup"), "slot 11: LIME_BANNER", "slot 12: RED_BANNER", "slot 13: LIME_BANNER", "slot 14: RED_BANNER");
        // Slot 26 opens the initial setup screen.
        assertHas(run("click Steve 26"), "opens \"★ BlockyJump ★ Initial Setup\"");
        // Slot 10 disables the plugin, after which setup opens the initial setup screen again
        // instead of the settings.
        assertHas(run("as Steve /bgj admin setup", "click Steve 10", "as Steve /bgj admin setup"), "Plugin disabled", "Initial Setup");
    }

    @Test
    void initialSetupSetsLobbyAsksForArenaEnablesAndPrintsSteps() {
        // With the plugin not yet enabled, setup opens the initial setup screen.
        String setup = run("join Steve op", "as Steve /bgj admin setup");
        assertHas(setup, "opens \"★ BlockyJump ★ Initial Setup\"", "slot 10: SUNFLOWER", "slot 12: EMERALD", "slot 16: RED_BANNER", "slot 26: BOOK");
        // Slot 10 sets the lobby at the player's position, and the step then shows as done.
        assertHas(run("click Steve 10", "as Steve /bgj admin setup"), "Lobby set", "Set Lobby ①\" | ☑ Done ☑");
        // Slot 12 starts adding an arena by asking for its name in chat.
        assertHas(run("click Steve 12"), "Enter arena name in chat:");
        assertHas(run("as Steve /bgj admin setup", "click Steve 26"), "1) Set lobby");
        assertHas(run("as Steve /bgj admin setup", "click Steve 16"), "Plugin enabled");
    }

    @Test
    void reloadIsClickedFromTheAdministrationScreen() {
        assertHas(run("join Steve op", "as Steve /bgj admin", "click Steve 26"), "closes \"★ BlockyJump ★ Administration\"", "Files reloaded");
    }

    @Test
    void errorScreenLeadsBackHome() throws ReflectiveOperationException {
        arenas("park");
        run("as Steve /bgj", "click Steve 13");
        // No click leads to a stage without a layout: the fallback is reached by setting one in the plugin's open screen
        ClassLoader plugin = Bukkit.getPluginManager().getPlugin("BlockyJump").getClass().getClassLoader();
        Object sto = plugin.loadClass("de.telsalor.blockyGames.jump.gui.GUIManager").getMethod("getGUIStorage", Player.class)
                .invoke(null, Bukkit.getPlayer("Steve"));
        Object gui = sto.getClass().getMethod("getCurrent").invoke(sto);
        // The next click on the challenge screen then renders the error screen.
        gui.getClass().getMethod("setStage", int.class).invoke(gui, 2);
        assertHas(run("click Steve 10"), "opens \"★ BlockyJump ★ Error\" (9 slots)", "slot 4: BARRIER \"❌ Something went wrong ❌\"",
                "Error GUI was triggered");
        // Slot 0 of the error screen returns to home.
        assertHas(run("click Steve 0"), "opens \"★ BlockyJump ★\" (27 slots)");
    }

    @Test
    void playerWithoutAScreensPermissionGetsItsMessage() {
        String home = run("join Alex", "as Alex /bgj");
        // Without admin permission the administration slot is a gray pane.
        assertHas(home, "slot 11: ENDER_PEARL", "slot 26: GRAY_STAINED_GLASS_PANE");
        assertHas(run("as Alex /bgj admin"), "[Alex] [BlockyJump] No permission");
        // Permission is also checked on click: with player.basic removed while home is open, the
        // join click closes the menu with the refusal.
        assertHas(run("as Alex /bgj", "perm Alex -blockyjump.player.basic", "click Alex 11"), "closes \"★ BlockyJump ★\"",
                "[Alex] [BlockyJump] No permission");
        // admin.basic opens the administration screen, but its entries stay gray without their own
        // nodes.
        assertHas(run("perm Alex blockyjump.admin.basic", "as Alex /bgj admin"), "slot 11: GRAY_STAINED_GLASS_PANE", "slot 26: GRAY_STAINED_GLASS_PANE");
        assertHas(run("perm Alex blockyjump.admin.setup", "as Alex /bgj admin setup"), "slot 13: BARRIER");
    }
}
