// Stand-in for the app's config server (the real one is not part of this project), on loopback.
// GET /api/<name> answers data/<name>.json as it is on disk at that moment; POST
// /api/save_app_info appends the posted JSON as one line to data/app_info.json; GET
// /api/app_shield?oaid=X answers {"shield":true} when X is listed in data/shield_list.json;
// GET /images/<file> serves data/images/<file>.
// Run: java stubs/server/src/stubserver/StubServer.java PORT [DATA_DIR]
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class StubServer {

    private final HttpServer server;
    private final File dataDir;

    private StubServer(HttpServer server, File dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    public static StubServer start(int port, File dataDir) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            StubServer stub = new StubServer(server, dataDir);
            server.createContext("/api/", stub::api);
            server.createContext("/images/", stub::image);
            server.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void api(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/api/".length());
        switch (name) {
            case "save_app_info":
                byte[] info = ex.getRequestBody().readAllBytes();
                synchronized (this) {
                    try (OutputStream out = new FileOutputStream(new File(dataDir, "app_info.json"), true)) {
                        out.write(info);
                        out.write('\n');
                    }
                }
                answer(ex, 200, "{\"code\":0}".getBytes(StandardCharsets.UTF_8));
                break;
            case "app_shield":
                String oaid = param(ex, "oaid");
                String list = new String(Files.readAllBytes(new File(dataDir, "shield_list.json").toPath()), StandardCharsets.UTF_8);
                boolean shield = !oaid.isEmpty() && list.contains("\"" + oaid + "\"");
                answer(ex, 200, ("{\"shield\":" + shield + "}").getBytes(StandardCharsets.UTF_8));
                break;
            default:
                file(ex, name.matches("[a-z_]+") ? new File(dataDir, name + ".json") : null);
        }
    }

    private void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/images/".length());
        file(ex, name.matches("[\\w.-]+") ? new File(new File(dataDir, "images"), name) : null);
    }

    private void file(HttpExchange ex, File file) throws IOException {
        if (file == null || !file.isFile()) {
            answer(ex, 404, "{\"code\":404}".getBytes(StandardCharsets.UTF_8));
        } else {
            answer(ex, 200, Files.readAllBytes(file.toPath()));
        }
    }

    private static String param(HttpExchange ex, String key) {
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(key + "=")) {
                    return URLDecoder.decode(pair.substring(key.length() + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    private static void answer(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", ex.getRequestURI().getPath().endsWith(".png") ? "image/png" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) {
        int port = Integer.parseInt(args[0]);
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        start(port, dataDir);
        System.out.println("stub server on 127.0.0.1:" + port + ", data " + dataDir.getAbsolutePath());
    }
}
