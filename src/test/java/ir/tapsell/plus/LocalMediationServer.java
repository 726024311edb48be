/*
 * Runs a JDK HttpServer on a free loopback port. The constructor starts it and sets the three
 * tapsell.plus URL system properties to its base address. Every request, on any path, stores its
 * headers and UTF-8 body under its path, replacing earlier ones. It then gets the status and body
 * set by reply for that exact path, or 200 with an empty body. Tests create one server in setUp
 * and stop it in tearDown. waitFor runs the main looper while polling.
 */
package ir.tapsell.plus;

import android.os.Looper;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The mediation and SDK-API servers for tests, on 127.0.0.1: replies set per path (else 200 with no body),
 * and the last request body and headers seen on each path.
 */
public class LocalMediationServer {
    /**
     * Each value is {status code as text, body}, keyed by path without the query.
     */
    public final Map<String, String[]> replies = new ConcurrentHashMap<>();
    public final Map<String, String> bodies = new ConcurrentHashMap<>();
    public final Map<String, Headers> headers = new ConcurrentHashMap<>();
    private final HttpServer server;

    public LocalMediationServer() throws IOException {
        // Port 0 asks for any free port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            headers.put(path, exchange.getRequestHeaders());
            bodies.put(path, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Only an exact path match counts. A path with no reply set gets 200 with an empty
            // body.
            String[] reply = replies.getOrDefault(path, new String[]{"200", ""});
            byte[] out = reply[1].getBytes(StandardCharsets.UTF_8);
            // With an empty body the length is 0, which HttpServer treats as a chunked reply.
            // Closing the stream then ends it with no bytes.
            exchange.sendResponseHeaders(Integer.parseInt(reply[0]), out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // All three properties get the same base, so mediation, API and error-log requests all
        // land here. stop does not clear them.
        System.setProperty("tapsell.plus.mediation.url", base);
        System.setProperty("tapsell.plus.api.url", base);
        System.setProperty("tapsell.plus.sentry.url", base);
    }

    /**
     * A later call for the same path replaces the earlier reply.
     */
    public void reply(String path, int code, String body) {
        replies.put(path, new String[]{String.valueOf(code), body});
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Runs the main looper until done holds (replies arrive on OkHttp's threads), for at most 5 s.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // On a timeout this returns without failing, so callers assert the condition themselves
        // afterwards.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
