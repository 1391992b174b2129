// Stand-in for the Bravovia data API (a server that can't be had): an HTTP server on 127.0.0.1 at a free
// port. POST /data (usage ping) and POST /consent (consent record) take JSON with an "asset" key; a key
// listed in asset-keys.txt is accepted, any other is refused. Each request received is kept, in order.
package stubserver.bravovia;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BravoviaServer implements AutoCloseable {
    /** One request as received: its path, its JSON body and whether it was accepted. */
    public static final class Received {
        public final String path;
        public final JsonObject body;
        public final boolean accepted;

        Received(String path, JsonObject body, boolean accepted) {
            this.path = path;
            this.body = body;
            this.accepted = accepted;
        }
    }

    private final HttpServer server;
    private final Set<String> assetKeys = new HashSet<>();
    private final List<Received> received = new CopyOnWriteArrayList<>();

    public BravoviaServer() throws IOException {
        try (InputStream in = BravoviaServer.class.getResourceAsStream("/stubserver/bravovia/asset-keys.txt");
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.isEmpty() && !line.startsWith("#")) {
                    assetKeys.add(line.trim());
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/data", this::handle);
        server.createContext("/consent", this::handle);
        server.start();
    }

    /** The base address to put in the SDK's settings. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public List<Received> received() {
        return new ArrayList<>(received);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject json;
        try {
            json = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            respond(exchange, 400, "{\"success\":false,\"error\":\"malformed JSON\"}");
            return;
        }
        String asset = json.has("asset") && !json.get("asset").isJsonNull() ? json.get("asset").getAsString() : null;
        boolean accepted = asset != null && assetKeys.contains(asset);
        received.add(new Received(exchange.getRequestURI().getPath(), json, accepted));
        if (accepted) {
            respond(exchange, 200, "{\"success\":true,\"result\":[]}");
        } else {
            respond(exchange, 403, "{\"success\":false,\"error\":\"unknown asset key\"}");
        }
    }

    private static void respond(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
