package de.telsalor.blockyGames.single.jump.managers;

import de.telsalor.blockyGames.single.jump.game.BlockyJumpGame;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * Two independent static lists. Nothing here keeps in_game_players in step with the players of the
 * games.
 */
public class GameManager
{

    private static List<BlockyJumpGame> games = new ArrayList<>(); // list with started game instances
    private static List<Player> in_game_players = new ArrayList<>(); // list with players who are currently in game

    // add a new started game to the list
    public static void addGame(BlockyJumpGame game)
    {
        games.add(game);
    }

    // remove a game from the list - stop runnable
    public static void removeGame(BlockyJumpGame game)
    {
        // Stops the update task before dropping the game so it no longer runs. It is null when
        // never started.
        if (game.updater != null)
            game.updater.cancel();

        games.remove(game);
    }

    // get list with all active games
    public static List<BlockyJumpGame> getGames()
    {
        // Live list: adding or removing games while iterating throws
        // ConcurrentModificationException.
        return games;
    }

    // get a list with all games that contain the given player
    public static List<BlockyJumpGame> findGamesByPlayer(Player player)
    {
        // Empty when the player is in no game. Several matches are possible.
        List<BlockyJumpGame> found = new ArrayList<>();

        for (BlockyJumpGame game : games)
        {
            if (game.getPlayers().contains(player))
            {
                found.add(game);
            }
        }

        return found;
    }

    // add a player to the player list
    public static void addPlayer(Player player)
    {
        // Duplicates are allowed, and removePlayer drops only one occurrence.
        in_game_players.add(player);
    }

    // remove a player from the player list
    public static void removePlayer(Player player)
    {
        in_game_players.remove(player);
    }

    // return a list with all player that are currently in/ingame
    public static List<Player> getPlayers()
    {
        return in_game_players;
    }

    // find out if a player is currently ingame
    public static boolean isPlayerInGame(Player player)
    {
        return in_game_players.contains(player);
    }

    public static void teleportToLobby(Player player)
    {
        // ConfigManager.lobby must be set before this is called.
        double x = ConfigManager.getLobbyLocation().getX();
        double y = ConfigManager.getLobbyLocation().getY();
        double z = ConfigManager.getLobbyLocation().getZ();
        float yaw = ConfigManager.getLobbyLocation().getYaw();
        float pitch = ConfigManager.getLobbyLocation().getPitch();
        World world = ConfigManager.getLobbyLocation().getWorld();

        player.teleport(new Location(world, x, y, z, yaw, pitch));
    }

}
