// Stand-in for the two update API endpoints the plugin's UpdateChecker asks (not the real services):
// the latest version as text, and the download of the plugin file. Both are served from a folder:
// version.txt holds the latest version, plugin.jar is the file downloaded. Listens on 127.0.0.1 only.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class UpdateApi {

    private final HttpServer http;

    /** Starts serving; port 0 takes a free port. */
    public UpdateApi(File folder, int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/legacy/update.php", ex -> send(ex, new File(folder, "version.txt")));
        http.createContext("/v2/resources/", ex -> send(ex, ex.getRequestURI().getPath().endsWith("/download")
                ? new File(folder, "plugin.jar") : null));
        http.start();
    }

    /** The base address to give the plugin's setting, -Dblockyjump.update.api=... */
    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void send(HttpExchange ex, File file) throws IOException {
        byte[] body = file != null && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (body != null) out.write(body);
        }
        ex.close();
    }

    public static void main(String[] args) throws IOException {
        UpdateApi api = new UpdateApi(new File(args.length > 0 ? args[0] : "update-api"),
                args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(api.address());
    }
}
