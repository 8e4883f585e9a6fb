/*
 * Stores one row per player per finished game in the SQLite stats table and reads leaderboards and
 * counts back from it. Every method uses the connection from SQLite.getConnection without closing
 * it, and keys a player by the two halves of the UUID in uuid_most and uuid_least. On an
 * SQLException, each method prints the message and returns whatever it has so far: an empty list,
 * an empty or partly filled map, or null. Players read back from rows are looked up with
 * Bukkit.getPlayer, which gives null for anyone not online.
 */
package de.telsalor.blockyGames.single.jump.managers;

import de.telsalor.blockyGames.single.jump.db.SQLite;
import de.telsalor.blockyGames.single.jump.game.BlockyJumpArena;
import de.telsalor.blockyGames.single.jump.game.BlockyJumpGame;
import de.telsalor.blockyGames.single.jump.stats.Stat;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class StatsManager {

    /**
     * The arena's name is stored, not a reference, so rows stay tied to that name string.
     */
    public static void saveGameStats(BlockyJumpGame game) {
        Connection conn = SQLite.getConnection();
        long millis = game.getDurationMillis();
        HashMap<UUID, Integer> fails = game.getFails();

        for (Player player : game.getPlayers()) {

            String sql = "INSERT INTO stats(uuid_most, uuid_least, arena, time, fails, won) VALUES(?,?,?,?,?,?)";

            // Each player's insert is separate, so a failed row is printed and the loop goes on
            // with the next player.
            try (PreparedStatement pstmt = conn.prepareStatement(sql)) {
                pstmt.setLong(1, player.getUniqueId().getMostSignificantBits());
                pstmt.setLong(2, player.getUniqueId().getLeastSignificantBits());
                pstmt.setString(3, game.getArena().getName());
                pstmt.setLong(4, millis);
                pstmt.setInt(5, fails.get(player.getUniqueId()));
                // won is true only for the player object that getWinner returns. Every other
                // participant's row gets false.
                if (game.getWinner() == player) {
                    pstmt.setBoolean(6, true);
                } else {
                    pstmt.setBoolean(6, false);
                }
                pstmt.executeUpdate();
            } catch (SQLException e) {
                System.out.println(e.getMessage());
            }
        }
    }

    public static List<Stat> getPlayerBestTimeStatEachArena(Player player) {
        List<Stat> list = new ArrayList();
        // One query runs per arena. The list holds null for each arena the player has never won.
        for (BlockyJumpArena arena : ArenaManager.getArenas().values()) {
            list.add(getPlayerBestTimeStatInArena(player, arena));
        }
        return list;
    }

    public static Stat getPlayerBestTimeStatInArena(Player player, BlockyJumpArena arena) {
        Connection conn = SQLite.getConnection();
        long most = player.getUniqueId().getMostSignificantBits();
        long least = player.getUniqueId().getLeastSignificantBits();

        String sql = "SELECT * FROM stats WHERE uuid_most = '" + most + "' AND uuid_least = '" + least + "' AND arena = ? AND won = 1 ORDER BY time ASC LIMIT 1";

        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, arena.getName());
            // The rows are sorted by time ascending with LIMIT 1, so the first row is the fastest
            // won run. If there is no such row, the method returns null.
            ResultSet rs = stmt.executeQuery();
            // loop through the result set
            while (rs.next()) {
                return new Stat(player, arena, rs.getInt("time"), rs.getInt("fails"), rs.getBoolean("won"));
            }
            return null;
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }
        return null;
    }

    public static List<Stat> getEachArenaBestTimeStat() {
        Connection conn = SQLite.getConnection();
        List<Stat> list = new ArrayList();
        // One query runs per arena. Arenas with no winning run add nothing, so the list can be
        // shorter than the arena count.
        for (BlockyJumpArena arena : ArenaManager.getArenas().values()) {
            String sql = "SELECT * FROM stats WHERE arena = ? AND won = 1 ORDER BY time ASC LIMIT 1";
            try (PreparedStatement stmt = conn.prepareStatement(sql)) {
                stmt.setString(1, arena.getName());
                ResultSet rs = stmt.executeQuery();
                // loop through the result set
                while (rs.next()) {
                    Stat stat = new Stat(Bukkit.getPlayer(new UUID(rs.getLong("uuid_most"), rs.getLong("uuid_least"))), arena, rs.getInt("time"), rs.getInt("fails"), rs.getBoolean("won"));
                    list.add(stat);
                }
            } catch (SQLException e) {
                System.out.println(e.getMessage());
            }
        }
        return list;
    }

    public static List<Stat> getArenaBestTimeStats(BlockyJumpArena arena) {
        Connection conn = SQLite.getConnection();
        List<Stat> list = new ArrayList();

        // This gives the ten fastest winning runs on this arena, fastest first. One player can
        // appear several times.
        String sql = "SELECT * FROM stats WHERE arena = ? AND won = 1 ORDER BY time ASC LIMIT 10";
        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, arena.getName());
            ResultSet rs = stmt.executeQuery();
            // loop through the result set
            while (rs.next()) {
                Stat stat = new Stat(Bukkit.getPlayer(new UUID(rs.getLong("uuid_most"), rs.getLong("uuid_least"))), arena, rs.getInt("time"), rs.getInt("fails"), rs.getBoolean("won"));
                list.add(stat);
            }
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }
        return list;
    }

    public static HashMap<String, Integer> getPlayerGamesCount(Player player) {
        Connection conn = SQLite.getConnection();
        HashMap<String, Integer> out = new HashMap();
        int lost = 0;
        int won = 0;

        long most = player.getUniqueId().getMostSignificantBits();
        long least = player.getUniqueId().getLeastSignificantBits();

        String sql = "SELECT won FROM stats WHERE uuid_most = '" + most + "' AND uuid_least = '" + least + "'";

        // Every row for the player counts as one game played, and won=1 rows also count as wins.
        try (Statement stmt = conn.createStatement(); ResultSet rs = stmt.executeQuery(sql)) {
            // loop through the result set
            while (rs.next()) {
                if (rs.getBoolean("won")) {
                    won++;
                } else {
                    lost++;
                }
            }
            // Both keys are set only after all rows are read successfully. A player with no rows
            // gets won 0 and played 0. A failed query leaves the map empty.
            out.put("won", won);
            out.put("played", lost + won);
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }
        return out;
    }

    public static HashMap<String, Player> getPlayersMostGames() {
        Connection conn = SQLite.getConnection();
        HashMap<String, Player> out = new HashMap();
        // This groups rows per player and keeps the one with the most wins.
        String sql = "SELECT uuid_most, uuid_least FROM stats WHERE won=1 GROUP BY uuid_most, uuid_least ORDER BY COUNT(id) DESC LIMIT 1";
        try (Statement stmt = conn.createStatement(); ResultSet rs = stmt.executeQuery(sql)) {
            // loop through the result set
            while (rs.next()) {
                // The key holds null if that player is offline. The key is absent if nobody has
                // won yet.
                out.put("won", Bukkit.getPlayer(new UUID(rs.getLong("uuid_most"), rs.getLong("uuid_least"))));
            }
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }

        // The second query counts every row, won or not, so "played" is the player with the most
        // games.
        sql = "SELECT uuid_most, uuid_least FROM stats GROUP BY uuid_most, uuid_least ORDER BY COUNT(id) DESC LIMIT 1";
        try (Statement stmt = conn.createStatement(); ResultSet rs = stmt.executeQuery(sql)) {
            // loop through the result set
            while (rs.next()) {
                out.put("played", Bukkit.getPlayer(new UUID(rs.getLong("uuid_most"), rs.getLong("uuid_least"))));
            }
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }
        return out;
    }
}
