/*
 * Keeps two static lists, the running jump games and the players counted as in a game, and decides
 * who may enter a new one. Single-player and challenge setup both reject entry while the plugin is
 * disabled, a participant is already listed as playing, or an arena cooldown has not run out. Only
 * then are the players added to a fresh game, which is registered and started. Cooldowns come from
 * the database row of the player's latest win on that arena. On shutdown, each listed player is
 * made to leave the one game that contains them.
 */
package de.telsalor.blockyGames.jump.game;

import de.telsalor.blockyGames.jump.BlockyJumpMain;
import de.telsalor.blockyGames.jump.arena.BlockyJumpArena;
import de.telsalor.blockyGames.jump.config.ConfigManager;
import de.telsalor.blockyGames.jump.db.DatabaseManager;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.utils.BlockyJumpException;
import de.telsalor.blockyGames.jump.utils.Util;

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
     * Running games, each with its own player list; findGamesByPlayer searches these lists.
     */
    private static final List<BlockyJumpGame> games = new ArrayList<>();
    /**
     * Players counted as busy; isPlayerInGame reads this rather than scanning the games.
     */
    private static final List<Player> in_game_players = new ArrayList<>();


    public static void prepareSinglePlayerGame(BlockyJumpArena arena, Player player, boolean bypassCooldown, boolean portal) throws BlockyJumpException {

        if(!ConfigManager.isEnabled()) {
            throw new BlockyJumpException(MSG.GAME_NOT_READY.toString());
        }

        if(GameManager.isPlayerInGame(player)) {
            throw new BlockyJumpException(MSG.PLAYER_ALREADY_PLAYING_YOU.toString(), MSG.PLAYER_ALREADY_PLAYING_PLAYER.toString());
        }

        BlockyJumpGame game = new BlockyJumpGame(arena);
        long cooldown = 0;
        // With the bypass set, cooldown stays 0, so the join branch is always taken.
        if(!bypassCooldown) {
            cooldown = checkCooldown(player, arena);
        }
        // A nonzero value is the remaining wait in milliseconds, shown to the player through
        // formatMillis.
        if(cooldown == 0) {

            game.addPlayer(player, portal);
            Util.msg(player, MSG.GAME_JOINED);

            addGame(game);
            game.startGame();

        } else {

            // Jump cooldown is not over yet
            String time = Util.formatMillis(cooldown);
            throw new BlockyJumpException(MSG.GAME_WAIT.toString().replace("%t%", time));
        }
    }
    /**
     * Convenience overloads default portal, and bypassCooldown, to false.
     */
    public static void prepareSinglePlayerGame(BlockyJumpArena arena, Player player, boolean bypassCooldown) throws BlockyJumpException {
        prepareSinglePlayerGame(arena, player, bypassCooldown, false);
    }
    public static void prepareSinglePlayerGame(BlockyJumpArena arena, Player player) throws BlockyJumpException {
        prepareSinglePlayerGame(arena, player, false, false);
    }

    /**
     * Every check runs before anyone is added, so a failing check leaves neither player in a game.
     */
    public static void prepareChallengeGame(BlockyJumpArena arena, Player challenger, Player opponent) throws BlockyJumpException {

        GameManager.checkForChallenge(arena, challenger, opponent);

        BlockyJumpGame game = new BlockyJumpGame(arena);
        ArrayList<Player> players = new ArrayList<>();
        players.add(challenger);
        players.add(opponent);

        for(Player player : players) {

            game.addPlayer(player, false);
            Util.msg(player, MSG.GAME_JOINED);
        }

        GameManager.addGame(game);
        game.startGame();
    }

    public static void checkForChallenge(BlockyJumpArena arena, Player challenger, Player opponent) throws BlockyJumpException {

        if(!ConfigManager.isEnabled()) {
            throw new BlockyJumpException(MSG.GAME_NOT_READY.toString());
        }

        if(challenger.equals(opponent)) {

            throw new BlockyJumpException(MSG.CHALLENGE_CANNOT_CHALLENGE_YOURSELF.toString());
        }

        // The challenger gets the two-message form, while a busy opponent gets only the single
        // message that refers to the other player.
        if(GameManager.isPlayerInGame(challenger)) {
            throw new BlockyJumpException(MSG.PLAYER_ALREADY_PLAYING_YOU.toString(), MSG.PLAYER_ALREADY_PLAYING_PLAYER.toString());
        }
        if(GameManager.isPlayerInGame(opponent)) {
            throw new BlockyJumpException(MSG.PLAYER_ALREADY_PLAYING_PLAYER.toString());
        }

        ArrayList<Player> players = new ArrayList<>();
        players.add(challenger);
        players.add(opponent);

        // The first participant still cooling down aborts the challenge, so at most one wait time
        // is reported.
        for(Player player : players) {
            long cooldown = GameManager.checkCooldown(player, arena);
            if(cooldown != 0) {
                String time = Util.formatMillis(cooldown);
                throw new BlockyJumpException(MSG.GAME_WAIT.toString().replace("%t%", time));
            }
        }
    }

    public static void addGame(BlockyJumpGame game) {
        games.add(game);
    }
    /**
     * Cancels the game's updater at once. While the plugin runs, the game leaves the list 20
     * server ticks later. During shutdown it is removed immediately, since a scheduled task may no
     * longer run.
     */
    public static void removeGame(BlockyJumpGame game) {
        if(game.updater != null) {
            game.updater.cancel();
        }
        if(!BlockyJumpMain.getInstance().isShuttingDown()) {
            Bukkit.getScheduler().scheduleSyncDelayedTask(BlockyJumpMain.getInstance(), () -> games.remove(game), 20L);
        } else {
            games.remove(game);
        }
    }
    /**
     * Returns the live list itself, so callers' changes affect the registry.
     */
    public static List<BlockyJumpGame> getGames() {
        return games;
    }

    public static List<BlockyJumpGame> findGamesByPlayer(Player player) {
        List<BlockyJumpGame> found = new ArrayList<>();
        for(BlockyJumpGame game : games) {
            if(game.getPlayers().contains(player)) {
                found.add(game);
            }
        }
        return found;
    }

    public static void addPlayer(Player player) {
        GameManager.in_game_players.add(player);
    }
    public static void removePlayer(Player player) {
        GameManager.in_game_players.remove(player);
    }
    public static boolean isPlayerInGame(Player player) {
        return in_game_players.contains(player);
    }

    public static void shutdownGames() {

        // Iterates over a copy so the loop is unaffected if leaveGame changes in_game_players.
        ArrayList<Player> in_game_clone = new ArrayList<>();
        in_game_clone.addAll(in_game_players);

        for(Player player : in_game_clone) {
            List<BlockyJumpGame> list = findGamesByPlayer(player);
            // A player found in zero or in several games cannot be mapped to one game. That is
            // logged, and the remaining players are still processed.
            if(list.size() == 1) {
                BlockyJumpGame game = list.get(0);
                game.leaveGame(player);
            } else {
                Util.log(MSG.PLUGIN_QUIT_COULD_NOT_LEAVE);
            }
        }
        in_game_clone.clear();
    }

    public static void teleportToLobby(Player player) {
        player.teleport(ConfigManager.getLobbyLocation());
    }

    /**
     * Returns 0 when the player may play, otherwise the milliseconds left. The last won round on
     * this arena is found by the player's UUID halves, stored as decimal strings. An arena
     * cooldown of 0 skips the database. On SQLException the message is printed and 0 is returned.
     */
    public static long checkCooldown(Player player, BlockyJumpArena arena) {

        long out = 0;

        if(arena.getCooldown() == 0) {
            return out;
        }

        DatabaseManager database_manager = BlockyJumpMain.getInstance().getDatabaseManager();
        Connection conn = database_manager.getDatabaseConnection();
        long most = player.getUniqueId().getMostSignificantBits();
        long least = player.getUniqueId().getLeastSignificantBits();
        String sql = "SELECT timestamp FROM "
                + ConfigManager.getDatabaseTableName() + " WHERE uuid_most = ?"
                + " AND uuid_least = ? AND arena = ? AND won = 1 ORDER BY timestamp DESC LIMIT 1";
        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, String.valueOf(most));
            stmt.setString(2, String.valueOf(least));
            stmt.setString(3, arena.getName());
            ResultSet rs    = stmt.executeQuery();
            if(rs.next()) {
                long last = rs.getLong("timestamp");
                long now = new Timestamp(System.currentTimeMillis()).getTime();
                // cooldown is configured in minutes
                if(last + arena.getCooldown() * 60000L > now) {
                    out = last + arena.getCooldown() * 60000L - now;
                }
            }
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }
        return out;
    }
}
