/*
 * A local HTTP server on port 8089 answers every path from a map of status and body pairs, which
 * tests fill through serve, catalogue and app. Unknown paths get 404 with a JSON message.
 * Catalogue requests are counted and keyed together with their query. A latch can hold back apk
 * answers. Open exchanges and the time of the last one are tracked so that stop can wait for the
 * app's requests to finish.
 */
package de.lanlenix.motec_store.android;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * A store server for the tests on the port the app is configured with; the answers are set by each test.
 */
public class TestStoreServer {
    public static final String BASE = "http://localhost:8089";
    /**
     * A 4x4 RGB image, encoded once as PNG and served as the picture of every app.
     */
    public static final byte[] PNG = png();

    private final HttpServer server;
    /**
     * Keys are paths, and for the catalogue the path plus its query; each value holds the status,
     * then the body bytes.
     */
    private final Map<String, Object[]> answers = new HashMap<>();
    public final AtomicInteger catalogueRequests = new AtomicInteger();
    /** Holds the answers for apks until it is counted down. */
    public volatile CountDownLatch apkHold = new CountDownLatch(0);
    private final AtomicInteger openExchanges = new AtomicInteger();
    private volatile long lastExchangeMs;

    public TestStoreServer() throws IOException {
        // Binds a fixed port, so creation fails with an IOException while an earlier server still
        // holds it.
        server = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
        server.createContext("/", exchange -> {
            openExchanges.incrementAndGet();
            lastExchangeMs = System.currentTimeMillis();
            String key = exchange.getRequestURI().getPath();
            if (key.equals("/api/v1/products")) {
                catalogueRequests.incrementAndGet();
                String query = exchange.getRequestURI().getQuery();
                // Only the catalogue path keeps its query, so "/api/v1/products?code=X" and the
                // bare path are separate answers, while other paths ignore any query.
                key += query == null ? "" : "?" + query;
            }
            if (key.startsWith("/apks/")) {
                try {
                    // Blocks the handler thread while the exchange still counts as open, so stop
                    // keeps waiting as long as an apk is held.
                    apkHold.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            Object[] answer = answers.getOrDefault(key, new Object[]{404, "{\"message\":\"unknown\"}".getBytes()});
            byte[] body = (byte[]) answer[1];
            // The exact body length is declared, so the response ends once the body is written.
            exchange.sendResponseHeaders((Integer) answer[0], body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            // The time is stamped again after sending, so stop's 200 ms quiet period counts from
            // the end of the answer.
            lastExchangeMs = System.currentTimeMillis();
            openExchanges.decrementAndGet();
        });
        server.start();
    }

    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    public static String sha1(byte[] bytes) throws Exception {
        return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(bytes));
    }

    /** Serves the apk and picture of an app and returns its catalogue entry, the sum taken from sumOf. */
    public String app(String name, String id, String version, byte[] apk, byte[] sumOf) throws Exception {
        serve("/apks/" + id + ".apk", 200, apk);
        serve("/pictures/" + id + ".png", 200, PNG);
        return String.format("{\"appName\":\"%s\",\"appId\":\"%s\",\"picture\":\"%s/pictures/%s.png\",\"flavor\":\"standard\","
                + "\"version\":\"%s\",\"apk\":\"%s/apks/%s.apk\",\"sha1sum\":\"%s\"}", name, id, BASE, id, version, BASE, id, sha1(sumOf));
    }

    public String app(String name, String id, String version) throws Exception {
        // For Alpha 1.0.0 this serves the bytes of "de.motec_data.alpha1.0.0" and lists their own
        // sum.
        byte[] apk = (id + version).getBytes();
        return app(name, id, version, apk, apk);
    }

    /** Serves the catalogue of a code ("" for none). */
    public void catalogue(String code, int status, String body) {
        serve("/api/v1/products" + (code.isEmpty() ? "" : "?code=" + code), status, body.getBytes(StandardCharsets.UTF_8));
    }

    public void serve(String path, int status, byte[] body) {
        answers.put(path, new Object[]{status, body});
    }

    /** Stops once the app's requests are answered, so that none is retried at the next test's server. */
    public void stop() throws InterruptedException {
        // Waits up to 100 rounds of 20 ms, about two seconds, while any exchange is open or the
        // last one ended under 200 ms ago. It then stops with no delay whatever the state.
        for (int i = 0; i < 100 && (openExchanges.get() > 0 || System.currentTimeMillis() - lastExchangeMs < 200); i++) {
            Thread.sleep(20);
        }
        server.stop(0);
    }
}
