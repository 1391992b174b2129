// Stands in for the server of the network-measurement SDK (com.zalrobex): the credential check, the
// SDK's remote settings, the KPI endpoint, the upload links of the speed test with their upload
// target, and the echo. One small HTTP server on 127.0.0.1 at a free port; it answers from its data
// file (measurementserver/sdk-server.json: the clients it knows with their secrets, and the settings)
// and from each request:
//   /v1/sdk/credentials          POST {clientId, clientSecret} -> {valid}: true only for a client it holds
//   /v1/sdk/settings?clientId=   GET  the settings, the client's own over the defaults (401 for an unknown client)
//   /v1/sdk/kpi/{kpi}            POST {data: [...]} from a known client (X-Client-Id) -> {kpi, stored}
//   /v1/sdk/upload-links?count=  GET  that many upload targets on this server
//   /v1/sdk/upload/{id}          POST any bytes -> {id, bytes}
//   /v1/sdk/echo                 GET  -> {ip, timestamp}
// "{base}" in the data file's strings becomes the server's address.
package measurementserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SdkServer implements AutoCloseable {

    /** One KPI batch as the server stored it. */
    public static final class KpiBatch {
        public final String clientId;
        public final String kpi;
        public final JSONArray data;

        KpiBatch(String clientId, String kpi, JSONArray data) {
            this.clientId = clientId;
            this.kpi = kpi;
            this.data = data;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final String base;
    private final JSONObject data;
    private final List<KpiBatch> kpiBatches = Collections.synchronizedList(new ArrayList<>());
    private final List<String> paths = Collections.synchronizedList(new ArrayList<>());

    private SdkServer() throws IOException, JSONException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        data = new JSONObject(readData().replace("{base}", base));
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(2, r -> {
            Thread thread = new Thread(r, "stub-measurement-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
    }

    /** Starts a server on 127.0.0.1 at a free port. */
    public static SdkServer start() throws IOException, JSONException {
        SdkServer sdkServer = new SdkServer();
        sdkServer.server.start();
        return sdkServer;
    }

    /** The server's address, with no trailing "/". */
    public String baseUrl() {
        return base.substring(0, base.length() - 1);
    }

    /** The KPI batches stored so far, oldest first. */
    public List<KpiBatch> kpiBatches() {
        synchronized (kpiBatches) {
            return new ArrayList<>(kpiBatches);
        }
    }

    /** The paths requested so far, oldest first. */
    public List<String> paths() {
        synchronized (paths) {
            return new ArrayList<>(paths);
        }
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            paths.add(path);
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String method = exchange.getRequestMethod();
            String body = readAll(exchange.getRequestBody());
            if (path.equals("/v1/sdk/credentials") && method.equals("POST")) {
                JSONObject request = new JSONObject(body);
                JSONObject client = client(request.optString("clientId"));
                boolean valid = client != null && client.getString("clientSecret").equals(request.optString("clientSecret"));
                send(exchange, 200, new JSONObject().put("valid", valid));
            } else if (path.equals("/v1/sdk/settings") && method.equals("GET")) {
                JSONObject client = client(query.get("clientId"));
                if (client == null) {
                    send(exchange, 401, new JSONObject().put("error", "unknown client"));
                    return;
                }
                JSONObject settings = new JSONObject(data.getJSONObject("settings").toString());
                JSONObject own = client.optJSONObject("settings");
                if (own != null) {
                    for (Iterator<String> keys = own.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        settings.put(key, own.get(key));
                    }
                }
                send(exchange, 200, settings);
            } else if (path.startsWith("/v1/sdk/kpi/") && method.equals("POST")) {
                String clientId = exchange.getRequestHeaders().getFirst("X-Client-Id");
                if (client(clientId) == null) {
                    send(exchange, 401, new JSONObject().put("error", "unknown client"));
                    return;
                }
                String kpi = path.substring("/v1/sdk/kpi/".length());
                JSONArray rows = new JSONObject(body).getJSONArray("data");
                kpiBatches.add(new KpiBatch(clientId, kpi, rows));
                send(exchange, 200, new JSONObject().put("kpi", kpi).put("stored", rows.length()));
            } else if (path.equals("/v1/sdk/upload-links") && method.equals("GET")) {
                int count = Integer.parseInt(query.getOrDefault("count", "1"));
                JSONArray links = new JSONArray();
                for (int i = 0; i < count; i++) links.put(base + "v1/sdk/upload/" + UUID.randomUUID());
                send(exchange, 200, new JSONObject().put("links", links));
            } else if (path.startsWith("/v1/sdk/upload/") && method.equals("POST")) {
                send(exchange, 200, new JSONObject()
                        .put("id", path.substring("/v1/sdk/upload/".length()))
                        .put("bytes", body.getBytes(StandardCharsets.ISO_8859_1).length));
            } else if (path.equals("/v1/sdk/echo")) {
                send(exchange, 200, new JSONObject()
                        .put("ip", exchange.getRemoteAddress().getAddress().getHostAddress())
                        .put("timestamp", System.currentTimeMillis()));
            } else {
                send(exchange, 404, new JSONObject().put("error", "not found"));
            }
        } catch (JSONException | RuntimeException e) {
            sendText(exchange, 400, "{\"error\":\"bad request\"}");
        }
    }

    private JSONObject client(String clientId) throws JSONException {
        if (clientId == null) return null;
        JSONArray clients = data.getJSONArray("clients");
        for (int i = 0; i < clients.length(); i++) {
            JSONObject client = clients.getJSONObject(i);
            if (client.getString("clientId").equals(clientId)) return client;
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, JSONObject answer) throws IOException {
        sendText(exchange, status, answer.toString());
    }

    private static void sendText(HttpExchange exchange, int status, String answer) throws IOException {
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null || raw.isEmpty()) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toString(StandardCharsets.ISO_8859_1);
    }

    private static String readData() throws IOException {
        try (InputStream in = SdkServer.class.getResourceAsStream("/measurementserver/sdk-server.json")) {
            if (in == null) throw new IOException("measurementserver/sdk-server.json not found");
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
