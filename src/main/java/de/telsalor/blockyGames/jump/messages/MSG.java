/*
 * Holds every text the plugin shows as one enum constant, each carrying a dot-separated config key
 * plus a built-in English and a built-in German text. Two lookup paths exist. toString goes
 * through the BlockyJumpMain singleton to its messages manager and asks it for the text of the
 * constant. getMessage matches a language identifier against the included languages and returns
 * one of the two built-in texts, or the key when neither matches. Placeholder tokens such as %p%
 * or %v% are stored and returned exactly as written, since no method here replaces them.
 */
package de.telsalor.blockyGames.jump.messages;

import de.telsalor.blockyGames.jump.BlockyJumpMain;
import de.telsalor.blockyGames.jump.messages.MessagesManager.IncludedLanguage;

/**
 * Plugin messages with their config keys and built-in English and German texts
 */
public enum MSG {
    
    /**
     * Both languages use the same prefix text. As in nearly every text below, the § character
     * followed by one code character is a Minecraft chat formatting code, for example §l for bold
     * and §r to reset. Only the words between the codes are translated, so a maintainer editing a
     * text has to keep each § attached to its code character.
     */
    PLUGIN_PREFIX("plugin.prefix",                             "§f§l[§3§lBlockyJump§f§l]§r",             "§f§l[§3§lBlockyJump§f§l]§r"),
    /**
     * The %p% and %v% tokens stay literal in both built-in texts, and getMessage hands them back
     * unchanged, so any replacement has to happen after lookup. The two languages differ only in
     * the joining word between the token and the author name.
     */
    PLUGIN_HEADER("plugin.header",                             "§3--------- %p%§b by sampleauthor§7 v%v%§3 ---------", "§3--------- %p%§b von sampleauthor§7 v%v%§3 ---------"),
    /**
     * PLUGIN_ENABLED and SETUP_ENABLE_TRUE carry identical English and German texts but separate
     * keys. Rewording one in a messages file therefore leaves the other untouched, and the same
     * holds for PLUGIN_DISABLED and SETUP_ENABLE_FALSE.
     */
    PLUGIN_ENABLED("plugin.enabled",                            "§aPlugin enabled",                        "§aPlugin aktiviert"),
    PLUGIN_DISABLED("plugin.disabled",                           "§cPlugin disabled",                       "§cPlugin deaktiviert"),
    /**
     * A single generic permission text, with no token, shared by whatever check looks this
     * constant up. It has no per-command variant.
     */
    PLUGIN_NO_PERMISSION("plugin.no_permission",                    "§cNo permission",                         "§cKeine Berechtigung"),
    PLUGIN_WRONG("plugin.wrong",                                 "§cSomething went wrong",                  "§cEtwas ist schiefgelaufen"),
    /**
     * The %c% token sits at the very end of both texts, so whatever replaces it is appended after
     * the words "in" or "in" without extra punctuation.
     */
    PLUGIN_ERROR_GUI_TRIGGERED("plugin.error_gui_triggered",              "§cError GUI was triggered, something went wrong in %c%", "§cDie Error GUI wurde ausgelöst, etwas ist schiefgelaufen in %c%"),
    /**
     * The notice and the following PATCHED text form a pair. The first has no token, and the
     * second names a version through %v%, the same token letter used in the header and in the
     * update texts.
     */
    PLUGIN_PATCHER_NOTICED_UPDATE("plugin.patcher.noticed_update",           "§eNoticed update from older version, patching changes if necessary", "§eAktualisierung einer älteren Version erkannt, verarbeite Änderungen falls notwendig"),
    PLUGIN_PATCHER_PATCHED("plugin.patcher.patched",                  "§aPatched changes of version %v%",        "§aÄnderungen der Version %v% verarbeitet"),
    /**
     * Both texts of the failed-check message, the download-failed message and the console update
     * notice end in a colon. Standing alone, each therefore reads as an unfinished sentence.
     */
    PLUGIN_UPDATE_CHECK_FAILED("plugin.update.check_failed",               "§cCould not check for updates: ",         "§cKonnte nicht nach Updates prüfen:"),
    PLUGIN_UPDATE_CHECK_CANCELLED("plugin.update.check_cancelled",            "§cUpdate checker was cancelled",          "§cUpdate-Überprüfung abgebrochen"),
    /**
     * The console and player variants of the update notice share the %v% token but use different
     * keys under plugin.update.available. The player text adds §4 markers and a symbol on both
     * sides, while the console text does not.
     */
    PLUGIN_UPDATE_AVAILABLE_CONSOLE("plugin.update.available.console",         "§cNew update available, please update to v%v% of this plugin on SpigotMC:", "§cNeues Update verfügbar, bitte update auf die Version v%v% dieses Plugins auf SpigotMC:"),
    PLUGIN_UPDATE_AVAILABLE_PLAYER("plugin.update.available.player",          "§4[⚡] §cPlease update to §7v%v%§c on SpigotMC §4[⚡]", "§4[⚡] §cBitte update auf §7v%v%§c auf SpigotMC §4[⚡]"),
    PLUGIN_UPDATE_AUTOMATICALLY("plugin.update.automatically",             "§cA minor update is available, updating automatically...", "§cEin automatisches Update wird gestartet..."),
    /**
     * The folder path in this text is plain wording and is not read by any code in this enum.
     */
    PLUGIN_UPDATE_DOWNLOAD_CREATE_FOLDER("plugin.update.download.create_folder","§cCouldn't find nor create /plugins/update folder", "§cKonnte /plugins/update Ordner weder finden noch erstellen"),
    PLUGIN_UPDATE_DOWNLOAD_DOWNLOADING("plugin.update.download.downloading",    "§eDownloading updated plugin file...",    "§eHerunterladen der Update-Datei..."),
    PLUGIN_UPDATE_DOWNLOAD_FAILED("plugin.update.download.failed",          "§cDownload has failed:",                  "§cDer Download ist fehlgeschlagen:"),
    PLUGIN_UPDATE_DOWNLOAD_COMPLETED("plugin.update.download.completed",       "§aDownload completed, restart server to update plugin", "§aDownload abgeschlossen, starte den Server neu, um das Plugin zu aktualisieren"),
    /**
     * Unlike most texts, this one has no § code in either language. It therefore shows in whatever
     * formatting surrounds it, as do PLACEHOLDERAPI_NO_DATA, HELP_DISPLAYING and the plain GUI
     * titles further down.
     */
    PLUGIN_LINK_CLICK("plugin.link.click",                           "Click to open",                           "Zum Öffnen klicken"),
    PLUGIN_QUIT_COULD_NOT_LEAVE("plugin.quit_could_not_leave",             "§cQuitting player couldn't leave game",   "§cAbgemeldeter Spieler konnte das Spiel nicht verlassen"),
    
    /**
     * The four messages-file texts share the %l% token. CONFIG_MESSAGES_CLEANED adds %k%, so that
     * text holds two independent tokens in the same order in both languages.
     */
    CONFIG_MESSAGES_READY("config.messages.ready",                     "§aMessages ready (%l%)",                  "§aSprachdatei bereit (%l%)"),
    CONFIG_MESSAGES_FAILED("config.messages.failed",                    "§cMessages config failed (%l%)",          "§cSprachdatei fehlerhaft (%l%)"),
    CONFIG_MESSAGES_NOT_FOUND("config.messages.not_found",     "§cMessages file not found (%l%)",        "§cSprachdatei nicht gefunden (%l%)"),
    CONFIG_MESSAGES_CLEANED("config.messages.cleaned",         "§eRemoved outdated key %k% from %l%",    "§eVeralteten Schlüssel %k% aus %l% entfernt"),
    /**
     * CONFIG_READY and CONFIG_READY_SETUP sit under sibling keys, and the second adds a §c-colored
     * tail. A caller choosing between them decides whether the setup hint is shown.
     */
    CONFIG_READY("config.ready",                              "§aConfig ready",                          "§aEinstellungen bereit"),
    CONFIG_READY_SETUP("config.ready_setup",                        "§aConfig ready, §csetup needed",          "§aEinstellungen ready, §cEinrichtung benötigt"),
    CONFIG_FAILED("config.failed",                               "§cConfig failed",                         "§cEinstellungen fehlerhaft"),
    /**
     * Arena and action-set config each get a ready and a failed text with matching key shapes. For
     * example, config.arena.ready pairs with config.arena.failed.
     */
    CONFIG_ARENA_READY("config.arena.ready",                         "§aArena config ready",                    "§aArenen-Konfiguration bereit"),
    CONFIG_ARENA_FAILED("config.arena.failed",                        "§cArena config failed",                   "§cArenen-Konfiguration fehlerhaft"),
    CONFIG_ACTIONSET_READY("config.actionset.ready",           "§aAction set config ready",              "§aAktionsset-Konfiguration bereit"),
    CONFIG_ACTIONSET_FAILED("config.actionset.failed",         "§cAction set config failed",             "§cAktionsset-Konfiguration fehlerhaft"),
    /**
     * The reload confirmation is a single text with no token. The GUI reload button lists what it
     * covers separately in GUI_ADMINISTRATION_RELOAD_BOTTOM.
     */
    CONFIG_RELOADED("config.reloaded",                            "§aFiles reloaded",                        "§aDateien neu geladen"),
    
    /**
     * One ready text exists per database kind, keyed db.sqlite.ready and db.mysql.ready. Neither
     * has a failure counterpart in this enum.
     */
    DB_SQLITE_READY("db.sqlite.ready",                             "§aLocal database ready",                  "§aLokale Datenbank bereit"),
    DB_MYSQL_READY("db.mysql.ready",                              "§aMySQL database ready",                  "§aMySQL-Datenbank bereit"),
    
    PLACEHOLDERAPI_ENABLED("placeholderapi.enabled",                    "§aPlaceholderAPI enabled",                "§aPlaceholderAPI aktiviert"),
    /**
     * This is a short plain value with no § code and no token, so it can sit inside other text
     * without changing its color.
     */
    PLACEHOLDERAPI_NO_DATA("placeholderapi.no_data",                    "no data",                                 "keine Daten"),
    
    /**
     * The player texts come in pairs whose key ends in .you or .player. The .you variant addresses
     * the reader in second person, and the .player variant speaks about someone else.
     * PLAYER_NOT_FOUND is the one entry without such a pair.
     */
    PLAYER_ALREADY_PLAYING_YOU("player.already_playing.you",            "§cYou are already in a game",             "§cDu bist bereits in einem Spiel"),
    PLAYER_ALREADY_PLAYING_PLAYER("player.already_playing.player",         "§cPlayer is already in a game",           "§cSpieler ist bereits in einem Spiel"),
    PLAYER_NOT_FOUND("player.not_found",                           "§cPlayer could not be found",             "§cSpieler konnte nicht gefunden werden"),
    PLAYER_NOT_IN_GAME_YOU("player.not_in_game.you",              "§cYou are not in a game right now",       "§cDu bist gerade nicht in einem Spiel"),
    PLAYER_NOT_IN_GAME_PLAYER("player.not_in_game.player",           "§cPlayer is not in a game",               "§cSpieler ist nicht in einem Spiel"),
    
    /**
     * Text in angle brackets, such as <arena> and <player>, is literal display text and not a
     * token. Only names wrapped in percent signs follow the placeholder pattern used elsewhere.
     */
    CONSOLE_CANNOT_JOIN("console.cannot_join",                     "§cConsole can't join game, try /bgj join <arena> <player>", "§cKonsole kann keine Spiele betreten, versuche /bgj join <arena> <player>"),
    CONSOLE_CANNOT_LEAVE("console.cannot_leave",                    "§cConsole can't leave game",              "§cKonsole kann keine Spiele verlassen"),
    CONSOLE_CANNOT_CHALLENGE("console.cannot_challenge",               "§cConsole can't challenge a player",      "§cKonsole kann keine Spieler herausfordern"),
    /**
     * This text spells out the full argument order of the arena add command inside the message. If
     * that command's arguments change, both language texts here still show the old order until
     * they are edited by hand.
     */
    CONSOLE_CANNOT_EDIT("console.cannot_edit",                      "§cConsole can't edit arenas. §3Try creating a new one with §b/bgj admin arena add <name> <pos1_x> <pos1_y> <pos1_z> <pos2_x> <pos2_y> <pos2_z> <spawn_x> <spawn_y> <spawn_z> <world>", "§cKonsole kann keine Arenen bearbeiten. §3Erstelle eine neue mit §b/bgj admin arena add <name> <pos1_x> <pos1_y> <pos1_z> <pos2_x> <pos2_y> <pos2_z> <spawn_x> <spawn_y> <spawn_z> <world>"),
    CONSOLE_CANNOT_EDIT_ACTIONSETS("console.cannot_edit_actionsets", "§cConsole can't edit action sets",       "§cKonsole kann keine Aktionssets bearbeiten"),
    /**
     * Like CONSOLE_CANNOT_EDIT, this text points the console to a command form that takes explicit
     * coordinates and a world name instead of the sender's position.
     */
    CONSOLE_CANNOT_SET_LOBBY("console.cannot_set_lobby",                "§cCannot set lobby location from console, try §b/bgj admin lobby set <x> <y> <z> <world>", "§cLobby kann nicht auf den Standort gesetzt werden, versuche §b/bgj admin lobby set <x> <y> <z> <world>"),
    CONSOLE_CANNOT_TELEPORT_LOBBY("console_cannot_teleport.lobby",          "§cCannot teleport console to lobby, try /bgj admin lobby get", "§cKonsole kann nicht in die Lobby teleportiert werden, versuche /bgj admin lobby get"),
    /**
     * The checkpoint variant suggests no alternative command, unlike the lobby variant above it.
     */
    CONSOLE_CANNOT_TELEPORT_CHECKPOINT("console.cannot_teleport.checkpoint",     "§cConsole can't teleport to checkpoint",  "§cKonsole kann nicht zum Kontrollpunkt teleportiert werden"),
    
    /**
     * The general and admin variants differ only in the admin text adding a hint to the add
     * command. A caller picks one by audience, since both keys sit under arena.none.
     */
    ARENA_NONE_GENERAL("arena.none.general",                        "§cThere are no arenas yet",               "§cEs gibt noch keine Arenen"),
    ARENA_NONE_ADMIN("arena.none.admin",                          "§cThere are no arenas yet, use /bgj admin arena add to create one", "§cEs gibt noch keine Arenen, benutze /bgj admin arena add um eine neue zu erstellen"),
    /**
     * The join syntax here is fixed text, so it does not follow any change to the command name.
     */
    ARENA_SPECIFY("arena.specify",                              "§cSpecify arena: /bgj join <arena>",      "§cArena angeben: /bgj join <arena>"),
    ARENA_LIST_HEADER("arena.list.header",                         "§6BlockyJump arenas:",                    "§6BlockyJump Arenen:"),
    /**
     * The three list-entry texts are identical except for the color code before %n%: §3 for
     * general, §a for enabled and §e for disabled. The color alone tells an enabled arena from a
     * disabled one.
     */
    ARENA_LIST_ENTRY_GENERAL("arena.list.entry.general",                 "§7- §3%n%",                               "§7- §3%n%"),
    ARENA_LIST_ENTRY_ENABLED("arena.list.entry.enabled",                  "§7- §a%n%",                               "§7- §a%n%"),
    ARENA_LIST_ENTRY_DISABLED("arena.list.entry.disabled",                 "§7- §e%n%",                               "§7- §e%n%"),
    /**
     * The already-enabled and already-disabled texts have no token, while the plain enabled and
     * disabled texts name the arena through %n%.
     */
    ARENA_ALREADY_ENABLED("arena.already_enabled",                    "§cThis arena is already enabled",         "§cDiese Arena ist bereits aktiviert"),
    ARENA_ENABLED("arena.enabled",                              "§aArena %n% is now enabled",              "§aArena %n% ist nun aktiviert"),
    ARENA_ALREADY_DISABLED("arena.already_disabled",                   "§cThis arena is already disabled",        "§cDiese Arena ist bereits deaktiviert"),
    ARENA_DISABLED("arena.disabled",                             "§aArena %n% is now disabled",             "§aArena %n% ist nun deaktiviert"),
    ARENA_EXISTS("arena.exists",                                 "§cThis arena name already exists",        "§cDieser Arenen-Name existiert bereits"),
    ARENA_ADDED("arena.added",                                  "§aBlockyJump arena §e%n%§a added",        "§aBlockyJump Arena §e%n%§a erstellt"),
    /**
     * The keys arena.enable and arena.enabled differ by one letter. The first holds the hint about
     * how to enable, and the second holds the confirmation that the arena is now enabled.
     */
    ARENA_ENABLE("arena.enable",                                 "§3Enable arena in the GUI or by typing §b/bgj admin arena enable %n%", "§3Aktiviere die Arena in der GUI oder mit §b/bgj admin arena enable %n%"),
    ARENA_REMOVED("arena.removed",                                "§aArena removed",                         "§aArena gelöscht"),
    /**
     * The reward, maximum-fails, maximum-time and cooldown settings each have a set text and a
     * removed text under the same key stem. For example, arena.cooldown.set pairs with
     * arena.cooldown.removed.
     */
    ARENA_REWARD_CMD_SET("arena.reward.cmd.set",                        "§aReward command set",                    "§aBelohnungs-Befehl festgelegt"),
    ARENA_REWARD_CMD_REMOVED("arena.reward.cmd.removed",                    "§aReward command removed",                "§aBelohnungs-Befehl gelöscht"),
    ARENA_MAXIMUM_FAILS_SET("arena.maximum.fails.set",                    "§aMaximum amount of fails set",           "§aMaximale Anzahl von Fehlern festgelegt"),
    ARENA_MAXIMUM_FAILS_REMOVED("arena.maximum.fails.removed",                "§aMaximum amount of fails removed",       "§aMaximale Anzahl von Fehlern gelöscht"),
    ARENA_MAXIMUM_TIME_SET("arena.maximum.time.set",                     "§aMaximum time set",                      "§aMaximale Zeit festgelegt"),
    ARENA_MAXIMUM_TIME_REMOVED("arena.maximum.time.removed",                 "§aMaximum time removed",                  "§aMaximale Zeit gelöscht"),
    ARENA_COOLDOWN_SET("arena.cooldown.set",                            "§aCooldown timer set",                    "§aZeitsperre festgelegt"),
    ARENA_COOLDOWN_REMOVED("arena.cooldown.removed",                        "§aCooldown timer removed",                "§aZeitsperre gelöscht"),
    
    /**
     * The action-set texts mirror the arena ones, with exists, added, removed and list texts. They
     * use %n% for the name just as the arena texts do.
     */
    ACTIONSET_EXISTS("actionset.exists",                       "§cThis action set name already exists",  "§cDieser Aktionsset-Name existiert bereits"),
    ACTIONSET_ADDED("actionset.added",                         "§aAction set §e%n%§a added",             "§aAktionsset §e%n%§a erstellt"),
    ACTIONSET_NOT_FOUND("actionset.not_found",                 "§cThis action set doesn't exist",        "§cDieses Aktionsset existiert nicht"),
    /**
     * This is the only text here that names a default action set. It carries no token because it
     * always refers to that one set.
     */
    ACTIONSET_DEFAULT_CANNOT_REMOVE("actionset.default_cannot_remove", "§cThe default action set can't be removed", "§cDas Standard-Aktionsset kann nicht gelöscht werden"),
    ACTIONSET_REMOVED("actionset.removed",                     "§aAction set removed",                   "§aAktionsset gelöscht"),
    ACTIONSET_LIST_HEADER("actionset.list.header",             "§6BlockyJump action sets:",              "§6BlockyJump Aktionssets:"),
    /**
     * The entry uses the same §3 color as ARENA_LIST_ENTRY_GENERAL and has no enabled or disabled
     * variants.
     */
    ACTIONSET_LIST_ENTRY("actionset.list.entry",               "§7- §3%n%",                              "§7- §3%n%"),
    
    GAME_JOINED("game.joined",                                 "§aJoined game",                           "§aSpiel betreten"),
    /**
     * In English the checkpoint text says the checkpoint was set, while the German text says it
     * was reached. Each language phrases the same event in its own way.
     */
    GAME_CHECKPOINT_SET("game.checkpoint.set",                          "§6Checkpoint set",                        "§6Kontrollpunkt erreicht"),
    GAME_CHECKPOINT_TELEPORTED("game.checkpoint.teleported",                  "§aTeleported to checkpoint",              "§aZum Kontrollpunkt teleportiert"),
    /**
     * The three hider texts cover hidden, shown and a no-change result.
     */
    GAME_HIDER_HIDDEN("game.hider.hidden",                           "§aPlayers hidden",                        "§aSpieler versteckt"),
    GAME_HIDER_SHOWN("game.hider.shown",                            "§aPlayers shown",                         "§aSpieler sichtbar"),
    GAME_HIDER_NOTHING("game.hider.nothing",                          "§eNothing happened",                      "§eEs ist nichts passiert"),
    /**
     * GAME_ARENA_NOT_FOUND and ARENA_NONE_GENERAL are distinct cases: the first is for one named
     * arena that is missing, and the second is for having no arenas at all.
     */
    GAME_ARENA_NOT_FOUND("game.arena.not_found",                        "§cThis arena doesn't exist",              "§cDiese Arena existiert nicht"),
    GAME_ARENA_DISABLED("game.arena.disabled",                         "§cThis arena is disabled",                "§cDiese Arena ist deaktiviert"),
    /**
     * The end-of-game texts split winner and loser. The loser gets GAME_LOST_PLAYER,
     * GAME_LOST_OVER and GAME_LOST_WINNER, the last of which carries the %w% token.
     */
    GAME_WON_CONGRATULATIONS("game.won.congratulations",                   "§6Congratulations, you won the game!",    "§6Herzlichen Glückwunsch, du hast das Spiel gewonnen!"),
    GAME_LOST_PLAYER("game.lost.player",                             "§cYou lost the game!",                    "§cDu hast das Spiel verloren!"),
    GAME_LOST_OVER("game.lost.over",                               "§6The game is over!",                     "§6Das Spiel ist vorbei!"),
    GAME_LOST_WINNER("game.lost.winner",                             "§aThe winner is §6%w%",                   "§aDer Gewinner ist §6%w%"),
    /**
     * %t% and %f% sit in separate §b-colored slots. With 83 and 2 in their place, the English text
     * would read "Time: 83 Fails: 2" apart from the color codes.
     */
    GAME_END_STATS("game.end.stats",                              "§3Time: §b%t%§3 Fails: §b%f%",            "§3Zeit: §b%t%§3 Fehler: §b%f%"),
    GAME_LEFT("game.left",                                   "§aLeft game",                             "§aSpiel verlassen"),
    GAME_NOT_READY("game.not_ready",                              "§cPlugin not ready",                      "§cPlugin nicht bereit"),
    /**
     * %t% here is the remaining wait shown inline, and it needs no unit word because the text
     * around it has none.
     */
    GAME_WAIT("game.wait",                                   "§cWait %t% before playing again",         "§cWarte %t% bevor du wieder spielen kannst"),
    /**
     * The leave command is written into the text, so players are told the one way out without a
     * second message.
     */
    GAME_COMMAND_NOT_ALLOWED("game.command_not_allowed",               "§cThis command is not allowed in the arena. To leave, type /bgj leave", "§cDieser Befehl ist in der Arena nicht erlaubt. Um sie zu verlassen, benutze /bgj leave"),
    
    CHALLENGE_ALREADY_CHALLENGED("challenge.already_challenged",           "§cYou already challenged this player",    "§cDu hast diesen Spieler bereits herausgefordert"),
    /**
     * The tokens %p% and %a% are matched by name, not by position, so a translation could reorder
     * them. Both built-in texts keep %p% first.
     */
    CHALLENGE_CHALLENGED("challenge.challenged",                    "§3%p% §6challenged you in Arena §b%a%",   "§3%p% §6hat dich herausgefordert in der Arena §b%a%"),
    /**
     * The accept and decline subcommands are literal in the text, and neither language has a token
     * here.
     */
    CHALLENGE_OPTIONS("challenge.options",                      "§7Your options: §b/bgj challenge accept§7 or §b/bgj challenge decline", "§7Deine Möglichkeiten: §b/bgj challenge accept§7 oder §b/bgj challenge decline"),
    CHALLENGE_SENT("challenge.sent",                           "§aChallenge sent, waiting for answer",    "§aHerausforderung abgeschickt, warte auf Antwort"),
    /**
     * The challenge texts come in sender and receiver pairs. For example,
     * challenge.player.accepted tells the challenger using %p%, while challenge.accepted confirms
     * to the one who answered.
     */
    CHALLENGE_PLAYER_ACCEPTED("challenge.player.accepted",             "§a%p% accepted your challenge",            "§a%p% hat deine Herausforderung angenommen"),
    CHALLENGE_ACCEPTED("challenge.accepted",                       "§aChallenge accepted",                    "§aHerausforderung angenommen"),
    CHALLENGE_PLAYER_DECLINED("challenge.player.declined",             "§c%p% declined your challenge",           "§c%p% hat deine Herausforderung abgelehnt"),
    CHALLENGE_DECLINED("challenge.declined",                       "§aChallenge declined",                    "§aHerausforderung abgelehnt"),
    CHALLENGE_NO_CHALLENGES("challenge.no_challenges",                 "§cYou don't have any pending challenges", "§cDu hast keine ausstehenden Herausforderungen"),
    /**
     * This is a self-target refusal with no token, separate from CHALLENGE_ALREADY_CHALLENGED for
     * a repeated challenge.
     */
    CHALLENGE_CANNOT_CHALLENGE_YOURSELF("challenge.cannot_challenge_yourself",   "§cYou can't challenge yourself",           "§cDu kannst dich nicht selbst herausfordern"),
    
    /**
     * The hours and minutes pieces end in a comma and a space, while the seconds piece does not.
     * Joined in order with 1, 5 and 30 in place of %h%, %m% and %s%, the English pieces read "1 h,
     * 5 min, 30 sec" and the German ones read "1 h, 5 min, 30 s".
     */
    TIME_STOPWATCH_HOURS("time.stopwatch.hours",                     "%h% h, ",                                 "%h% h, "),
    TIME_STOPWATCH_MINUTES("time.stopwatch.minutes",                   "%m% min, ",                               "%m% min, "),
    /**
     * Only the seconds unit differs between languages ("sec" against "s"), so the German stopwatch
     * is shorter by two characters.
     */
    TIME_STOPWATCH_SECONDS("time.stopwatch.seconds",                   "%s% sec",                                 "%s% s"),
    
    /**
     * The portal hologram texts carry no English-only wording in the arena line. Only the type
     * line and the leaderboard lines are translated.
     */
    HOLOGRAM_PORTAL_ARENA("hologram.portal.arena",                     "§l§6✦ %a% ✦",                             "§l§6✦ %a% ✦"),
    HOLOGRAM_PORTAL_TYPE("hologram.portal.type",                      "§a▼ Classic Parkour§7 - §aJoin here ▼",   "§a▼ Klassischer Parkour§7 - §aHier beitreten ▼"),
    HOLOGRAM_PORTAL_LEADERBOARD_HEAD("hologram.portal.leaderboard.head",          "§7+----- §bLeaderboard§7 -----+",         "§7+----- §bBestenliste§7 -----+"),
    /**
     * The line text holds four tokens. Here %n% follows "#", which reads as a rank, while in
     * ARENA_LIST_ENTRY_GENERAL the same %n% stands where a name is listed. Token letters are
     * therefore read per message and carry no single meaning across this enum.
     */
    HOLOGRAM_PORTAL_LEADERBOARD_LINE("hologram.portal.leaderboard.line",          "§e#%n% §6%p%§7 in §a%t%§7 with §c%f% fails", "§e#%n% §6%p%§7 in §a%t%§7 mit §c%f% Fehlern"),
    
    /**
     * The scoreboard texts come in head and line pairs. Each head is a fixed gray label, and each
     * line is a §b-colored token.
     */
    SCOREBOARD_ARENA_HEAD("scoreboard.arena.head",                    "§7» Arena:",                              "§7» Arena:"),
    SCOREBOARD_ARENA_LINE("scoreboard.arena.line",                    "§b%n%",                                   "§b%n%"),
    SCOREBOARD_TIMER_HEAD("scoreboard.timer.head",                    "§7» Timer:",                              "§7» Zeit:"),
    SCOREBOARD_TIMER_LINE("scoreboard.timer.line",                    "§b%t%",                                   "§b%t%"),
    /**
     * SCOREBOARD_TIMER_MAX_LINE has the same text as SCOREBOARD_TIMER_LINE but its own key, so the
     * two can be styled differently in a messages file.
     */
    SCOREBOARD_TIMER_MAX_LINE("scoreboard.timer_max.line",                "§b%t%",                                   "§b%t%"),
    SCOREBOARD_FAILS_HEAD("scoreboard.fails.head",                    "§7» Fails:",                              "§7» Fehler:"),
    SCOREBOARD_FAILS_LINE("scoreboard.fails.line",                    "§b%f%",                                   "§b%f%"),
    /**
     * The max variant adds " / %m%" after the fails count. With 3 and 10 in place of %f% and %m%,
     * it reads "3 / 10".
     */
    SCOREBOARD_FAILS_MAX_LINE("scoreboard.fails_max.line",                "§b%f% / %m%",                             "§b%f% / %m%"),
    SCOREBOARD_FAILS_TIMEOUT("scoreboard.fails.timeout",                 "§cTime out",                              "§cZeit abgelaufen"),
    
    /**
     * Item display names are grouped by use: three for in-game items and four for edit mode. Each
     * starts with a color code, §2 or §c.
     */
    ITEM_GAME_CHECKPOINT("item.game.checkpoint",                      "§2Checkpoint",                            "§2Kontrollpunkt"),
    ITEM_GAME_HIDE("item.game.hide",                            "§2Hide Players",                          "§2Spieler verstecken"),
    ITEM_GAME_LEAVE("item.game.leave",                           "§cLeave",                                 "§cVerlassen"),
    ITEM_EDIT_BOUNDS("item.edit.bounds",                          "§2Arena Bounds",                          "§2Arena-Grenzen"),
    ITEM_EDIT_SPAWN("item.edit.spawn",                           "§2Set Spawn",                             "§2Startpunkt festlegen"),
    ITEM_EDIT_PORTAL("item.edit.portal",                          "§2Set Portal",                            "§2Portal-Standort festlegen"),
    ITEM_EDIT_FINISH("item.edit.finish",                          "§2Finish",                                "§2Fertigstellen"),
    
    /**
     * The personal stats header uses %p% for the player shown, while the next text,
     * STATS_PERSONAL_AMOUNTS, uses %p% after "Games played:". This is another place where one
     * token letter fills different slots in different messages.
     */
    STATS_PERSONAL_HEADER("stats.personal.header",                  "§7------ §f§l[§3§lStats§f§l] §b%p%§7 ------", "§7---- §f§l[§3§lStatistiken§f§l] §b%p%§7 ----"),
    STATS_PERSONAL_AMOUNTS("stats.personal.amounts",                 "§3Games played: §b%p%§7 - §3Won: §b%w%",   "§3Spiele gespielt: §b%p%§7 - §3Gewonnen: §b%w%"),
    /**
     * The fail count is written as "fail(s)" and "Fehler(n)", so one text serves both singular and
     * plural.
     */
    STATS_PERSONAL_LIST("stats.personal.list",                    "§7- §3%n%§7 in §b%t%§7 with §b%f%§7 fail(s)", "§7- §3%n%§7 in §b%t%§7 mit §b%f%§7 Fehler(n)"),
    /**
     * The console is pointed to the help for the stats command rather than given a stats result.
     */
    STATS_PERSONAL_CONSOLE_DOES_NOT_HAVE("stats.personal.console_does_not_have","§cConsole doesn't have personal stats, try §b/bgj help stats", "§cKonsole hat keine persönlichen Statistiken, versuche §b/bgj help stats"),
    
    /**
     * This is shown in place of server stats, and it has no token.
     */
    STATS_SERVER_NO_DATA("stats.server.no_data",                     "§cNot enough data, try again later",      "§cNicht genug Daten, versuche es später nochmal"),
    /**
     * The German header uses 13 dashes on each side instead of 15, around its longer word for
     * stats. The English and German headers therefore differ in dash count, not only in wording.
     */
    STATS_SERVER_HEADER("stats.server.header",                    "§7--------------- §f§l[§3§lStats§f§l] §bServer§7 ---------------", "§7------------- §f§l[§3§lStatistiken§f§l] §bServer§7 -------------"),
    /**
     * In the most-played and most-won texts, %p% comes first and %a% sits in parentheses after it.
     * In these two texts %a% fills the count slot, unlike in STATS_SERVER_LIST where %a% is
     * followed by a colon and precedes %p%.
     */
    STATS_SERVER_MOST_PLAYED("stats.server.most.played",               "§3Most games played: §b%p% (%a%)",        "§3Meiste Spiele gespielt: §b%p% (%a%)"),
    STATS_SERVER_MOST_WON("stats.server.most.won",                  "§3Most games won: §b%p% (%a%)",           "§3Meiste Spiele gewonnen: §b%p% (%a%)"),
    STATS_SERVER_LIST("stats.server.list",                      "§7- §3%a%: §b%p%§7 in §b%t%§7 with §b%f%§7 fail(s)", "§7- §3%a%: §b%p%§7 in §b%t%§7 mit §b%f%§7 Fehler(n)"),

    /**
     * The German arena header uses 8 dashes on each side against the English 10, the same trade as
     * in the server header.
     */
    STATS_ARENA_HEADER("stats.arena.header",                     "§7---------- §f§l[§3§lStats§f§l] §b%a%§7 ----------", "§7-------- §f§l[§3§lStatistiken§f§l] §b%a%§7 --------"),
    /**
     * %i% leads the line followed by a closing parenthesis, so each entry reads like "1) " before
     * the player token.
     */
    STATS_ARENA_LIST("stats.arena.list",                       "§7%i%) §3%p%§7 in §b%t%§7 with §b%f%§7 fail(s)", "§7%i%) §3%p%§7 in §b%t%§7 mit §b%f%§7 Fehler(n)"),
    
    /**
     * %i% appears twice, once on each side of the title. If it is replaced, both copies have to be
     * replaced for the header to stay symmetric.
     */
    HELP_LIST_HEADER("help.list.header",                       "§3---§7[%i%]§3--- %p%§b by sampleauthor§7 v%v% §3---§7[%i%]§3---", "§3---§7[%i%]§3--- %p%§b von sampleauthor§7 v%v% §3---§7[%i%]§3---"),
    HELP_LIST_ENTRY("help.list.entry",                        "§3%c% §7%d%",                             "§3%c% §7%d%"),
    /**
     * The footer with a command carries %p% inside the help command, while HELP_LIST_FOOTER_END is
     * a plain rule of the same style with no token.
     */
    HELP_LIST_FOOTER_CMD("help.list.footer.cmd",                  "§3------------------- §b/bgj help %p%§3 -------------------", "§3------------------- §b/bgj help %p%§3 -------------------"),
    HELP_LIST_FOOTER_END("help.list.footer.end",                  "§3--------------------------------------------------", "§3--------------------------------------------------"),
    /**
     * The single-command view splits command and description into two texts, HELP_SINGLE_CMD with
     * %c% and HELP_SINGLE_DESCRIPTION with %d%, whereas HELP_LIST_ENTRY puts both on one line.
     */
    HELP_SINGLE_CMD("help.single.cmd",                        "§3§l%c%",                                 "§3§l%c%"),
    HELP_SINGLE_DESCRIPTION("help.single.description",               "§7%d%",                                   "§7%d%"),
    HELP_SINGLE_FOOTER("help.single.footer",                     "§3-------------------- §7/bgj help§3 --------------------", "§3-------------------- §7/bgj help§3 --------------------"),
    /**
     * The options text joins %c% and %o% with no space between them, so any separator has to come
     * from the values put there.
     */
    HELP_OPTIONS("help.options",                            "§3%c%§b%o%",                              "§3%c%§b%o%"),
    HELP_NO_CONTENT("help.no_content",                          "§cNo content",                            "§cKein Inhalt"),
    HELP_FOR_HELP("help.for_help",                             "§7For help, type §b/bgj help",            "§7Für Hilfe, benutze §b/bgj help"),
    HELP_NOT_FOUND("help.not_found",                            "§cCommand not found, try §b/bgj help",    "§cBefehl nicht gefunden, versuche §b/bgj help"),
    HELP_DISPLAYING("help.displaying",                           "Displaying help:",                        "Zeige Hilfe:"),

    /**
     * The five arena instruction lines are separate constants with numbered keys,
     * edit_mode.instructions.line.1 to .5. Adding a line needs a new constant, since nothing here
     * builds the list from a count.
     */
    EDIT_MODE_ARENA_INSTRUCTIONS_LINE_1("edit_mode.instructions.line.1",        "§3Instructions:",                        "§3Anleitung:"),
    EDIT_MODE_ARENA_INSTRUCTIONS_LINE_2("edit_mode.instructions.line.2",        "§7- Left click with §bgolden axe§7 on two boundary blocks to §bselect arena", "§7- Linksklick mit §bgoldener Axt§7 auf zwei Eckblöcke, um die §bArena festzulegen"),
    EDIT_MODE_ARENA_INSTRUCTIONS_LINE_3("edit_mode.instructions.line.3",        "§7- Stand where you want the §barena spawn§7 to be and left click with §bstick", "§7- Stelle dich auf den §bStartpunkt§7 und mache einen Linksklick mit dem §bStock"),
    EDIT_MODE_ARENA_INSTRUCTIONS_LINE_4("edit_mode.instructions.line.4",        "§7- If you want to set a §bportal§7, stand where you want it to be and left click with §brod", "§7- Wenn du ein §bPortal§7 erzeugen möchtest, stelle dich auf die Position und klicke mit der §bRute"),
    EDIT_MODE_ARENA_INSTRUCTIONS_LINE_5("edit_mode.instructions.line.5",        "§7- Click the §bemerald§7 once you're §adone", "§7- Klicke auf den §bSmaragden§7 wenn du §afertig§7 bist"),
    EDIT_MODE_BOUNDS_SET("edit_mode.bounds.set",                    "§aArena boundaries set",                  "§aArena-Grenzen festgelegt"),
    EDIT_MODE_BOUNDS_FIRST("edit_mode.bounds.first",                  "§aFirst position set, select second position", "§aErste Ecke festgelegt, wähle zweite Ecke"),
    EDIT_MODE_SPAWN_SET("edit_mode.spawn.set",                        "§aSpawn set",                             "§aStartpunkt festgelegt"),
    EDIT_MODE_PORTAL_DISABLED("edit_mode.portal.disabled",                 "§aArena portal disabled",                 "§aArena-Portal deaktiviert"),
    EDIT_MODE_PORTAL_SET("edit_mode.portal.set",                       "§aJoin portal set",                       "§aArena-Portal festgelegt"),
    EDIT_MODE_FINISHED("edit_mode.finished",                         "§aArena setup finished",                  "§aArena-Einrichtung fertiggestellt"),
    EDIT_MODE_CANCELLED("edit_mode.cancelled",                        "§cArena setup cancelled",                 "§cArena-Einrichtung abgebrochen"),
    /**
     * The action-set instruction keys nest under edit_mode.actionset, so they do not collide with
     * the arena lines under edit_mode.instructions even though both are numbered 1 to 5.
     */
    EDIT_MODE_ACTIONSET_INSTRUCTIONS_LINE_1("edit_mode.actionset.instructions.line.1", "§3Instructions:",                        "§3Anleitung:"),
    EDIT_MODE_ACTIONSET_INSTRUCTIONS_LINE_2("edit_mode.actionset.instructions.line.2", "§7- Each §bnamed item§7 in your inventory keeps its action", "§7- Jedes §bbenannte Item§7 in deinem Inventar behält seine Aktion"),
    EDIT_MODE_ACTIONSET_INSTRUCTIONS_LINE_3("edit_mode.actionset.instructions.line.3", "§7- Put §bblocks§7 into your inventory to give them an action", "§7- Lege §bBlöcke§7 in dein Inventar, um ihnen eine Aktion zuzuweisen"),
    EDIT_MODE_ACTIONSET_INSTRUCTIONS_LINE_4("edit_mode.actionset.instructions.line.4", "§7- Take an item out of your inventory to §cremove§7 its action", "§7- Nimm ein Item aus deinem Inventar, um seine Aktion zu §centfernen"),
    EDIT_MODE_ACTIONSET_INSTRUCTIONS_LINE_5("edit_mode.actionset.instructions.line.5", "§7- Click the §bemerald§7 once you're §adone", "§7- Klicke auf den §bSmaragden§7 wenn du §afertig§7 bist"),
    EDIT_MODE_ACTIONSET_ASSIGN("edit_mode.actionset.assign",   "§3Assign an action to each new block in the chat", "§3Weise jedem neuen Block im Chat eine Aktion zu"),
    /**
     * %m% names the block in ENTER_ACTION and again in ASSIGNED. ASSIGNED also carries %a% for the
     * action, and the German text places %a% before %m% just as the English one does.
     */
    EDIT_MODE_ACTIONSET_ENTER_ACTION("edit_mode.actionset.enter_action", "§3Enter the action for §b%m%§3:",        "§3Gebe die Aktion für §b%m%§3 ein:"),
    /**
     * %o% takes the whole option list in one token.
     */
    EDIT_MODE_ACTIONSET_ENTER_OPTIONS("edit_mode.actionset.enter_options", "§7Options: %o%",                         "§7Möglichkeiten: %o%"),
    EDIT_MODE_ACTIONSET_ACTION_NOT_FOUND("edit_mode.actionset.action_not_found", "§cThis action doesn't exist",            "§cDiese Aktion existiert nicht"),
    EDIT_MODE_ACTIONSET_ASSIGNED("edit_mode.actionset.assigned", "§aAction §e%a%§a assigned to §e%m%",     "§aAktion §e%a%§a dem Block §e%m%§a zugewiesen"),
    EDIT_MODE_ACTIONSET_DONE("edit_mode.actionset.done",       "§aAction set saved",                     "§aAktionsset gespeichert"),
    
    /**
     * SETUP_FINISH_SETUP blocks a command until setup is done, and SETUP_REQUIRED names the setup
     * command. Both are single lines separate from the numbered guide below.
     */
    SETUP_FINISH_SETUP("setup.finish_setup",                       "§cFinish setup before using this command","§cBeende die Einrichtung bevor du diesen Befehl benutzt"),
    SETUP_REQUIRED("setup.required",                            "§eSetup BlockyJump §b/bgj admin setup",     "§eRichte BlockyJump ein §b/bgj admin setup"),
    SETUP_LINE_1("setup.line.1",                               "§71) §3Set lobby",                        "§71) §3Lobby festlegen"),
    SETUP_LINE_2("setup.line.2",                               "§b    /bgj admin lobby set",               "§b    /bgj admin lobby set"),
    SETUP_LINE_3("setup.line.3",                               "§72) §3Create arena",                     "§72) §3Arena erstellen"),
    SETUP_LINE_4("setup.line.4",                               "§b    /bgj admin arena add <name>",        "§b    /bgj admin arena add <name>"),
    SETUP_LINE_5("setup.line.5",                               "§73) §3Optional",                         "§73) §3Optional"),
    SETUP_LINE_6("setup.line.6",                               "§7    Tweak settings, create join signs, ...", "§7    Einstellungen anpassen, Schilder erstellen, ..."),
    SETUP_LINE_7("setup.line.7",                               "§74) §3Enable plugin",                    "§74) §3Plugin aktivieren"),
    SETUP_LINE_8("setup.line.8",                               "§b    /bgj admin setup enable",            "§b    /bgj admin setup enable"),
    
    /**
     * The settings toggles come as false and true pairs under setup.<name>. Each true or false
     * text describes the behavior that follows, not the act of switching.
     */
    SETUP_ENABLE_FALSE("setup.enable.false",                       "§aPlugin disabled",                       "§aPlugin deaktiviert"),
    SETUP_ENABLE_TRUE("setup.enable.true",                        "§aPlugin enabled",                        "§aPlugin aktiviert"),
    SETUP_RANDOM_FALSE("setup.random.false",                       "§aA list of arenas will be shown when none is specified", "§aEine Liste der Arenen wird angezeigt, wenn keine angegeben ist"),
    SETUP_RANDOM_TRUE("setup.random.true",                        "§aA random arena will be selected when none is specified", "§aEine zufällige Arena wird ausgewählt, wenn keine angegeben ist"),
    SETUP_TELEPORT_FALSE("setup.teleport.false",                     "§aPlayers will be teleported back to their previous location", "§aSpieler werden nach dem Spiel zu ihrer letzten Position teleportiert"),
    /**
     * The teleport pair names the two destinations after a game: the lobby for true, and the
     * previous location for false.
     */
    SETUP_TELEPORT_TRUE("setup.teleport.true",                      "§aPlayers will be teleported to the lobby","§aSpieler werden nach dem Spiel in die Lobby teleportiert"),
    SETUP_PARTICLES_FALSE("setup.particles.false",                    "§aPortals won't spawn particles",         "§aPortale erzeugen keine Partikel"),
    SETUP_PARTICLES_TRUE("setup.particles.true",                     "§aPortals will spawn particles",          "§aPortale erzeugen Partikel"),
    /**
     * The liquids pair describes a return to the last checkpoint on contact. Both texts keep the
     * same sentence and differ only by "won't" and "nicht".
     */
    SETUP_LIQUIDS_FALSE("setup.liquids.false",                      "§aPlayers won't be teleported back to their last checkpoint on contact with liquids","§aSpieler werden beim Kontakt mit Flüssigkeiten nicht zum letzten Kontrollpunkt teleportiert"),
    SETUP_LIQUIDS_TRUE("setup.liquids.true",                       "§aPlayers will be teleported back to their last checkpoint on contact with liquids","§aSpieler werden beim Kontakt mit Flüssigkeiten zum letzten Kontrollpunkt teleportiert"),
    
    /**
     * LOBBY_LOCATION_ENTRY and GUI_ADMINISTRATION_LOBBY_TELEPORT_BOTTOM share the four tokens %x%,
     * %y%, %z% and %w%. Only the chat version colors each value separately.
     */
    LOBBY_SET("lobby.set",                                   "§aLobby set",                             "§aLobby festgelegt"),
    LOBBY_LOCATION_HEADER("lobby.location.header",                    "§6Lobby location:",                       "§6Lobby-Position:"),
    LOBBY_LOCATION_ENTRY("lobby.location.entry",                     "§3X:§b%x%§3 Y:§b%y%§3 Z:§b%z%§3 in §b%w%", "§3X:§b%x%§3 Y:§b%y%§3 Z:§b%z%§3 in §b%w%"),
    LOBBY_TELEPORTED("lobby.teleported",                           "§aTeleported to lobby",                   "§aIn die Lobby teleportiert"),
    
    /**
     * Each input prompt asks for a value typed in chat. The cooldown prompt asks for minutes and
     * the maximum-time prompt asks for seconds, so the two ask for different units.
     */
    INPUT_ARENA_NAME("input.arena.name",                           "§3Enter arena name in chat:",             "§3Gebe den Arena-Namen in den Chat ein:"),
    INPUT_ARENA_COOLDOWN("input.arena.cooldown",                        "§3Enter the cooldown length in minutes in the chat:", "§3Gebe die Dauer der Zeitsperre in Minuten in den Chat ein:"),
    INPUT_ARENA_MAXIMUM_TIME("input.arena.maximum.time",                    "§3Enter the maximum time in seconds in the chat:", "§3Gebe die maximale Zeit in Sekunden in den Chat ein:"),
    INPUT_ARENA_MAXIMUM_FAILS("input.arena.maximum.fails",                   "§3Enter the maximum amount of fails in the chat:", "§3Gebe die maximale Anzahl von Fehlern in den Chat ein:"),
    /**
     * The reward command prompt spans three constants with numbered keys, meant to be shown in
     * order 1, 2, 3.
     */
    INPUT_ARENA_REWARD_COMMAND_1("input.arena.reward.command.1",               "§3Enter the reward command in the chat:",  "§3Gebe den Belohnungs-Befehl in den Chat ein:"),
    INPUT_ARENA_REWARD_COMMAND_2("input.arena.reward.command.2",               "§7Be sure to leave out the beginning slash! §c(§m/§r§c)", "§7Lasse den Schrägstrich am Anfang weg! §c(§m/§r§c)"),
    /**
     * This text contains %p% as part of its own instruction. Since lookup returns it verbatim,
     * whether the reader sees "%p%" or a replaced value depends only on what is done after lookup.
     */
    INPUT_ARENA_REWARD_COMMAND_3("input.arena.reward.command.3",               "§7You may use §b%p%§7 as a placeholder for the player name", "§7Du kannst §b%p%§7 als Platzhalter für den Spielernamen benutzen"),
    
    /**
     * This is the one validation text here, used for number input.
     */
    VALIDATION_ENTER_VALID_NUMBER("validation.enter_valid_number",            "§cPlease enter a valid number",           "§cBitte gebe eine gültige Nummer ein"),
    
    /**
     * The GUI header starts with §0 in both languages and has no translated words.
     */
    GUI_HEADER("gui.header",                                "§0★ BlockyJump ★",                      "§0★ BlockyJump ★"),
    /**
     * The navigation labels frame their words with arrow symbols. Back labels exist for each
     * parent menu, so each submenu can name where it returns.
     */
    GUI_NAVIGATION_PREVIOUS("gui.navigation.previous",                  "§3⏴ Previous ⏴",                         "§3⏴ Vorherige ⏴"),
    GUI_NAVIGATION_NEXT("gui.navigation.next",                      "§3⏵ Next ⏵",                             "§3⏵ Nächste ⏵"),
    GUI_NAVIGATION_BACK_MAIN_MENU("gui.navigation.back_main_menu",             "§3⏴ Back to main menu ⏴",                "§3⏴ Zurück zum Hauptmenü ⏴"),
    GUI_NAVIGATION_BACK_STATISTICS_MENU("gui.navigation.back_statistics_menu",       "§3⏴ Back to statistics menu ⏴",          "§3⏴ Zurück zum Statistik-Menü ⏴"),
    GUI_NAVIGATION_BACK_ADMINISTRATION_MENU("gui.navigation.back_administration_menu", "§3⏴ Back to administration menu ⏴",     "§3⏴ Zurück zum Administrations-Menü ⏴"),
    GUI_NAVIGATION_BACK_ARENA_SELECTOR("gui.navigation.back_arena_selector",         "§3⏴ Back to arena selector ⏴",           "§3⏴ Zurück zur Arena-Auswahl ⏴"),
    GUI_NAVIGATION_BACK_ARENA("gui.navigation.back_arena",                 "§3⏴ Back to arena ⏴",                    "§3⏴ Zurück zur Arena ⏴"),
    /**
     * The action hints are gray §7 lore-style lines. The two left-click and right-click variants
     * differ only in "disable" against "remove".
     */
    GUI_ACTIONS_CLICK_ENABLE("gui.actions.click_enable",                  "§7Click to enable",                       "§7Zum Aktivieren klicken"),
    GUI_ACTIONS_CLICK_DISABLE("gui.actions.click_disable",                 "§7Click to disable",                      "§7Zum Deaktivieren klicken"),
    GUI_ACTIONS_LEFT_CLICK_CHANGE_RIGHT_CLICK_DISABLE("gui.actions.left_click_change_right_click_disable", "§7Left click to change, right click to disable", "§7Linksklick zum Ändern, Rechtsklick zum Deaktivieren"),
    GUI_ACTIONS_LEFT_CLICK_CHANGE_RIGHT_CLICK_REMOVE("gui.actions.left_click_change_right_click_remove",  "§7Left click to change, right click to remove", "§7Linksklick zum Ändern, Rechtsklick zum Löschen"),
    GUI_ACTIONS_CLICK_REMOVE("gui.actions.click_remove",                  "§7Click to remove",                       "§7Zum Löschen klicken"),
    GUI_ACTIONS_CLICK_SET_LOBBY("gui.actions.click_set_lobby",               "§7Click to set lobby to current location", "§7Klicke, um die Lobby auf die jetzige Position zu setzen"),
    GUI_ACTIONS_CLICK_ADD_ARENA("gui.actions.click_add_arena",               "§7Click to add new arena",                "§7Klicke, um eine neue Arena hinzuzufügen"),
    /**
     * The help lines are all §b-colored one-liners, each naming what the current view expects.
     */
    GUI_HELP_TITLE("gui.help.title",                             "§3☄ Help ☄",                             "§3☄ Hilfe ☄"),
    GUI_HELP_SELECT_ARENA("gui.help.select_arena",                     "§bSelect an arena",                       "§bWähle eine Arena"),
    GUI_HELP_SELECT_OPPONENT("gui.help.select_opponent",                  "§bSelect an opponent",                    "§bWähle einen Gegner"),
    GUI_HELP_SELECT_CATEGORY("gui.help.select_category",                  "§bSelect a category",                     "§bWähle eine Kategorie"),
    GUI_HELP_PERSONAL_BEST("gui.help.personal_best",                    "§bPersonal best games for each arena",    "§bPersönliche beste Spiele jeder Arena"),
    GUI_HELP_BEST_ONE_ARENA("gui.help.best_one_arena",                   "§bBest games in one arena",               "§bBeste Spiele einer Arena"),
    GUI_HELP_BEST_EACH_ARENA("gui.help.best_each_arena",                  "§bBest games for each arena",             "§bBeste Spiele jeder Arena"),
    GUI_HELP_CONFIGURE_ARENA("gui.help.configure_arena",                  "§bConfigure arena",                       "§bPasse die Arena an"),
    GUI_HELP_CONFIRM_REMOVAL("gui.help.confirm_removal",                  "§bConfirm removal",                       "§bLöschen bestätigen"),
    GUI_HELP_LOBBY_LOCATION("gui.help.lobby_location",                   "§bLobby location",                        "§bLobby-Position"),
    GUI_HELP_CONFIGURE_CONFIG("gui.help.configure_config",                 "§bClick banners to configure config values", "§bKlicke die Banner, um Einstellungen vorzunehmen"),
    GUI_HELP_FOLLOW_STEPS("gui.help.follow_steps",                      "§bFollow the steps",                      "§bBefolge die Schritte"),
    GUI_HELP_NOT_SUPPOSED_TO_HAPPEN("gui.help.not_supposed_to_happen",           "§bThis was not supposed to happen",       "§bDas hätte nicht passieren dürfen"),
    /**
     * The arena and player selector texts have the same frame and differ only in the token, %a% or
     * %p%.
     */
    GUI_SELECTOR_ARENA("gui.selector.arena",                       "§6✦ %a% ✦",                               "§6✦ %a% ✦"),
    GUI_SELECTOR_PLAYER("gui.selector.player",                      "§6✦ %p% ✦",                               "§6✦ %p% ✦"),
    /**
     * The home menu entries each use their own color and symbol. GUI_HOME_ADMINISTRATION has the
     * same word in both languages.
     */
    GUI_HOME_MAIN_MENU("gui.home.main_menu",                       "§6⬧ Main menu ⬧",                         "§6⬧ Hauptmenü ⬧"),
    GUI_HOME_JOIN("gui.home.join",                            "§a⚑ Join a game ⚑",                       "§a⚑ Spiel betreten ⚑"),
    GUI_HOME_CHALLENGE("gui.home.challenge",                       "§6⚡ Challenge a player ⚡",                 "§6⚡ Spieler herausfordern ⚡"),
    GUI_HOME_STATISTICS("gui.home.statistics",                      "§b⌚ Statistics ⌚",                        "§b⌚ Statistiken ⌚"),
    GUI_HOME_ADMINISTRATION("gui.home.administration",                 "§c⚙ Administration ⚙",                     "§c⚙ Administration ⚙"),
    /**
     * The GUI titles carry no § code, in contrast to the header and buttons.
     */
    GUI_JOIN_TITLE("gui.join.title",                            "Join",                                    "Betreten"),
    GUI_CHALLENGE_TITLE("gui.challenge.title",                       "Challenge",                               "Herausforderung"),
    GUI_STATISTICS_TITLE("gui.statistics.title",                     "Statistics",                              "Statistiken"),
    /**
     * The three statistics categories mirror the personal, arena and server chat stats further up.
     */
    GUI_STATISTICS_CATEGORY_PERSONAL("gui.statistics.category.personal",          "§a⬧ Personal ⬧",                          "§a⬧ Persönlich ⬧"),
    GUI_STATISTICS_CATEGORY_ARENA("gui.statistics.category.arena",             "§6⬧ Arena ⬧",                             "§6⬧ Arena ⬧"),
    GUI_STATISTICS_CATEGORY_SERVER("gui.statistics.category.server",            "§b⬧ Server ⬧",                            "§b⬧ Server ⬧"),
    GUI_STATISTICS_PERSONAL_PLAYER("gui.statistics.personal.player",            "§7%p%",                                   "§7%p%"),
    GUI_STATISTICS_PERSONAL_PLAYED_TOP("gui.statistics.personal.played.top",       "§a⏹ Games played ⏹",                     "§a⏹ Spiele gespielt ⏹"),
    /**
     * The bottom texts for played and won both hold only %a% in gray, so the value itself forms
     * the whole line.
     */
    GUI_STATISTICS_PERSONAL_PLAYED_BOTTOM("gui.statistics.personal.played.bottom",    "§7%a%",                                   "§7%a%"),
    GUI_STATISTICS_PERSONAL_WON_TOP("gui.statistics.personal.won.top",          "§6⏹ Games won ⏹",                        "§6⏹ Spiele gewonnen ⏹"),
    GUI_STATISTICS_PERSONAL_WON_BOTTOM("gui.statistics.personal.won.bottom",       "§7%a%",                                   "§7%a%"),
    /**
     * The personal entry and arena entry texts both use %t% and %f%. The personal one prefixes
     * "Best:" and the arena one prefixes "In".
     */
    GUI_STATISTICS_PERSONAL_ENTRY("gui.statistics.personal.entry",             "§7Best: §a%t%§7 with §c%f% fails",        "§7Rekord: §a%t%§7 mit §c%f% Fehlern"),
    GUI_STATISTICS_ARENA_NAME("gui.statistics.arena.name",                 "§7%a%",                                   "§7%a%"),
    GUI_STATISTICS_ARENA_PILLAR_TOP("gui.statistics.arena.pillar.top",           "§6⬧ Leaderboard ⬧",                       "§6⬧ Bestenliste ⬧"),
    GUI_STATISTICS_ARENA_PILLAR_BOTTOM("gui.statistics.arena.pillar.bottom",        "§7%a%",                                   "§7%a%"),
    GUI_STATISTICS_ARENA_ENTRY("gui.statistics.arena.entry",                "§7In §a%t%§7 with §c%f% fails",           "§7In §a%t%§7 mit §c%f% Fehlern"),
    /**
     * The ten leaderboard texts hard-code their rank after the §6 code, so "§610. %p%" is the code
     * §6 followed by "10.", not a code "61". There is one constant per rank from 1 to 10, and an
     * eleventh rank would need a new constant.
     */
    GUI_STATISTICS_ARENA_LEADERBOARD_1("gui.statistics.arena.leaderboard.1",       "§61. %p%",                               "§61. %p%"),
    GUI_STATISTICS_ARENA_LEADERBOARD_2("gui.statistics.arena.leaderboard.2",       "§62. %p%",                               "§62. %p%"),
    GUI_STATISTICS_ARENA_LEADERBOARD_3("gui.statistics.arena.leaderboard.3",       "§63. %p%",                               "§63. %p%"),
    GUI_STATISTICS_ARENA_LEADERBOARD_4("gui.statistics.arena.leaderboard.4",       "§64. %p%",                               "§64. %p%"),
    GUI_STATISTICS_ARENA_LEADERBOARD_5("gui.statistics.arena.leaderboard.5",       "§65. %p%",                               "§65. %p%"),
    GUI_STATISTICS_ARENA_LEADERBOARD_6("gui.statistics.arena.leaderboard.6",       "§66. %p%",                               "§66. %p%"),
    GUI_STATISTICS_ARENA_LEADERBOARD_7("gui.statistics.arena.leaderboard.7",       "§67. %p%",                               "§67. %p%"),
    GUI_STATISTICS_ARENA_LEADERBOARD_8("gui.statistics.arena.leaderboard.8",       "§68. %p%",                               "§68. %p%"),
    GUI_STATISTICS_ARENA_LEADERBOARD_9("gui.statistics.arena.leaderboard.9",       "§69. %p%",                               "§69. %p%"),
    GUI_STATISTICS_ARENA_LEADERBOARD_10("gui.statistics.arena.leaderboard.10",      "§610. %p%",                              "§610. %p%"),
    GUI_STATISTICS_SERVER_PLAYED_TOP("gui.statistics.server.played.top",       "§a⏹ Most games played ⏹",                "§a⏹ Meiste Spiele gespielt ⏹"),
    /**
     * In the server played and won texts, %p% comes before a colon and %a% is followed by "games",
     * so %a% fills the count slot here.
     */
    GUI_STATISTICS_SERVER_PLAYED_BOTTOM("gui.statistics.server.played.bottom",    "§7%p%: §6%a% games",                     "§7%p%: §6%a% Spiele"),
    GUI_STATISTICS_SERVER_WON_TOP("gui.statistics.server.won.top",          "§6⏹ Most games won ⏹",                   "§6⏹ Meiste Spiele gewonnen ⏹"),
    GUI_STATISTICS_SERVER_WON_BOTTOM("gui.statistics.server.won.bottom",       "§7%p%: §6%a% games",                     "§7%p%: §6%a% Spiele"),
    /**
     * The server entry combines player, time and fails in one line. It is the GUI counterpart of
     * STATS_SERVER_LIST, but without the arena token.
     */
    GUI_STATISTICS_SERVER_ENTRY("gui.statistics.server.entry",             "§7%p%: §a%t%§7 with §c%f% fails",         "§7%p%: §a%t%§7 mit §c%f% Fehlern"),
    GUI_ADMINISTRATION_TITLE("gui.administration.title",                "Administration",                          "Administration"),
    GUI_ADMINISTRATION_CATEGORY_ARENA("gui.administration.category.arena",         "§6✦ Arena ✦",                             "§6✦ Arena ✦"),
    GUI_ADMINISTRATION_CATEGORY_LOBBY("gui.administration.category.lobby",         "§a⌂ Lobby ⌂",                             "§a⌂ Lobby ⌂"),
    GUI_ADMINISTRATION_CATEGORY_SETUP("gui.administration.category.setup",         "§b⚙ Settings ⚙",                          "§b⚙ Einstellungen ⚙"),
    /**
     * The reload button uses top and bottom texts. The bottom names what it covers, and the
     * English bottom keeps "Arenas" in the German text as well.
     */
    GUI_ADMINISTRATION_RELOAD_TOP("gui.administration.reload.top",             "§c⟳ Reload ⟳",                             "§c⟳ Neu laden ⟳"),
    GUI_ADMINISTRATION_RELOAD_BOTTOM("gui.administration.reload.bottom",          "§7Arenas, config & messages",             "§7Arenas, Einstellungen & Nachrichten"),
    GUI_ADMINISTRATION_ARENA_ADD_ARENA("gui.administration.arena.add_arena",         "§a⨁ Add arena ⨁",                        "§a⨁ Arena hinzufügen ⨁"),
    /**
     * The list texts enabled and disabled are one-word states, separate from the framed
     * GUI_ADMINISTRATION_ARENA_ENABLED and DISABLED buttons below.
     */
    GUI_ADMINISTRATION_ARENA_LIST_ENABLED("gui.administration.arena.list.enabled",      "§aEnabled",                               "§aAktiviert"),
    GUI_ADMINISTRATION_ARENA_LIST_DISABLED("gui.administration.arena.list.disabled",     "§cDisabled",                              "§cDeaktiviert"),
    GUI_ADMINISTRATION_ARENA_EDIT_ARENA_TOP("gui.administration.arena.edit_arena.top",     "§6✎ Edit arena ✎",                        "§6✎ Arena bearbeiten ✎"),
    GUI_ADMINISTRATION_ARENA_EDIT_ARENA_BOTTOM("gui.administration.arena.edit_arena.bottom",  "§7Enter edit mode",                       "§7Bearbeitungsmodus betreten"),
    GUI_ADMINISTRATION_ARENA_ARENA_NAME("gui.administration.arena.arena_name",          "§7%a%",                                   "§7%a%"),
    GUI_ADMINISTRATION_ARENA_ENABLED("gui.administration.arena.enabled",            "§a☑ Enabled ☑",                           "§a☑ Aktiviert ☑"),
    GUI_ADMINISTRATION_ARENA_DISABLED("gui.administration.arena.disabled",           "§c☒ Disabled ☒",                          "§c☒ Deaktiviert ☒"),
    /**
     * Cooldown, maximum time and maximum fails each have an enabled top and bottom pair plus one
     * disabled text. Only the enabled state shows a value, through %t% or %f%.
     */
    GUI_ADMINISTRATION_ARENA_COOLDOWN_ENABLED_TOP("gui.administration.arena.cooldown.enabled.top", "§a☑ Cooldown ☑",                        "§a☑ Zeitsperre ☑"),
    GUI_ADMINISTRATION_ARENA_COOLDOWN_ENABLED_BOTTOM("gui.administration.arena.cooldown.enabled.bottom", "§6Set: %t%",                            "§6Festgelegt: %t%"),
    GUI_ADMINISTRATION_ARENA_COOLDOWN_DISABLED("gui.administration.arena.cooldown.disabled",    "§c☒ Cooldown ☒",                          "§c☒ Zeitsperre ☒"),
    GUI_ADMINISTRATION_ARENA_MAXIMUM_INFO_TOP("gui.administration.arena.maximum.info.top",     "§c☠ Maximum ☠",                           "§c☠ Einschränkungen ☠"),
    GUI_ADMINISTRATION_ARENA_MAXIMUM_INFO_BOTTOM("gui.administration.arena.maximum.info.bottom",  "§7Set a maximum time and amount of fails","§7Maximale Zeit und Anzahl von Fehlern festlegen"),
    GUI_ADMINISTRATION_ARENA_MAXIMUM_TIME_ENABLED_TOP("gui.administration.arena.maximum.time.enabled.top", "§c☑ Maximum Time ☑",                     "§c☑ Maximale Zeit ☑"),
    GUI_ADMINISTRATION_ARENA_MAXIMUM_TIME_ENABLED_BOTTOM("gui.administration.arena.maximum.time.enabled.bottom", "§6Set: %t%",                            "§6Festgelegt: %t%"),
    GUI_ADMINISTRATION_ARENA_MAXIMUM_TIME_DISABLED("gui.administration.arena.maximum.time.disabled", "§7☒ Maximum Time ☒",                               "§7☒ Maximale Zeit ☒"),
    GUI_ADMINISTRATION_ARENA_MAXIMUM_FAILS_ENABLED_TOP("gui.administration.arena.maximum.fails.enabled.top", "§c☑ Maximum Fails ☑",                      "§c☑ Maximale Fehler ☑"),
    GUI_ADMINISTRATION_ARENA_MAXIMUM_FAILS_ENABLED_BOTTOM("gui.administration.arena.maximum.fails.enabled.bottom", "§6Set: %f% fails",                    "§6Festgelegt: %f% Fehler"),
    GUI_ADMINISTRATION_ARENA_MAXIMUM_FAILS_DISABLED("gui.administration.arena.maximum.fails.disabled", "§7☒ Maximum Fails ☒",                            "§7☒ Maximale Fehler ☒"),
    /**
     * Removal uses two steps of texts: the bucket pair and then the banner pair asking for
     * confirmation. Both bottom texts warn that removal is final.
     */
    GUI_ADMINISTRATION_ARENA_REMOVE_BUCKET_TOP("gui.administration.arena.remove.bucket.top",     "§c❌ Remove arena ❌",                    "§c❌ Arena löschen ❌"),
    GUI_ADMINISTRATION_ARENA_REMOVE_BUCKET_BOTTOM("gui.administration.arena.remove.bucket.bottom",  "§4⚠ This cannot be undone! ⚠",            "§4⚠ Dies kann nicht rückgängig gemacht werden! ⚠"),
    GUI_ADMINISTRATION_ARENA_REMOVE_BANNER_SURE_TOP("gui.administration.arena.remove.banner.sure.top","§c⚠ Are you sure? ⚠",                       "§c⚠ Bist du sicher? ⚠"),
    GUI_ADMINISTRATION_ARENA_REMOVE_BANNER_SURE_BOTTOM("gui.administration.arena.remove.banner.sure.bottom","§4This cannot be undone!",                    "§4Dies kann nicht rückgängig gemacht werden!"),
    GUI_ADMINISTRATION_ARENA_REWARD_INFO_TOP("gui.administration.arena.reward.info.top",       "§b⁂ Rewards ⁂",                           "§b⁂ Belohnungen ⁂"),
    GUI_ADMINISTRATION_ARENA_REWARD_INFO_BOTTOM("gui.administration.arena.reward.info.bottom",   "§7Set rewards for players",               "§7Belohnungen für Spieler festlegen"),
    GUI_ADMINISTRATION_ARENA_REWARD_COMMAND_TOP("gui.administration.arena.reward.command.top",    "§6❢ Command ❢",                           "§6❢ Befehl ❢"),
    /**
     * The command text puts a literal slash before %c%, while INPUT_ARENA_REWARD_COMMAND_2 asks
     * for input without a leading slash.
     */
    GUI_ADMINISTRATION_ARENA_REWARD_COMMAND_BOTTOM("gui.administration.arena.reward.command.bottom", "§a/%c%",                                "§a/%c%"),
    GUI_ADMINISTRATION_ARENA_REWARD_ADD("gui.administration.arena.reward.add",              "§a⨁ Add reward ⨁",                       "§a⨁ Belohnung hinzufügen ⨁"),
    GUI_ADMINISTRATION_LOBBY_SET("gui.administration.lobby.set",                  "§6↓ Set Lobby ↓",                         "§6↓ Lobby festlegen ↓"),
    GUI_ADMINISTRATION_LOBBY_TELEPORT_TOP("gui.administration.lobby.teleport.top",       "§b↑ Teleport to lobby ↑",                 "§b↑ In die Lobby teleportieren ↑"),
    /**
     * The tokens match LOBBY_LOCATION_ENTRY, but this text keeps one gray color for the whole
     * line.
     */
    GUI_ADMINISTRATION_LOBBY_TELEPORT_BOTTOM("gui.administration.lobby.teleport.bottom",    "§7X:%x% Y:%y% Z:%z% in %w%",          "§7X:%x% Y:%y% Z:%z% in %w%"),
    /**
     * Each settings toggle has an enabled top, a disabled top and one shared bottom line
     * describing the setting whatever its state.
     */
    GUI_ADMINISTRATION_SETUP_PLUGIN_ENABLED("gui.administration.setup.plugin.enabled",      "§a☑ Plugin enabled ☑",                   "§a☑ Plugin aktiviert ☑"),
    GUI_ADMINISTRATION_SETUP_PLUGIN_DISABLED("gui.administration.setup.plugin.disabled",     "§c☒ Plugin disabled ☒",                  "§c☒ Plugin deaktiviert ☒"),
    GUI_ADMINISTRATION_SETUP_PLUGIN_BOTTOM("gui.administration.setup.plugin.bottom",       "§7Enable plugin for games to be played",  "§7Plugin aktivieren, um Spiele freizuschalten"),
    GUI_ADMINISTRATION_SETUP_RANDOM_ENABLED("gui.administration.setup.random.enabled",      "§a☑ Random arena ☑",                     "§a☑ Zufällige Arena ☑"),
    GUI_ADMINISTRATION_SETUP_RANDOM_DISABLED("gui.administration.setup.random.disabled",     "§c☒ Random arena ☒",                     "§c☒ Zufällige Arena ☒"),
    GUI_ADMINISTRATION_SETUP_RANDOM_BOTTOM("gui.administration.setup.random.bottom",       "§7Join random arena if none was selected","§7Ohne Auswahl zufälliger Arena beitreten"),
    GUI_ADMINISTRATION_SETUP_PARTICLES_ENABLED("gui.administration.setup.particles.enabled",  "§a☑ Particles ☑",                       "§a☑ Partikel ☑"),
    GUI_ADMINISTRATION_SETUP_PARTICLES_DISABLED("gui.administration.setup.particles.disabled", "§c☒ Particles ☒",                      "§c☒ Partikel ☒"),
    GUI_ADMINISTRATION_SETUP_PARTICLES_BOTTOM("gui.administration.setup.particles.bottom",   "§7Enable particle effects",               "§7Partikeleffekte aktivieren"),
    GUI_ADMINISTRATION_SETUP_LOBBY_TELEPORT_ENABLED("gui.administration.setup.lobby_teleport.enabled","§a☑ Lobby teleport ☑",                 "§a☑ Lobby-Teleportation ☑"),
    GUI_ADMINISTRATION_SETUP_LOBBY_TELEPORT_DISABLED("gui.administration.setup.lobby_teleport.disabled","§c☒ Lobby teleport ☒",                "§c☒ Lobby-Teleportation ☒"),
    GUI_ADMINISTRATION_SETUP_LOBBY_TELEPORT_BOTTOM("gui.administration.setup.lobby_teleport.bottom","§7Always teleport to lobby when a game is finished","§7Immer nach dem Spiel in die Lobby teleportieren"),
    GUI_ADMINISTRATION_SETUP_LIQUIDS_ENABLED("gui.administration.setup.liquids.enabled",     "§a☑ Liquids ☑",                          "§a☑ Flüssigkeiten ☑"),
    GUI_ADMINISTRATION_SETUP_LIQUIDS_DISABLED("gui.administration.setup.liquids.disabled",    "§c☒ Liquids ☒",                          "§c☒ Flüssigkeiten ☒"),
    GUI_ADMINISTRATION_SETUP_LIQUIDS_BOTTOM("gui.administration.setup.liquids.bottom",      "§7Touching liquids during a game counts as fail","§7Kontakt mit Flüssigkeiten zählt als Fehler"),
    /**
     * The initial-setup button text and the initial-setup screen texts use different key stems,
     * gui.administration.setup.initial and gui.administration.initial_setup.
     */
    GUI_ADMINISTRATION_SETUP_INITIAL_TOP("gui.administration.setup.initial.top",         "§8☉ Initial setup ☉",                   "§8☉ Ersteinrichtung ☉"),
    GUI_ADMINISTRATION_SETUP_INITIAL_BOTTOM("gui.administration.setup.initial.bottom",      "§7Reopen initial setup",                  "§7Ersteinrichtung erneut öffnen"),
    GUI_ADMINISTRATION_INITIAL_SETUP_TITLE("gui.administration.initial_setup.title",       "Initial Setup",                           "Ersteinrichtung"),
    GUI_ADMINISTRATION_INITIAL_SETUP_BLOCK("gui.administration.initial_setup.block",       "§6⬧ Initial Setup ⬧",                    "§6⬧ Ersteinrichtung ⬧"),
    /**
     * Steps 1 to 4 of the GUI setup screen follow the same order as the numbered chat guide in
     * SETUP_LINE_1 to SETUP_LINE_8.
     */
    GUI_ADMINISTRATION_INITIAL_SETUP_LOBBY("gui.administration.initial_setup.lobby",       "§6① Set Lobby ①",                        "§6① Lobby festlegen ①"),
    GUI_ADMINISTRATION_INITIAL_SETUP_ARENA_TOP("gui.administration.initial_setup.arena.top",   "§6② Add arena ②",                        "§6② Arena hinzufügen ②"),
    GUI_ADMINISTRATION_INITIAL_SETUP_ARENA_BOTTOM("gui.administration.initial_setup.arena.bottom","§7Arena has to be enabled afterwards",      "§7Arena muss danach aktiviert werden"),
    GUI_ADMINISTRATION_INITIAL_SETUP_OPTIONAL_TOP("gui.administration.initial_setup.optional.top","§6③ Optional ③",                          "§6③ Optional ③"),
    GUI_ADMINISTRATION_INITIAL_SETUP_OPTIONAL_BOTTOM("gui.administration.initial_setup.optional.bottom","§7Tweak settings, create join signs, ...","§7Einstellungen anpassen, Schilder erstellen, ..."),
    GUI_ADMINISTRATION_INITIAL_SETUP_ENABLE_TOP("gui.administration.initial_setup.enable.top", "§6④ Enable plugin ④",                      "§6④ Plugin aktivieren ④"),
    GUI_ADMINISTRATION_INITIAL_SETUP_ENABLE_BOTTOM("gui.administration.initial_setup.enable.bottom","§7Enable plugin to complete initial setup","§7Plugin aktivieren, um Ersteinrichtung abzuschließen"),
    GUI_ADMINISTRATION_INITIAL_SETUP_DONE("gui.administration.initial_setup.done",        "§a☑ Done ☑",                             "§a☑ Fertig ☑"),
    GUI_ADMINISTRATION_INITIAL_SETUP_PRINT_INSTRUCTIONS_TOP("gui.administration.initial_setup.print_instructions.top","§3⎙ Print setup instructions ⎙","§3⎙ Anleitung senden ⎙"),
    GUI_ADMINISTRATION_INITIAL_SETUP_PRINT_INSTRUCTIONS_BOTTOM_1("gui.administration.initial_setup.print_instructions.bottom.1","§bDisplay instructions in chat","§bEinrichtungsanleitung im Chat zeigen"),
    GUI_ADMINISTRATION_INITIAL_SETUP_PRINT_INSTRUCTIONS_BOTTOM_2("gui.administration.initial_setup.print_instructions.bottom.2","§7For the use of commands","§7Für die Benutzung von Befehlen"),
    /**
     * The access-denied bottom is split over two constants, so each half is one lore line.
     */
    GUI_ADMINISTRATION_INITIAL_SETUP_ACCESS_DENIED_TOP("gui.administration.initial_setup.access_denied.top","§c❌ Access denied ❌",             "§c❌ Zugriff verweigert ❌"),
    GUI_ADMINISTRATION_INITIAL_SETUP_ACCESS_DENIED_BOTTOM_1("gui.administration.initial_setup.access_denied.bottom.1","§7Make sure you have all required","§7Stelle sicher, dass du alle benötigten"),
    GUI_ADMINISTRATION_INITIAL_SETUP_ACCESS_DENIED_BOTTOM_2("gui.administration.initial_setup.access_denied.bottom.2","§7administration permissions","§7Administrator-Rechte besitzt"),
    GUI_ERROR_TITLE("gui.error.title",                             "Error",                                   "Fehler"),
    /**
     * The semicolon after the last constant ends the constant list. Java needs it because fields,
     * a constructor and methods follow, and any new constant must go before it.
     */
    GUI_ERROR_BARRIER("gui.error.barrier",                           "§c❌ Something went wrong ❌",             "§c❌ Etwas ist schiefgelaufen ❌");
    
    /**
     * The three fields are final and set only by the constructor, so each constant keeps the same
     * key and built-in texts for its whole life.
     */
    private final String key;
    private final String english;
    private final String german;
    
    /**
     * Enum constructors are implicitly private, so this runs only for the constants above, once
     * each, in declaration order when the enum class is initialized. The arguments are stored as
     * given with no check, so the order key, English, German in each constant declaration decides
     * which field gets which text.
     */
    MSG(String messageKey, String englishText, String germanText) {
        this.key = messageKey;
        this.english = englishText;
        this.german = germanText;
    }
    
    /**
     * String concatenation and String.valueOf call toString, so joining a constant into text
     * yields what the messages manager returns rather than the constant's name, which name() still
     * gives. The lookup goes through BlockyJumpMain.getInstance() every time, so it needs that
     * instance and its messages manager to be available when called.
     */
    @Override
    public String toString() {
        return BlockyJumpMain.getInstance().getMessagesManager().getMessage(this);
    }
    
    /**
     * Returns the dot-separated key given at construction, for example "plugin.prefix" for
     * PLUGIN_PREFIX.
     */
    public String getKey() {
        return key;
    }
    
    /**
     * Compares the argument with the identifiers of IncludedLanguage.ENGLISH and then GERMAN using
     * String.equals, which is exact and case-sensitive. A match returns the built-in text of that
     * language, and any other value returns the key. For example, an identifier matching neither
     * gives "game.joined" for GAME_JOINED. Because equals is called on the argument, a null
     * language throws a NullPointerException.
     */
    public String getMessage(String language) {
        if (language.equals(IncludedLanguage.ENGLISH.getIdentifier())) return english;
        if (language.equals(IncludedLanguage.GERMAN.getIdentifier())) return german;
        else return key;
    }
}
