package de.telsalor.blockyGames.jump;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.jar.JarFile;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.StandInServer;
import standin.UpdateApi;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

/** Nothing here reaches outside: the update check asks a local stand-in API, bStats is off. */
class UpdateCheckTest extends StandInTest {

    private static final String PROPERTY = "blockyjump.update.api";
    private File api_folder;
    private UpdateApi api;
    private String base_address;

    @Override
    protected void prepare() throws IOException {
        api_folder = Files.createTempDirectory("update-api").toFile();
        Files.write(new File(api_folder, "plugin.jar").toPath(), new byte[] {1, 2, 3});
        latest("0.1");
        api = new UpdateApi(api_folder, 0);
        base_address = System.setProperty(PROPERTY, api.address());
    }

    @AfterEach
    void restoreAddress() {
        api.stop();
        System.setProperty(PROPERTY, base_address);
    }

    private void latest(String version) throws IOException {
        Files.writeString(new File(api_folder, "version.txt").toPath(), version);
    }

    /** Enables the plugin anew in a fresh server, whose update check runs on its first tick. */
    private String restart() {
        server.stop();
        server = new StandInServer(FOLDER, out::add);
        server.loadPlugin(new File(System.getProperty("plugin.jar")));
        server.enablePlugins();
        return run("join Steve op", "tick 2");
    }

    @Test
    void checksOnEnableAndEveryHalfHour() throws IOException {
        assertFalse(run("join Steve op", "tick 2").contains("update"));
        // Half an hour later a minor update is there: downloaded into the update folder
        latest("2.1.5");
        assertHas(run("tick 36001"), "A minor update is available, updating automatically", "Update checker was cancelled",
                "Downloading updated plugin file", "Download completed, restart server to update plugin");
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(FOLDER, "plugins/update/BlockyJump-2.1.0.jar").toPath()));

        // A major update is announced to the console and admins online, and to admins who join later
        latest("2.2.0");
        assertHas(restart(), "[console] [BlockyJump] New update available, please update to v2.2.0",
                "[Steve] [BlockyJump] [⚡] Please update to v2.2.0 on SpigotMC");
        assertHas(run("join Alex op"), "[Alex] [BlockyJump] [⚡] Please update to v2.2.0");
        assertFalse(run("join Bob").contains("Please update"));

        api.stop();
        assertHas(restart(), "Could not check for updates: ", "Update checker was cancelled");
    }

    @Test
    void bStatsRunsRelocatedAndNeverSends() throws IOException {
        try (JarFile jar = new JarFile(System.getProperty("plugin.jar"))) {
            assertNotNull(jar.getEntry("de/telsalor/blockyGames/jump/libs/bstats/bukkit/Metrics.class"));
            assertNull(jar.getEntry("org/bstats/bukkit/Metrics.class"));
        }
        // bStats read its config on enable (adding its server id to it) and found itself off
        assertHas(Files.readString(new File(FOLDER, "plugins/bStats/config.yml").toPath()), "enabled: false", "serverUuid: ");
    }
}
