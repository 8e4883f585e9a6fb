package de.telsalor.blockyGames.jump;

import java.io.IOException;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import static org.junit.jupiter.api.Assertions.assertFalse;

/**
 * StorageTest's game against the MariaDB server that .ci/mariadb installs and starts on this machine
 * (database blockyjump, user blockyjump / blockyjump).
 */
class MySqlTest extends StorageTest {

    private static final String URL = "mysql://127.0.0.1:3306/blockyjump?useSSL=false";

    @Override
    protected void prepare() throws IOException {
        try (Connection conn = DriverManager.getConnection("jdbc:" + URL, "blockyjump", "blockyjump")) {
            conn.createStatement().execute("DROP TABLE IF EXISTS jump_stats");
        } catch (SQLException e) {
            throw new IOException("MariaDB not reachable, run .ci/mariadb", e);
        }
        pluginFile("").mkdirs();
        // A table name of the server's own choosing: the plugin makes and uses that table
        Files.writeString(pluginFile("config.yml").toPath(), "database:\n  selected: mysql\n  table: jump_stats\n  mysql:\n"
                + "    url: " + URL + "\n    user: blockyjump\n    password: blockyjump\n");
    }

    @Override
    protected void assertStore() {
        assertHas(String.join("\n", out), "MySQL database ready");
        assertFalse(pluginFile("data.db").exists());
    }
}
