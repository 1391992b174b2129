// Stands in for the config and report server of the ad-quality SDK (com.mibefen.sdk / p.haeg.mediation).
// One small HTTP server on 127.0.0.1 at a free port. It answers from its data file
// (adqualityserver/adquality-server.json: the client keys it knows and, per key, the block list,
// the SDK config, the A/B test config and the web view script) and from each request:
//   GET  /config/bl_ge.txt?key=    the block list of the client (JSON text)
//   GET  /config/sdk_c.json?key=   {"json": <the SDK config, URL-encoded>}, as the SDK decodes it
//   GET  /config/abt.js?key=       the A/B test config
//   GET  /config/wrapper.js?key=   the web view script
//   an unknown key gets 403 on every config path.
//   POST /report/{kind}            any JSON body (uan, ltv, pimp, errors ...) -> {"kind", "stored"}; kept in order
package adqualityserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdQualityServer implements AutoCloseable {

    /** One report as the server received it. */
    public static final class Report {
        public final String kind;
        public final String body;

        Report(String kind, String body) {
            this.kind = kind;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final JSONObject clients;
    private final List<Report> reports = Collections.synchronizedList(new ArrayList<>());
    private final List<String> paths = Collections.synchronizedList(new ArrayList<>());

    /** Starts on a free port with the bundled data file. */
    public AdQualityServer() throws IOException {
        this(readResource("/adqualityserver/adquality-server.json"));
    }

    /** Starts on a free port with the given data (a JSON object: {"clients": {key: {...}}}). */
    public AdQualityServer(String dataJson) throws IOException {
        try {
            clients = new JSONObject(dataJson).getJSONObject("clients");
        } catch (JSONException e) {
            throw new IOException("bad server data", e);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newFixedThreadPool(2);
        server.setExecutor(executor);
        server.createContext("/config/", this::config);
        server.createContext("/report/", this::report);
        server.start();
    }

    /** The base address the SDK is pointed at, e.g. http://127.0.0.1:41234/ . */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public List<Report> reports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    public List<Report> reports(String kind) {
        List<Report> out = new ArrayList<>();
        for (Report r : reports()) if (r.kind.equals(kind)) out.add(r);
        return out;
    }

    /** Paths of every request, in order. */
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

    private void config(HttpExchange ex) throws IOException {
        paths.add(ex.getRequestURI().getPath());
        String file = ex.getRequestURI().getPath().substring("/config/".length());
        JSONObject client = clients.optJSONObject(query(ex, "key"));
        if (client == null) {
            send(ex, 403, "{\"error\":\"unknown key\"}");
            return;
        }
        switch (file) {
            case "bl_ge.txt":
                sendSection(ex, client, "block_list", false);
                break;
            case "sdk_c.json":
                sendSection(ex, client, "sdk_config", true);
                break;
            case "abt.js":
                sendSection(ex, client, "abt", false);
                break;
            case "wrapper.js": {
                String script = client.optString("wrapper", null);
                if (script == null) send(ex, 404, "");
                else send(ex, 200, script);
                break;
            }
            default:
                send(ex, 404, "");
        }
    }

    /** The client's section as JSON text; the SDK config comes URL-encoded under "json". */
    private void sendSection(HttpExchange ex, JSONObject client, String name, boolean encoded) throws IOException {
        JSONObject section = client.optJSONObject(name);
        if (section == null) {
            send(ex, 404, "");
            return;
        }
        String text = section.toString();
        if (encoded) {
            try {
                text = new JSONObject().put("json", URLEncoder.encode(text, "UTF-8")).toString();
            } catch (JSONException e) {
                send(ex, 500, "");
                return;
            }
        }
        send(ex, 200, text);
    }

    private void report(HttpExchange ex) throws IOException {
        paths.add(ex.getRequestURI().getPath());
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "");
            return;
        }
        String kind = ex.getRequestURI().getPath().substring("/report/".length());
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        try {
            new JSONObject(body);
        } catch (JSONException e) {
            send(ex, 400, "{\"error\":\"not json\"}");
            return;
        }
        reports.add(new Report(kind, body));
        send(ex, 200, "{\"kind\":\"" + kind + "\",\"stored\":" + reports(kind).size() + "}");
    }

    private static String query(HttpExchange ex, String name) throws IOException {
        String q = ex.getRequestURI().getRawQuery();
        if (q == null) return "";
        for (String part : q.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).equals(name)) {
                return URLDecoder.decode(part.substring(eq + 1), "UTF-8");
            }
        }
        return "";
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String readResource(String path) throws IOException {
        try (InputStream in = AdQualityServer.class.getResourceAsStream(path)) {
            if (in == null) throw new IOException("missing " + path);
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }
}
