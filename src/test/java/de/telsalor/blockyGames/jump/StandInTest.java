package de.telsalor.blockyGames.jump;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import standin.StandInServer;
import standin.UpdateApi;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Enables the built plugin jar in the stand-in server, as a server does, in a fresh server folder:
 * the working directory that surefire gives the tests (the plugin writes plugins/BlockyJump/...
 * relative to it). Tests act through {@link #run}, which returns the lines printed meanwhile.
 */
public abstract class StandInTest {

    protected static final File FOLDER = new File(".");
    private static UpdateApi update_api;

    protected StandInServer server;
    protected final List<String> out = new ArrayList<>();

    @BeforeEach
    void startServer() throws IOException {
        if (update_api == null) {
            // The update check asks a local stand-in that knows of no newer version
            File api_folder = Files.createTempDirectory("update-api").toFile();
            Files.writeString(new File(api_folder, "version.txt").toPath(), "0.1");
            update_api = new UpdateApi(api_folder, 0);
            System.setProperty("blockyjump.update.api", update_api.address());
        }
        delete(new File(FOLDER, "plugins"));
        prepare();
        server = new StandInServer(FOLDER, out::add);
        server.loadPlugin(new File(System.getProperty("plugin.jar")));
        server.enablePlugins();
    }

    /** Runs before the server starts: a test may lay files into the server folder here. */
    protected void prepare() throws IOException {
    }

    @AfterEach
    void stopServer() {
        server.stop();
    }

    /** Runs the actions, one a line, and returns what was printed meanwhile. */
    protected String run(String... lines) {
        int from = out.size();
        for (String line : lines) server.run(line);
        return String.join("\n", out.subList(from, out.size()));
    }

    protected static void assertHas(String text, String... expected) {
        for (String e : expected) assertTrue(text.contains(e), () -> "expected \"" + e + "\" in:\n" + text);
    }

    protected static File pluginFile(String name) {
        return new File(FOLDER, "plugins/BlockyJump/" + name);
    }

    protected static void delete(File file) throws IOException {
        if (!file.exists()) return;
        try (Stream<java.nio.file.Path> paths = Files.walk(file.toPath())) {
            paths.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
        }
    }
}
