/*
 * Stand-in for the maker's store server, which can't be had: serves the catalogue contract the app
 * reads (OkHttpCommunication, TypedAppInfoConnector) from the plain files in stubs/catalogue, and the
 * apk and picture files in stubs/files. JDK only; start it from the project's root:
 *
 *     java stubs/StoreServer.java [port]
 *
 * GET /api/v1/products?code=CODE answers the apps of stubs/catalogue/CODE.txt (no code: default.txt)
 * as a JSON array, each sha1sum computed from its apk file and each address built from the server's
 * own; an unknown code gets 404 and {"message": "..."}. GET /files/NAME serves a file of stubs/files.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.StringJoiner;

public class StoreServer {

    private static final Path CATALOGUE = Path.of("stubs", "catalogue");
    private static final Path FILES = Path.of("stubs", "files");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/api/v1/products", StoreServer::products);
        server.createContext("/files/", StoreServer::file);
        server.start();
        System.out.println("Store stand-in listening on http://localhost:" + port);
    }

    private static void products(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String code = "";
        for (String parameter : query == null ? new String[0] : query.split("&")) {
            code = parameter.startsWith("code=") ? parameter.substring("code=".length()) : code;
        }
        Path catalogue = CATALOGUE.resolve(code.isEmpty() ? "default.txt" : code + ".txt");
        if (!code.matches("\\w*") || !Files.isRegularFile(catalogue)) {
            send(exchange, 404, json("{\"message\":\"%s\"}", "Unknown product code: " + code));
            return;
        }
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
        StringJoiner apps = new StringJoiner(",", "[", "]");
        for (String line : Files.readAllLines(catalogue)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            // name | id | version | flavor | apk file | picture file
            String[] app = line.split("\\s*\\|\\s*");
            apps.add(json("{\"appName\":\"%s\",\"appId\":\"%s\",\"version\":\"%s\",\"flavor\":\"%s\",\"apk\":\"%s\",\"sha1sum\":\"%s\",\"picture\":\"%s\"}",
                    app[0].trim(), app[1], app[2], app[3], base + app[4], sha1(FILES.resolve(app[4])), base + app[5].trim()));
        }
        send(exchange, 200, apps.toString());
    }

    private static void file(HttpExchange exchange) throws IOException {
        Path file = FILES.resolve(exchange.getRequestURI().getPath().substring("/files/".length())).normalize();
        if (!file.startsWith(FILES) || !Files.isRegularFile(file)) {
            send(exchange, 404, json("{\"message\":\"%s\"}", "No such file"));
            return;
        }
        send(exchange, 200, Files.readAllBytes(file));
    }

    private static String json(String format, String... values) {
        Object[] escaped = new Object[values.length];
        for (int i = 0; i < values.length; i++) {
            escaped[i] = values[i].replace("\\", "\\\\").replace("\"", "\\\"");
        }
        return String.format(format, escaped);
    }

    private static String sha1(Path file) throws IOException {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(Files.readAllBytes(file)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        send(exchange, status, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
