/*
 * Writes finished runs to the SQLite table stats and reads them back as Stat objects or counts.
 * Each method gets the connection from SQLite.getConnection, runs its queries and calls
 * SQLite.closeConnection before returning. getPlayerBestTimeStatEachArena reuses the single-arena
 * lookup, so it opens and closes the connection once per arena. Players are stored as the two
 * 64-bit halves of their UUID and rebuilt with new UUID(most, least), and arenas are matched by
 * name. SQL errors are printed, and the method then returns null, an empty list or a partly filled
 * map.
 */
package de.telsalor.blockyGames.single.jump.stats;

import de.telsalor.blockyGames.single.jump.db.SQLite;
import de.telsalor.blockyGames.single.jump.game.ArenaManager;
import de.telsalor.blockyGames.single.jump.game.BlockyJumpArena;
import de.telsalor.blockyGames.single.jump.game.BlockyJumpGame;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class StatsManager {

    /**
     * Inserts one row for the player's run in the game: duration, fail count, whether this player
     * is the game's winner, and the current time in epoch milliseconds.
     */
    public static void saveGameStat(BlockyJumpGame p_game, Player p_player) {
        Connection conn = SQLite.getConnection();

        long millis = p_game.getDurationMillis(p_player);
        int fails = p_game.getFails(p_player);
        String sql = "INSERT INTO stats(uuid_most, uuid_least, arena, time, fails, won, timestamp) VALUES(?,?,?,?,?,?,?)";

        try {
            PreparedStatement pstmt = conn.prepareStatement(sql);
            // The UUID is split into its most and least significant halves because the table
            // stores it as two BIGINT columns; the readers below combine them again with new
            // UUID(most, least).
            pstmt.setLong(1, p_player.getUniqueId().getMostSignificantBits());
            pstmt.setLong(2, p_player.getUniqueId().getLeastSignificantBits());
            pstmt.setString(3, p_game.getArena().getName());
            pstmt.setLong(4, millis);
            pstmt.setInt(5, fails);
            // This is a reference comparison, so won is true only when the game's winner is this
            // same Player object.
            pstmt.setBoolean(6, p_game.getWinner() == p_player);
            pstmt.setLong(7, new Timestamp(System.currentTimeMillis()).getTime());
            pstmt.executeUpdate();
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }

        SQLite.closeConnection();
    }

    /**
     * Returns one entry per registered arena, in the iteration order of the arena map. An entry is
     * null when the player has no won run in that arena, so callers must check for null.
     */
    public static List<Stat> getPlayerBestTimeStatEachArena(Player p_player) {
        List<Stat> list = new ArrayList<>();
        for (BlockyJumpArena arena : ArenaManager.getArenas().values()) {
            list.add(getPlayerBestTimeStatInArena(p_player, arena));
        }
        return list;
    }

    /**
     * Finds the player's fastest winning run in one arena. Rows are filtered by both UUID halves,
     * the arena name and won = 1, sorted by time ascending and limited to one, so the only row is
     * the best time. Returns null when nothing matches or the query fails.
     */
    public static Stat getPlayerBestTimeStatInArena(OfflinePlayer p_player, BlockyJumpArena p_arena) {
        Connection conn = SQLite.getConnection();

        long most = p_player.getUniqueId().getMostSignificantBits();
        long least = p_player.getUniqueId().getLeastSignificantBits();
        String sql = "SELECT * FROM stats WHERE uuid_most = '" + most + "'" + " AND uuid_least = '" +
                least + "'" + " AND arena = ? AND won = 1 ORDER BY time ASC LIMIT 1";

        try {
            PreparedStatement stmt  = conn.prepareStatement(sql);
            stmt.setString(1, p_arena.getName());
            ResultSet rs    = stmt.executeQuery();

            if (rs.next()) {
                return new Stat(p_player, p_arena, rs.getInt("time"), rs.getInt("fails"), rs.getBoolean("won"));
            }
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        } finally {
            // Closing in finally covers the early return from inside the try as well as the error
            // path.
            SQLite.closeConnection();
        }

        return null;
    }

    /**
     * Builds the record-holder list: one query per registered arena, each returning at most the
     * single fastest winning run. Arenas with no winning run add nothing, so the list can be
     * shorter than the number of arenas and its positions need not match the arenas.
     */
    public static List<Stat> getEachArenaBestTimeStat() {
        Connection conn = SQLite.getConnection();
        List<Stat> list = new ArrayList<>();

        for (BlockyJumpArena arena : ArenaManager.getArenas().values()) {
            // One connection serves every arena and is closed once after the loop. A failure for
            // one arena is printed, and the loop continues with the next arena.
            String sql = "SELECT * FROM stats WHERE arena = ? AND won = 1 ORDER BY time ASC LIMIT 1";
            try {
                PreparedStatement stmt  = conn.prepareStatement(sql);
                stmt.setString(1, arena.getName());
                ResultSet rs    = stmt.executeQuery();

                while (rs.next()) {
                    Stat stat = new Stat(Bukkit.getOfflinePlayer(new UUID(rs.getLong("uuid_most"), rs.getLong("uuid_least"))),
                            arena,
                            rs.getInt("time"),
                            rs.getInt("fails"),
                            rs.getBoolean("won"));

                    list.add(stat);
                }
            } catch (SQLException e) {
                System.out.println(e.getMessage());
            }
        }
        SQLite.closeConnection();
        return list;
    }

    /**
     * Returns the ten fastest winning runs in one arena, fastest first; ties come in whatever
     * order the database returns. An empty list means there was no winning run or the query
     * failed.
     */
    public static List<Stat> getArenaBestTimeStats(BlockyJumpArena p_arena) {
        Connection conn = SQLite.getConnection();
        List<Stat> list = new ArrayList<>();

        String sql = "SELECT * FROM stats WHERE arena = ? AND won = 1 ORDER BY time ASC LIMIT 10";
        try {
            PreparedStatement stmt  = conn.prepareStatement(sql);
            stmt.setString(1, p_arena.getName());
            ResultSet rs    = stmt.executeQuery();

            while (rs.next()) {
                OfflinePlayer player = Bukkit.getOfflinePlayer(new UUID(rs.getLong("uuid_most"), rs.getLong("uuid_least")));
                Stat stat = new Stat(player, p_arena, rs.getInt("time"), rs.getInt("fails"), rs.getBoolean("won"));

                list.add(stat);
            }
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }
        SQLite.closeConnection();
        return list;
    }

    /**
     * Counts the player's rows: each row with won true adds to won, and every other row adds to
     * lost. The map holds "won" and "played", where played is won + lost; for example, 3 wins and
     * 2 losses give won=3 and played=5. If the query fails before the puts, the map is empty and
     * get returns null for both keys.
     */
    public static HashMap<String, Integer> getPlayerGamesCount(OfflinePlayer p_player) {
        Connection conn = SQLite.getConnection();
        HashMap<String, Integer> out = new HashMap<>();

        int lost = 0, won = 0;

        long most = p_player.getUniqueId().getMostSignificantBits();
        long least = p_player.getUniqueId().getLeastSignificantBits();
        String sql = "SELECT won FROM stats WHERE uuid_most = '" + most + "'" + " AND uuid_least = '" + least + "'";
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);

            while (rs.next()) {
                if (rs.getBoolean("won")) won++;
                else lost++;
            }

            out.put("won", won);
            out.put("played", (won + lost));

        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }
        SQLite.closeConnection();
        return out;
    }

    /**
     * Finds two leaders: under "won" the player with the most winning rows, and under "played" the
     * player with the most rows overall. Each query groups by both UUID halves, orders the groups
     * by row count descending and keeps the first, so the database decides ties. A key is absent
     * when its query returns no rows or fails; for example, "won" is missing while nobody has won
     * a run.
     */
    public static HashMap<String, OfflinePlayer> getPlayersMostGames() {
        Connection conn = SQLite.getConnection();
        HashMap<String, OfflinePlayer> out = new HashMap<>();

        String sql = "SELECT uuid_most, uuid_least FROM stats WHERE won=1 " +
                "GROUP BY uuid_most, uuid_least ORDER BY COUNT(id) DESC LIMIT 1";
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);

            while (rs.next()) {
                out.put("won", Bukkit.getOfflinePlayer(new UUID(rs.getLong("uuid_most"), rs.getLong("uuid_least"))));
            }

        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }

        // The second query runs on the same connection, which is closed only after both queries.
        sql = "SELECT uuid_most, uuid_least FROM stats " +
                "GROUP BY uuid_most, uuid_least ORDER BY COUNT(id) DESC LIMIT 1";
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);

            while (rs.next()) {
                out.put("played", Bukkit.getOfflinePlayer(new UUID(rs.getLong("uuid_most"), rs.getLong("uuid_least"))));
            }

        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }

        SQLite.closeConnection();
        return out;
    }
}
