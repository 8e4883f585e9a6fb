/*
 * Routes every inventory click to the plugin's chest menus, telling the screen apart by the
 * clicked inventory's holder type and the action by the slot index. It first drops clicks outside
 * the window, cancels clicks on separator items and blocks all item moves by players in a game,
 * then checks permissions for the player screens and the admin screens. Each screen branch cancels
 * the click, fetches the player's GUIStorage from GUIManager and then either navigates to a new
 * screen, changes the page or stage of the current screen and reopens it through the storage, or
 * closes the window and acts: starting a game, toggling a config flag or setting a pending chat
 * input. Staged screens keep the arena or player picked in an earlier stage on the screen object
 * itself, read from NBT string tags on the clicked item.
 */
package de.telsalor.blockyGames.jump.listeners;

import de.telsalor.blockyGames.jump.BlockyJumpMain;
import de.telsalor.blockyGames.jump.addons.NBTEditor;
import de.telsalor.blockyGames.jump.arena.ArenaManager;
import de.telsalor.blockyGames.jump.arena.BlockyJumpArena;
import de.telsalor.blockyGames.jump.arena.ArenaEditMode;
import de.telsalor.blockyGames.jump.config.ConfigManager;
import de.telsalor.blockyGames.jump.game.GameManager;
import de.telsalor.blockyGames.jump.gui.AdministrationArenaGUI;
import de.telsalor.blockyGames.jump.gui.AdministrationGUI;
import de.telsalor.blockyGames.jump.gui.AdministrationInitialSetupGUI;
import de.telsalor.blockyGames.jump.gui.AdministrationLobbyGUI;
import de.telsalor.blockyGames.jump.gui.AdministrationSetupGUI;
import de.telsalor.blockyGames.jump.gui.ChallengeGUI;
import de.telsalor.blockyGames.jump.gui.ErrorGUI;
import de.telsalor.blockyGames.jump.gui.GUIManager;
import de.telsalor.blockyGames.jump.gui.GUIPendingInput;
import de.telsalor.blockyGames.jump.gui.GUIStorage;
import de.telsalor.blockyGames.jump.gui.HomeGUI;
import de.telsalor.blockyGames.jump.gui.JoinGUI;
import de.telsalor.blockyGames.jump.gui.StatisticsArenaGUI;
import de.telsalor.blockyGames.jump.gui.StatisticsGUI;
import de.telsalor.blockyGames.jump.gui.StatisticsPersonalGUI;
import de.telsalor.blockyGames.jump.gui.StatisticsServerGUI;
import de.telsalor.blockyGames.jump.legacy.LegacyMessagesManager;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.utils.Util;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;

/**
 * Holds no fields, so all menu state between clicks lives in the per-player GUIStorage objects and
 * the screen objects they hold.
 */
public class InventoryClickListener implements Listener {

    /**
     * A single handler serves all menus; the order of the early returns matters, because each
     * later branch dereferences the clicked inventory and assumes the click was not yet cancelled
     * for another reason.
     */
    @EventHandler
    public void onInventoryClick(final InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();

        // A click outside the window has no clicked inventory, so returning here keeps the
        // getClickedInventory().getHolder() calls below from running on it.
        if (e.getSlotType() == InventoryType.SlotType.OUTSIDE) {
            return;
        }

        // equals is called on the separator item rather than on the clicked one, so an empty slot
        // (null current item) simply compares false. Separator clicks are cancelled in any
        // inventory, including the player's own.
        if (GUIManager.getSeparator().equals(e.getCurrentItem())) {
            e.setCancelled(true);
            return;
        }

        // While a player is in a game, every click is cancelled, in menus and in their own
        // inventory alike, before any menu branch can run.
        if (GameManager.isPlayerInGame(p)) {
            e.setCancelled(true);
            return;
        }

        // One check covers all seven player-facing screens: without blockyjump.player.basic the
        // window closes with a no-permission message and no branch below runs. Admin screens are
        // checked separately further down.
        if ((e.getClickedInventory().getHolder() instanceof HomeGUI || e.getClickedInventory().getHolder() instanceof JoinGUI
                || e.getClickedInventory().getHolder() instanceof ChallengeGUI || e.getClickedInventory().getHolder() instanceof StatisticsGUI
                || e.getClickedInventory().getHolder() instanceof StatisticsPersonalGUI || e.getClickedInventory().getHolder() instanceof StatisticsArenaGUI
                || e.getClickedInventory().getHolder() instanceof StatisticsServerGUI) && !p.hasPermission("blockyjump.player.basic")) {
            e.setCancelled(true);
            p.closeInventory();
            Util.msg(p, MSG.PLUGIN_NO_PERMISSION);
            return;
        }

        // HomeGUI
        if (e.getClickedInventory().getHolder() instanceof HomeGUI) {
            // Cancelling before the switch keeps items in place for every slot, including slots
            // with no case, which leave the menu unchanged.
            e.setCancelled(true);

            GUIStorage sto = GUIManager.getGUIStorage(p);

            // Slot 0 ends the session, 8 shows credits, 11, 13 and 15 open join, challenge and
            // statistics, and 26 opens administration; the last four each need their own
            // permission, and without it the click does nothing and the home menu stays open.
            switch (e.getSlot()) {
                case 0:
                    // The window is closed before remove is called on the storage; the same
                    // pairing ends the session in every branch below that finishes the menu.
                    p.closeInventory();
                    sto.remove();

                    break;
                case 8:
                    p.closeInventory();
                    Util.showCredits(p);

                    break;
                case 11:
                    if (p.hasPermission("blockyjump.player.join")) {
                        sto.navigate(new JoinGUI(sto));
                    }

                    break;
                case 13:
                    if (p.hasPermission("blockyjump.player.challenge")) {
                        sto.navigate(new ChallengeGUI(sto));
                    }

                    break;
                case 15:
                    if (p.hasPermission("blockyjump.player.stats")) {
                        sto.navigate(new StatisticsGUI(sto));
                    }

                    break;
                case 26:
                    if (p.hasPermission("blockyjump.admin.basic")) {
                        sto.navigate(new AdministrationGUI(sto));
                    }

                    break;
            }
        } // JoinGUI
        else if (e.getClickedInventory().getHolder() instanceof JoinGUI) {
            e.setCancelled(true);

            GUIStorage sto = GUIManager.getGUIStorage(p);
            // The screen object comes from the storage's current entry rather than from the
            // holder, so paging state set on it carries over when the storage reopens it.
            JoinGUI gui = (JoinGUI) sto.getCurrent();

            // Passing the basic check is not enough; losing the join permission while the menu is
            // open sends the player back to HomeGUI instead of closing the window.
            if (!p.hasPermission("blockyjump.player.join")) {
                sto.navigate(new HomeGUI(sto));
                return;
            }

            ItemStack is = e.getCurrentItem();
            String arena_name = null;

            // arena_name stays null when the clicked item has no bgj_arena_name tag, for example
            // an empty slot inside the arena row; that null is what startGame then receives.
            if (NBTEditor.contains(is, "bgj_arena_name")) {
                arena_name = NBTEditor.getString(is, "bgj_arena_name");
            }

            // Paging changes the page on the same JoinGUI and reopens it through the storage
            // instead of navigating, so the screen object and its page survive. Slots 10 to 16 are
            // the row of seven arena items.
            switch (e.getSlot()) {
                case 0:
                    sto.navigate(new HomeGUI(sto));

                    break;
                case 18:
                    gui.previousPage();
                    sto.open();

                    break;
                case 26:
                    gui.nextPage();
                    sto.open();

                    break;
                // The game is started before remove is called on the storage, and the window is
                // not closed here explicitly.
                case 10: case 11: case 12: case 13: case 14: case 15: case 16:
                    gui.startGame(arena_name);
                    sto.remove();

                    break;
            }
        } // ChallengeGUI
        else if (e.getClickedInventory().getHolder() instanceof ChallengeGUI) {
            e.setCancelled(true);

            GUIStorage sto = GUIManager.getGUIStorage(p);
            ChallengeGUI gui = (ChallengeGUI) sto.getCurrent();

            if (!p.hasPermission("blockyjump.player.challenge")) {
                sto.navigate(new HomeGUI(sto));
                return;
            }

            ItemStack is = e.getCurrentItem();
            String arena_name = null;
            String player_name = null;

            // An item carries either an arena tag or a player tag, with the arena tag checked
            // first. Stage 0 items give the arena and stage 1 items give the opponent, so at most
            // one of the two names is non-null.
            if (NBTEditor.contains(is, "bgj_arena_name")) {
                arena_name = NBTEditor.getString(is, "bgj_arena_name");
            } else if (NBTEditor.contains(is, "bgj_player_name")) {
                player_name = NBTEditor.getString(is, "bgj_player_name");
            }

            // Example: in stage 0 a click on slot 12 holding arena "Sky" calls setArena("Sky"),
            // setStage(1) and reopens, now showing players; a later click on slot 20 holding
            // player "Ann" calls startChallenge("Ann"), with "Sky" still set on the same gui. Any
            // stage other than 0 or 1 leads to ErrorGUI.
            if (gui.getStage() == 0) {
                switch (e.getSlot()) {
                    case 0:
                        sto.navigate(new HomeGUI(sto));

                        break;
                    case 18:
                        gui.previousPage();
                        sto.open();

                        break;
                    case 26:
                        gui.nextPage();
                        sto.open();

                        break;
                    case 10: case 11: case 12: case 13: case 14: case 15: case 16:
                        gui.setArena(arena_name);

                        gui.setStage(1);
                        sto.open();

                        break;
                }
            } else if (gui.getStage() == 1) {
                // Stage 1 uses a larger grid: 45 and 53 are the first and last slots of the sixth
                // row at nine slots per row, so paging sits there instead of at 18 and 26.
                switch (e.getSlot()) {
                    case 0:
                        // Going back only resets the stage; setArena is not called, so the earlier
                        // arena choice stays on the gui until another arena is picked.
                        gui.setStage(0);
                        sto.open();

                        break;
                    case 45:
                        gui.previousPage();
                        sto.open();

                        break;
                    case 53:
                        gui.nextPage();
                        sto.open();

                        break;
                    // The four ranges are rows one to four without their edge columns, e.g. 19 = 2
                    // * 9 + 1 and 25 = 2 * 9 + 7, giving 28 player slots per page.
                    case 10: case 11: case 12: case 13: case 14: case 15: case 16:
                    case 19: case 20: case 21: case 22: case 23: case 24: case 25:
                    case 28: case 29: case 30: case 31: case 32: case 33: case 34:
                    case 37: case 38: case 39: case 40: case 41: case 42: case 43:
                        gui.startChallenge(player_name);
                        sto.remove();

                        break;
                }
            } else { // if ERROR
                // ErrorGUI is built from the current screen object, not from the storage, unlike
                // the other navigations.
                sto.navigate(new ErrorGUI(gui));
            }
        } // StatisticsGUI
        else if (e.getClickedInventory().getHolder() instanceof StatisticsGUI) {
            // Statistics screens send a player who lacks the stats permission back home, the same
            // way as the join and challenge screens.
            e.setCancelled(true);

            GUIStorage sto = GUIManager.getGUIStorage(p);

            if (!p.hasPermission("blockyjump.player.stats")) {
                sto.navigate(new HomeGUI(sto));
                return;
            }

            // Each of slots 11, 13 and 15 opens a separate statistics screen built on the same
            // storage; slot 0 goes back to HomeGUI.
            switch (e.getSlot()) {
                case 0:
                    sto.navigate(new HomeGUI(sto));

                    break;
                case 11:
                    sto.navigate(new StatisticsPersonalGUI(sto));

                    break;
                case 13:
                    sto.navigate(new StatisticsArenaGUI(sto));

                    break;
                case 15:
                    sto.navigate(new StatisticsServerGUI(sto));

                    break;
            }
        } // StatisticsPersonalGUI
        else if (e.getClickedInventory().getHolder() instanceof StatisticsPersonalGUI) {
            e.setCancelled(true);

            GUIStorage sto = GUIManager.getGUIStorage(p);
            // Back on slot 0 returns to StatisticsGUI rather than home, one level up.
            StatisticsPersonalGUI gui = (StatisticsPersonalGUI) sto.getCurrent();

            if (!p.hasPermission("blockyjump.player.stats")) {
                sto.navigate(new HomeGUI(sto));
                return;
            }

            switch (e.getSlot()) {
                case 0:
                    sto.navigate(new StatisticsGUI(sto));

                    break;
                case 18:
                    gui.previousPage();
                    sto.open();

                    break;
                case 26:
                    gui.nextPage();
                    sto.open();

                    break;
            }
        } //StatisticsArenaGUI
        else if (e.getClickedInventory().getHolder() instanceof StatisticsArenaGUI) {
            e.setCancelled(true);

            GUIStorage sto = GUIManager.getGUIStorage(p);
            StatisticsArenaGUI gui = (StatisticsArenaGUI) sto.getCurrent();

            if (!p.hasPermission("blockyjump.player.stats")) {
                sto.navigate(new HomeGUI(sto));
                return;
            }

            ItemStack is = e.getCurrentItem();
            String arena_name = null;

            if (NBTEditor.contains(is, "bgj_arena_name")) {
                arena_name = NBTEditor.getString(is, "bgj_arena_name");
            }

            // Same two-stage pattern as the challenge screen: stage 0 picks an arena from the
            // seven-slot row and stage 1 shows it, where only slot 0 (back to stage 0) reacts.
            if (gui.getStage() == 0) {
                switch (e.getSlot()) {
                    case 0:
                        sto.navigate(new StatisticsGUI(sto));

                        break;
                    case 18:
                        gui.previousPage();
                        sto.open();

                        break;
                    case 26:
                        gui.nextPage();
                        sto.open();

                        break;
                    case 10: case 11: case 12: case 13: case 14: case 15: case 16:
                        gui.setArena(arena_name);

                        gui.setStage(1);
                        sto.open();

                        break;
                }
            } else if (gui.getStage() == 1) {
                switch (e.getSlot()) {
                    case 0:
                        gui.setStage(0);
                        sto.open();

                        break;
                }
            } else { // if ERROR
                sto.navigate(new ErrorGUI(gui));
            }
        } // StatisticsServerGUI
        else if (e.getClickedInventory().getHolder() instanceof StatisticsServerGUI) {
            e.setCancelled(true);

            GUIStorage sto = GUIManager.getGUIStorage(p);
            // Server statistics only page through results; the page is kept on this screen object
            // between reopens.
            StatisticsServerGUI gui = (StatisticsServerGUI) sto.getCurrent();

            if (!p.hasPermission("blockyjump.player.stats")) {
                sto.navigate(new HomeGUI(sto));
                return;
            }

            switch (e.getSlot()) {
                case 0:
                    sto.navigate(new StatisticsGUI(sto));

                    break;
                case 18:
                    gui.previousPage();
                    sto.open();

                    break;
                case 26:
                    gui.nextPage();
                    sto.open();

                    break;
            }
        }

        // Runs after the player-screen chain; a player-screen click reaches here only after that
        // chain has handled it. Without blockyjump.admin.basic, admin screens send the player to
        // HomeGUI instead of closing the window.
        if ((e.getClickedInventory().getHolder() instanceof AdministrationGUI || e.getClickedInventory().getHolder() instanceof AdministrationArenaGUI
                || e.getClickedInventory().getHolder() instanceof AdministrationLobbyGUI || e.getClickedInventory().getHolder() instanceof AdministrationSetupGUI
                || e.getClickedInventory().getHolder() instanceof AdministrationInitialSetupGUI) && !p.hasPermission("blockyjump.admin.basic")) {
            e.setCancelled(true);

            GUIStorage sto = GUIManager.getGUIStorage(p);
            sto.navigate(new HomeGUI(sto));
            return;
        }

        // AdministrationGUI
        if (e.getClickedInventory().getHolder() instanceof AdministrationGUI) {
            // Each admin sub-screen also needs its own permission; without it slots 11, 13 and 15
            // do nothing and the menu stays open.
            e.setCancelled(true);

            GUIStorage sto = GUIManager.getGUIStorage(p);

            switch (e.getSlot()) {
                case 0:
                    sto.navigate(new HomeGUI(sto));

                    break;
                case 11:
                    if (p.hasPermission("blockyjump.admin.arena")) {
                        sto.navigate(new AdministrationArenaGUI(sto));
                    }

                    break;
                case 13:
                    if (p.hasPermission("blockyjump.admin.lobby")) {
                        sto.navigate(new AdministrationLobbyGUI(sto));
                    }

                    break;
                case 15:
                    if (p.hasPermission("blockyjump.admin.setup")) {
                        sto.navigate(new AdministrationSetupGUI(sto));
                    }

                    break;
                // Reload order: close and end the session, re-read the main config, then the
                // messages, then the arenas, and only then confirm with CONFIG_RELOADED.
                case 26:
                    if (p.hasPermission("blockyjump.admin.reload")) {
                        p.closeInventory();
                        sto.remove();

                        ConfigManager.readConfig();
                        BlockyJumpMain.getInstance().getMessagesManager().readConfig();
                        ArenaManager.readArenaConfig();

                        Util.msg(p, MSG.CONFIG_RELOADED);
                    }

                    break;
            }
        } // AdministrationArenaGUI
        else if (e.getClickedInventory().getHolder() instanceof AdministrationArenaGUI) {
            e.setCancelled(true);

            GUIStorage sto = GUIManager.getGUIStorage(p);
            // Stage 0 lists arenas, stage 1 edits the chosen arena, stage 2 offers its removal;
            // any other stage leads to ErrorGUI.
            AdministrationArenaGUI gui = (AdministrationArenaGUI) sto.getCurrent();

            // Losing the arena permission sends the player one level up, to AdministrationGUI,
            // rather than home.
            if (!p.hasPermission("blockyjump.admin.arena")) {
                sto.navigate(new AdministrationGUI(sto));
                return;
            }

            ItemStack is = e.getCurrentItem();
            String arena_name = null;

            if (NBTEditor.contains(is, "bgj_arena_name")) {
                arena_name = NBTEditor.getString(is, "bgj_arena_name");
            }

            if (gui.getStage() == 0) {
                switch (e.getSlot()) {
                    case 0:
                        sto.navigate(new AdministrationGUI(sto));

                        break;
                    case 18:
                        gui.previousPage();
                        sto.open();

                        break;
                    // Slot 22 closes the window but does not call remove on the storage, leaving
                    // NEW_ARENA_NAME set as pending input on it; every chat-input prompt in this
                    // handler follows this pattern.
                    case 22:
                        p.closeInventory();
                        sto.setPendingInput(GUIPendingInput.NEW_ARENA_NAME);

                        Util.msg(p, MSG.INPUT_ARENA_NAME);

                        break;
                    case 26:
                        gui.nextPage();
                        sto.open();

                        break;
                    // Picking an arena stores it on the gui before switching to stage 1, so
                    // getArena in later stages returns it.
                    case 10: case 11: case 12: case 13: case 14: case 15: case 16:
                        gui.setArena(arena_name);

                        gui.setStage(1);
                        sto.open();

                        break;
                }
            } else if (gui.getStage() == 1) {
                // The arena is read once per click from the selection made in stage 0.
                BlockyJumpArena arena = gui.getArena();

                switch (e.getSlot()) {
                    case 0:
                        gui.setStage(0);
                        sto.open();

                        break;
                    // Toggles the arena's enabled flag; e.g. an enabled arena "Sky" becomes
                    // disabled and the player reads ARENA_DISABLED with %n% replaced by "Sky".
                    case 6:
                        p.closeInventory();
                        sto.remove();

                        if (arena.isEnabled()) {
                            arena.setEnable(false);

                            Util.msg(p, MSG.ARENA_DISABLED.toString().replace("%n%", arena.getName()));
                        } else {
                            arena.setEnable(true);

                            Util.msg(p, MSG.ARENA_ENABLED.toString().replace("%n%", arena.getName()));
                        }

                        break;
                    // Slot 25 does not remove anything itself; it moves to stage 2, where removal
                    // needs a second click on slot 4.
                    case 25:
                        gui.setStage(2);
                        sto.open();

                        break;
                    case 2:
                        p.closeInventory();
                        sto.remove();

                        // Edit mode starts only after the window is closed and remove has been
                        // called on the storage.
                        new ArenaEditMode(p, gui.getArena()).start();

                        break;
                    // Slots 23, 22, 19 and 38 share one pattern: if a value is set, a left click
                    // prompts for a new value and a right click removes it and ends the session;
                    // if no value is set, any click prompts.
                    case 23:
                        p.closeInventory();

                        // "Set" means non-null for maximum fails, maximum time and reward, but
                        // greater than zero for cooldown, so a cooldown of 0 counts as unset and
                        // any click prompts for a new one.
                        if (arena.getMaxFails() != null) {
                            if (e.isLeftClick()) {
                                sto.setPendingInput(GUIPendingInput.MAX_FAILS_AMOUNT);

                                Util.msg(p, MSG.INPUT_ARENA_MAXIMUM_FAILS);
                            } else if (e.isRightClick()) {
                                sto.remove();

                                arena.removeMaxFails();

                                Util.msg(p, MSG.ARENA_MAXIMUM_FAILS_REMOVED);
                            }
                        } else {
                            sto.setPendingInput(GUIPendingInput.MAX_FAILS_AMOUNT);

                            Util.msg(p, MSG.INPUT_ARENA_MAXIMUM_FAILS);
                        }

                        break;
                    case 22:
                        p.closeInventory();

                        if (arena.getMaxTime() != null) {
                            if (e.isLeftClick()) {
                                sto.setPendingInput(GUIPendingInput.MAX_TIME_LENGTH);

                                Util.msg(p, MSG.INPUT_ARENA_MAXIMUM_TIME);
                            } else if (e.isRightClick()) {
                                sto.remove();

                                arena.removeMaxTime();

                                Util.msg(p, MSG.ARENA_MAXIMUM_TIME_REMOVED);
                            }
                        } else {
                            sto.setPendingInput(GUIPendingInput.MAX_TIME_LENGTH);

                            Util.msg(p, MSG.INPUT_ARENA_MAXIMUM_TIME);
                        }

                        break;
                    case 19:
                        p.closeInventory();

                        if (arena.getCooldown() > 0L) {
                            if (e.isLeftClick()) {
                                sto.setPendingInput(GUIPendingInput.COOLDOWN_LENGTH);

                                Util.msg(p, MSG.INPUT_ARENA_COOLDOWN);
                            } else if (e.isRightClick()) {
                                sto.remove();

                                arena.removeCooldown();

                                Util.msg(p, MSG.ARENA_COOLDOWN_REMOVED);
                            }
                        } else {
                            sto.setPendingInput(GUIPendingInput.COOLDOWN_LENGTH);

                            Util.msg(p, MSG.INPUT_ARENA_COOLDOWN);
                        }

                        break;
                    case 38:
                        p.closeInventory();

                        // The reward prompt spans three separate message lines, sent in order both
                        // for the change and for the first setting.
                        if (arena.getReward() != null) {
                            if (e.isLeftClick()) {
                                sto.setPendingInput(GUIPendingInput.REWARD_COMMAND);

                                Util.msg(p, MSG.INPUT_ARENA_REWARD_COMMAND_1);
                                Util.msg(p, MSG.INPUT_ARENA_REWARD_COMMAND_2);
                                Util.msg(p, MSG.INPUT_ARENA_REWARD_COMMAND_3);
                            } else if (e.isRightClick()) {
                                sto.remove();

                                arena.removeReward();

                                Util.msg(p, MSG.ARENA_REWARD_CMD_REMOVED);
                            }
                        } else {
                            sto.setPendingInput(GUIPendingInput.REWARD_COMMAND);

                            Util.msg(p, MSG.INPUT_ARENA_REWARD_COMMAND_1);
                            Util.msg(p, MSG.INPUT_ARENA_REWARD_COMMAND_2);
                            Util.msg(p, MSG.INPUT_ARENA_REWARD_COMMAND_3);
                        }

                        break;
                }
            } else if (gui.getStage() == 2) {
                // Slot 0 returns to stage 1 of the same arena; only slot 4 removes it.
                BlockyJumpArena arena = gui.getArena();

                switch (e.getSlot()) {
                    case 0:
                        gui.setStage(1);
                        sto.open();

                        break;
                    case 4:
                        p.closeInventory();
                        sto.remove();

                        // The session is already ended before removal; if removeArena returns
                        // false, PLUGIN_WRONG is sent instead of ARENA_REMOVED.
                        if (ArenaManager.removeArena(arena)) {
                            Util.msg(p, MSG.ARENA_REMOVED);
                        } else {
                            Util.msg(p, MSG.PLUGIN_WRONG);
                        }

                        break;
                }
            } else { // if ERROR
                sto.navigate(new ErrorGUI(gui));
            }
        } // AdministrationLobbyGUI
        else if (e.getClickedInventory().getHolder() instanceof AdministrationLobbyGUI) {
            e.setCancelled(true);

            GUIStorage sto = GUIManager.getGUIStorage(p);

            // As on the arena screen, a missing sub-permission leads back to AdministrationGUI.
            if (!p.hasPermission("blockyjump.admin.lobby")) {
                sto.navigate(new AdministrationGUI(sto));
                return;
            }

            switch (e.getSlot()) {
                case 0:
                    sto.navigate(new AdministrationGUI(sto));

                    break;
                case 11:
                    p.closeInventory();
                    sto.remove();

                    // The lobby is saved as a new Location built from the player's current world,
                    // position, yaw and pitch, so the player's facing direction is saved with it.
                    double x = p.getLocation().getX();
                    double y = p.getLocation().getY();
                    double z = p.getLocation().getZ();
                    float yaw = p.getLocation().getYaw();
                    float pitch = p.getLocation().getPitch();
                    World world = p.getLocation().getWorld();

                    ConfigManager.setLobbyLocation(new Location(world, x, y, z, yaw, pitch));

                    Util.msg(p, MSG.LOBBY_SET);

                    break;
                case 15:
                    // With no lobby location configured, slot 15 does nothing and the menu stays
                    // open.
                    if (ConfigManager.getLobbyLocation() != null) {
                        p.closeInventory();
                        sto.remove();

                        GameManager.teleportToLobby(p);

                        Util.msg(p, MSG.LOBBY_TELEPORTED);
                    }

                    break;
            }
        } // AdministrationSetupGUI
        else if (e.getClickedInventory().getHolder() instanceof AdministrationSetupGUI) {
            e.setCancelled(true);

            GUIStorage sto = GUIManager.getGUIStorage(p);

            if (!p.hasPermission("blockyjump.admin.setup")) {
                sto.navigate(new AdministrationGUI(sto));
                return;
            }

            switch (e.getSlot()) {
                case 0:
                    sto.navigate(new AdministrationGUI(sto));

                    break;
                // Slots 10 to 14 are five toggles: each reads the current flag, writes its
                // opposite and sends the message for the new value; e.g. enabled true becomes
                // false and SETUP_ENABLE_FALSE is sent.
                case 10:
                    p.closeInventory();
                    sto.remove();

                    if (ConfigManager.isEnabled()) {
                        ConfigManager.setEnable(false);

                        Util.msg(p, MSG.SETUP_ENABLE_FALSE);
                    } else {
                        ConfigManager.setEnable(true);

                        Util.msg(p, MSG.SETUP_ENABLE_TRUE);
                    }

                    break;
                case 11:
                    p.closeInventory();
                    sto.remove();

                    if (ConfigManager.isRandomArenaEnabled()) {
                        ConfigManager.setRandomArena(false);

                        Util.msg(p, MSG.SETUP_RANDOM_FALSE);
                    } else {
                        ConfigManager.setRandomArena(true);

                        Util.msg(p, MSG.SETUP_RANDOM_TRUE);
                    }

                    break;
                case 12:
                    p.closeInventory();
                    sto.remove();

                    if (ConfigManager.areParticlesEnabled()) {
                        ConfigManager.setParticles(false);

                        Util.msg(p, MSG.SETUP_PARTICLES_FALSE);
                    } else {
                        ConfigManager.setParticles(true);

                        Util.msg(p, MSG.SETUP_PARTICLES_TRUE);
                    }

                    break;
                case 13:
                    p.closeInventory();
                    sto.remove();

                    if (ConfigManager.isLobbyTeleportEnabled()) {
                        ConfigManager.setLobbyTeleport(false);

                        Util.msg(p, MSG.SETUP_TELEPORT_FALSE);
                    } else {
                        ConfigManager.setLobbyTeleport(true);

                        Util.msg(p, MSG.SETUP_TELEPORT_TRUE);
                    }

                    break;
                case 14:
                    p.closeInventory();
                    sto.remove();

                    if (ConfigManager.areLiquidsEnabled()) {
                        ConfigManager.setLiquids(false);

                        Util.msg(p, MSG.SETUP_LIQUIDS_FALSE);
                    } else {
                        ConfigManager.setLiquids(true);

                        Util.msg(p, MSG.SETUP_LIQUIDS_TRUE);
                    }

                    break;
                // Initial setup opens from here with only the setup permission, but its own check
                // below asks for three permissions.
                case 26:
                    sto.navigate(new AdministrationInitialSetupGUI(sto));

                    break;
            }
        } // InitialSetupGUI
        else if (e.getClickedInventory().getHolder() instanceof AdministrationInitialSetupGUI) {
            e.setCancelled(true);

            GUIStorage sto = GUIManager.getGUIStorage(p);

            // All three of lobby, arena and setup permissions are needed; missing any one closes
            // the window with a message instead of navigating back like the other admin screens.
            if (!p.hasPermission("blockyjump.admin.lobby") || !p.hasPermission("blockyjump.admin.arena") || !p.hasPermission("blockyjump.admin.setup")) {
                p.closeInventory();
                Util.msg(p, MSG.PLUGIN_NO_PERMISSION);
                return;
            }

            switch (e.getSlot()) {
                // Same lobby capture as on the lobby screen, then the session is ended.
                case 10:
                    p.closeInventory();
                    sto.remove();

                    double x = p.getLocation().getX();
                    double y = p.getLocation().getY();
                    double z = p.getLocation().getZ();
                    float yaw = p.getLocation().getYaw();
                    float pitch = p.getLocation().getPitch();
                    World world = p.getLocation().getWorld();

                    ConfigManager.setLobbyLocation(new Location(world, x, y, z, yaw, pitch));
                    Util.msg(p, MSG.LOBBY_SET);

                    break;
                case 12:
                    p.closeInventory();

                    // Creating the first arena uses the same pending-input prompt as the arena
                    // list, again without calling remove on the storage.
                    sto.setPendingInput(GUIPendingInput.NEW_ARENA_NAME);
                    Util.msg(p, MSG.INPUT_ARENA_NAME);

                    break;
                case 16:
                    // This slot only turns the plugin on; when it is already enabled the click
                    // does nothing.
                    if (!ConfigManager.isEnabled()) {
                        p.closeInventory();
                        sto.remove();

                        ConfigManager.setEnable(true);
                        Util.msg(p, MSG.SETUP_ENABLE_TRUE);
                    }

                    break;
                case 26:
                    p.closeInventory();
                    sto.remove();

                    // The header substitutes %p% with the plugin prefix and %v% with the version
                    // from the plugin description; it and the eight setup lines are sent with
                    // false as the second argument.
                    Util.msg(p, MSG.PLUGIN_HEADER.toString()
                            .replace("%p%", MSG.PLUGIN_PREFIX.toString())
                            .replace("%v%", BlockyJumpMain.getInstance().getDescription().getVersion()), false);

                    Util.msg(p, MSG.SETUP_LINE_1, false);
                    Util.msg(p, MSG.SETUP_LINE_2, false);
                    Util.msg(p, MSG.SETUP_LINE_3, false);
                    Util.msg(p, MSG.SETUP_LINE_4, false);
                    Util.msg(p, MSG.SETUP_LINE_5, false);
                    Util.msg(p, MSG.SETUP_LINE_6, false);
                    Util.msg(p, MSG.SETUP_LINE_7, false);
                    Util.msg(p, MSG.SETUP_LINE_8, false);

                    break;
            }
        } // ErrorGUI
        else if (e.getClickedInventory().getHolder() instanceof ErrorGUI) {
            // ErrorGUI has no permission check of its own; only slot 0 reacts, going back to
            // HomeGUI.
            e.setCancelled(true);

            GUIStorage sto = GUIManager.getGUIStorage(p);

            if (e.getSlot() == 0) {
                sto.navigate(new HomeGUI(sto));
            }
        }
    }
}
