/*
 * Starts games and tracks them in two static lists: running games and players currently in a game.
 * Single-player and challenge starts share one pattern: check that the plugin is enabled, that no
 * player is already playing and that no cooldown applies, then build a BlockyJumpGame for the
 * arena, add the players, register it and call startGame. isPlayerInGame reads only
 * in_game_players, which changes only through addPlayer and removePlayer, not through the games
 * list. Cooldowns come from the most recent won run stored in the SQLite stats table.
 */
package de.telsalor.blockyGames.single.jump.game;

import de.telsalor.blockyGames.single.jump.db.SQLite;
import de.telsalor.blockyGames.single.jump.main.Main;
import de.telsalor.blockyGames.single.jump.managers.ConfigManager;
import de.telsalor.blockyGames.single.jump.utils.BlockyJumpException;
import de.telsalor.blockyGames.single.jump.utils.Util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class GameManager {

    /**
     * A game stays here until the delayed task scheduled by removeGame runs.
     */
    private static final List<BlockyJumpGame> games = new ArrayList<>();
    /**
     * As a List, removePlayer deletes one occurrence, so a player added twice still counts as in a
     * game after a single removal.
     */
    private static final List<Player> in_game_players = new ArrayList<>();


    /**
     * The game object is built before the cooldown check but is only registered and started when
     * the remaining cooldown is zero. Otherwise the formatted remaining time is reported in the
     * exception.
     */
    public static void prepareSinglePlayerGame(BlockyJumpArena arena, Player player, boolean bypassCooldown, boolean portal)
            throws BlockyJumpException {

        if (!ConfigManager.isEnabled())
            throw new BlockyJumpException(Util.str("game.not_ready"));

        if (GameManager.isPlayerInGame(player))
            throw new BlockyJumpException(Util.str("command.join.already_playing"),
                    Util.str("command.join.player.already_playing"));

        BlockyJumpGame game = new BlockyJumpGame(arena);

        long cooldown = 0L;
        // When bypassed, no database query runs and cooldown stays 0, so the game always starts.
        if(!bypassCooldown) {
            cooldown = GameManager.checkCooldown(player, arena);
        }

        if (cooldown == 0) {

            game.addPlayer(player, portal);
            Util.msg(player, "game.joined");

            // The game is registered before startGame runs.
            GameManager.addGame(game);
            game.startGame();
        } else {
            String time = Util.formatMillis(cooldown);
            throw new BlockyJumpException(Util.str("game.wait").replace("%t%", time));
        }
    }

    /**
     * Same as the full version with portal set to false.
     */
    public static void prepareSinglePlayerGame(BlockyJumpArena arena, Player player, boolean bypassCooldown)
            throws BlockyJumpException {
        prepareSinglePlayerGame(arena, player, bypassCooldown, false);
    }

    public static void prepareSinglePlayerGame(BlockyJumpArena arena, Player player)
            throws BlockyJumpException {
        prepareSinglePlayerGame(arena, player, false, false);
    }

    /**
     * The checks run again because time has passed since the challenge was stored, and either
     * player may have joined a game or gained a cooldown. The challenger is added to the game
     * before the opponent.
     */
    public static void prepareChallengeGame(BlockyJumpArena arena, Player challenger, Player opponent)
            throws BlockyJumpException {

        GameManager.checkForChallenge(arena, challenger, opponent);

        BlockyJumpGame game = new BlockyJumpGame(arena);

        List<Player> players = new ArrayList<>();
        players.add(challenger);
        players.add(opponent);

        for (Player player : players) {
            game.addPlayer(player, false);
            Util.msg(player, "game.joined");
        }

        GameManager.addGame(game);
        game.startGame();
    }


    /**
     * Checks run in a fixed order: plugin enabled, different players, challenger not playing,
     * opponent not playing, then cooldowns. Only the challenger-busy case passes a second message
     * to the exception.
     */
    public static void checkForChallenge(BlockyJumpArena arena, Player challenger, Player opponent)
            throws BlockyJumpException {

        if (!ConfigManager.isEnabled())
            throw new BlockyJumpException(Util.str("game.not_ready"));

        if (challenger.equals(opponent))
            throw new BlockyJumpException(Util.str("command.challenge.cannot_challenge_yourself"));

        if (GameManager.isPlayerInGame(challenger))
            throw new BlockyJumpException(Util.str("command.challenge.already_playing"),
                    Util.str("command.challenge.player.already_playing"));

        if (GameManager.isPlayerInGame(opponent))
            throw new BlockyJumpException(Util.str("command.challenge.player.already_playing"));

        List<Player> players = new ArrayList<>();
        players.add(challenger);
        players.add(opponent);

        // checking for each player if he can join
        for (Player player : players) {
            // The challenger is checked first, and the first non-zero cooldown throws. The message
            // gives the time but not whose cooldown it is.
            long cooldown = GameManager.checkCooldown(player, arena);
            if (cooldown != 0) {
                String time = Util.formatMillis(cooldown);
                throw new BlockyJumpException(Util.str("game.wait").replace("%t%", time));
            }
        }
    }

    public static void addGame(BlockyJumpGame game) {
        games.add(game);
    }

    public static void removeGame(BlockyJumpGame game) {
        // The updater is cancelled at once, but the game stays in the games list for the 20-tick
        // delay. During that time it is still returned by getGames and findGamesByPlayer.
        if(game.updater != null)
            game.updater.cancel();
        // removing game from list after 1 sec
        Bukkit.getScheduler()
                .scheduleSyncDelayedTask(
                        Main.instance,
                        () -> games.remove(game), 20
                );
    }

    public static List<BlockyJumpGame> getGames() {
        // The live list itself is returned, so callers see later additions and removals.
        return games;
    }

    public static List<BlockyJumpGame> findGamesByPlayer(Player player) {
        // Returns an empty list when the player is in no game, and every match if the player
        // appears in several.
        List<BlockyJumpGame> found = new ArrayList<>();
        for (BlockyJumpGame game : games) {
            if (game.getPlayers().contains(player))
                found.add(game);
        }
        return found;
    }

    public static void addPlayer(Player player) {
        in_game_players.add(player);
    }

    public static void removePlayer(Player player) {
        in_game_players.remove(player);
    }

    public static boolean isPlayerInGame(Player player) {
        return in_game_players.contains(player);
    }

    public static void teleportToLobby(Player player) {
        player.teleport(ConfigManager.getLobbyLocation());
    }


    /**
     *
     * @return cooldown in ms
     */
    public static long checkCooldown(Player player, BlockyJumpArena arena) {

        // Stays 0 when the arena has no cooldown, the player has no won run there, the cooldown
        // has passed or the query throws an SQLException.
        long out = 0L;

        // The arena cooldown is in minutes and is multiplied by 60000 below.
        if (arena.getCooldown() == 0)
            return out;

        Connection conn = SQLite.getConnection();

        // The UUID is matched as its two 64-bit halves, each bound to the query as a decimal
        // string.
        long most = player.getUniqueId().getMostSignificantBits();
        long least = player.getUniqueId().getLeastSignificantBits();

        String sql = "SELECT timestamp FROM stats WHERE uuid_most = ? AND uuid_least = ?"
                +" AND arena = ? AND won = 1 ORDER BY timestamp DESC LIMIT 1";

        try {

            PreparedStatement stmt  = conn.prepareStatement(sql);
            stmt.setString(1, String.valueOf(most));
            stmt.setString(2, String.valueOf(least));
            stmt.setString(3, arena.getName());
            ResultSet rs    = stmt.executeQuery();

            if (rs.next()) {
                long last = rs.getLong("timestamp");
                long now = new Timestamp(System.currentTimeMillis()).getTime();
                // Example: a 5-minute cooldown, last win at 1,000,000 and now at 1,200,000 give
                // 1,300,000 > 1,200,000, so 100,000 ms remain.
                if (last + (arena.getCooldown() * 60000L) > now) {
                    out = (last + (arena.getCooldown() * 60000L)) - now;
                }
            }

        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }
        // The connection is closed on both the success path and the SQLException path.
        SQLite.closeConnection();
        return out;
    }

}
