/*
 * Builds a data folder as version 0.7 left it and checks, from the start-up log, that the plugin
 * patches it step by step to 2.1.0. The folder holds a short config.yml, a messages.yml in the old
 * key layout and an SQLite stats table without a timestamp column. The test then reads the
 * rewritten files and runs commands to see that the old stats row survives.
 */
package de.telsalor.blockyGames.jump;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class PatchTest extends StandInTest {

    /** The data folder of version 0.7: its config, messages.yml with old keys and a stats table without timestamp. */
    @Override
    protected void prepare() throws IOException {
        pluginFile("").mkdirs();
        // Only version and enable are set; version 0.7 is what makes every patch step in the
        // expected log apply.
        Files.writeString(pluginFile("config.yml").toPath(), "version: '0.7'\nenable: true\n");
        // The old keys sit under command and listener, and each text must end up under a new key.
        // The quoted 'false' and 'true' keep YAML from reading them as booleans. The random pair
        // is swapped on the way: the text under 'false' ends up under setup.random.true.
        Files.writeString(pluginFile("messages.yml").toPath(), String.join("\n", "plugin:", "  update:", "    available: 'Update!'",
                "command:", "  admin:", "    setup:", "      random:", "        'false': 'Random on'", "        'true': 'Random off'",
                "    arena:", "      cooldown:", "        remove: 'Cooldown gone'",
                "    lobby:", "      console_cannot_teleport: 'Not you, console'",
                "listener:", "  join:", "    setup: 'Set me up'", ""));
        try (Connection conn = DriverManager.getConnection("jdbc:sqlite:" + pluginFile("data.db"))) {
            conn.createStatement().execute("CREATE TABLE stats (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, uuid_most BIGINT NOT NULL, "
                    + "uuid_least BIGINT NOT NULL, arena TEXT NOT NULL, time BIGINT NOT NULL, fails INTEGER NOT NULL, won BIT NOT NULL)");
            // Steve's id on an offline-mode server
            UUID steve = UUID.nameUUIDFromBytes("OfflinePlayer:Steve".getBytes(StandardCharsets.UTF_8));
            // The UUID goes in as its two 64-bit halves, matching uuid_most and uuid_least. A time
            // of 65000 ms later shows as 1 min, 5 sec, with 3 fails and a won run.
            conn.createStatement().execute("INSERT INTO stats (uuid_most, uuid_least, arena, time, fails, won) VALUES ("
                    + steve.getMostSignificantBits() + ", " + steve.getLeastSignificantBits() + ", 'park', 65000, 3, 1)");
        } catch (SQLException e) {
            // Wrapped so that prepare keeps its IOException signature; a failed setup aborts the
            // test.
            throw new IOException(e);
        }
    }

    @Test
    void olderDataFolderIsBroughtUpToDate() {
        // Each step must be logged in turn: 0.8, 0.9, 2.0, then single v2.1 changes, with change
        // #2 reported as skipped for this folder.
        assertHas(String.join("\n", out), "Noticed update from older version", "Patched changes of version 0.8",
                "Patched changes of version 0.9", "Patched changes of version 2.0", "Patched change #1 for v2.1",
                "Skipping patch change #2 for v2.1", "Patched change #86 for v2.1");
        assertEquals("2.1.0", YamlConfiguration.loadConfiguration(pluginFile("config.yml")).getString("version"));

        YamlConfiguration messages = YamlConfiguration.loadConfiguration(pluginFile("messages.yml"));
        assertEquals("Random off", messages.getString("setup.random.false"));
        assertEquals("Random on", messages.getString("setup.random.true"));
        assertEquals("Cooldown gone", messages.getString("arena.cooldown.removed"));
        assertEquals("Set me up", messages.getString("setup.required"));
        assertEquals("Not you, console", messages.getString("console_cannot_teleport.lobby"));
        // The old plain 'Update!' string becomes a section, and its console text carries the %v%
        // version placeholder.
        assertHas(messages.getString("plugin.update.available.console"), "please update to v%v%");
        // Both old top-level sections must be gone once their keys have moved.
        assertFalse(messages.isSet("command") || messages.isSet("listener"));

        // The old row is kept through the table's rebuild (0.8 added a column, 0.9 rebuilt it with timestamp)
        assertHas(run("join Steve", "console bgj admin arena add park 0 60 0 20 80 20 2 64 2 world",
                "console bgj stats arena park"), "1) Steve in 1 min, 5 sec with 3 fail(s)");
    }
}
