// Stands in for the servers the app's data layer talks to (com.garlano.mytuner.dataprovider): the
// app's API, the metadata API (now playing) and the song search. One small HTTP server on
// 127.0.0.1 at a free port; it answers from its data file (stubserver/data.json: countries, states,
// cities, genres, stations with streams, radio lists, podcasts with episodes, songs and what each
// station plays), computing every answer from the request:
//   /api/v1/devices               POST register a device -> a device token made from it
//   /api/v1/geolocation           GET  the caller's IP -> its country, point and nearby cities
//   /api/v1/home                  POST the home tabs of a country
//   /api/v1/search                POST search stations and podcasts -> hits and a search id
//   /api/v1/search/feedback       POST which hit of a search was opened
//   /api/v1/podcasts/tops         GET  top podcasts for search terms (a country's name or words)
//   /api/v1/podcasts/{id}         GET  a podcast's info
//   /api/v1/podcasts/{id}/episodes GET a podcast's episodes, newest first
//   /api/v1/push-token            POST a device's push token
//   /api/v1/statistics            POST usage statistics
//   /api/v1/database?since=T      GET  the station database rows changed (and deleted) since T
//   /metadata/v1/metadata-api/apps/metadata?app_codename=&radio_ids=&time=  GET now playing
//                                 (needs an "HMAC app:token:signature" Authorization)
//   /songs/search?term=&country=&limit=  GET song search (artwork and preview)
// "{base}" in the data file's strings becomes the server's address. Tests may change the data
// (put, delete): the change gets a new server timestamp, so the next sync brings it.
package stubserver;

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
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApiServer implements AutoCloseable {

    /** One request as the server saw it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final String body;

        Request(String method, String path, Map<String, String> query, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final String base;
    private final JSONObject data;
    private final JSONObject tables;
    private final JSONObject deleted;
    private long serverTimestamp;

    private final Map<String, String> devices = new HashMap<>();
    private final Map<String, JSONArray> searches = new HashMap<>();
    private final List<JSONObject> feedback = new ArrayList<>();
    private final Map<String, String> pushTokens = new HashMap<>();
    private final List<JSONObject> statistics = new ArrayList<>();
    private final List<Request> received = Collections.synchronizedList(new ArrayList<>());

    private ApiServer() throws IOException, JSONException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        data = new JSONObject(readData().replace("{base}", base));
        tables = data.getJSONObject("tables");
        deleted = data.optJSONObject("deleted") != null ? data.getJSONObject("deleted") : new JSONObject();
        data.put("deleted", deleted);
        serverTimestamp = Math.max(maxUpdated(tables), maxUpdated(deleted));
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread thread = new Thread(r, "stub-api-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
    }

    /** Starts a server on 127.0.0.1 at a free port. */
    public static ApiServer start() throws IOException, JSONException {
        ApiServer apiServer = new ApiServer();
        apiServer.server.start();
        return apiServer;
    }

    /** The server's address, ending in "/". */
    public String baseUrl() {
        return base;
    }

    public String apiUrl() {
        return base + "api/";
    }

    public String metadataUrl() {
        return base + "metadata/";
    }

    public String songSearchUrl() {
        return base + "songs/";
    }

    /** The requests seen so far, oldest first. */
    public List<Request> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The statistics uploads taken so far. */
    public synchronized List<JSONObject> statistics() {
        return new ArrayList<>(statistics);
    }

    /** The search feedback taken so far. */
    public synchronized List<JSONObject> feedback() {
        return new ArrayList<>(feedback);
    }

    /** The push token kept for a device token, or null. */
    public synchronized String pushToken(String deviceToken) {
        return pushTokens.get(deviceToken);
    }

    public synchronized long serverTimestamp() {
        return serverTimestamp;
    }

    /** Adds or replaces a row of a table (matched on "id" when it has one); it changes now. */
    public synchronized void put(String table, JSONObject row) throws JSONException {
        JSONArray rows = tables.optJSONArray(table);
        if (rows == null) {
            rows = new JSONArray();
            tables.put(table, rows);
        }
        row.put("updated", ++serverTimestamp);
        for (int i = 0; i < rows.length(); i++) {
            if (row.has("id") && String.valueOf(rows.getJSONObject(i).opt("id")).equals(String.valueOf(row.opt("id")))) {
                rows.put(i, row);
                return;
            }
        }
        rows.put(row);
    }

    /** Removes the row of a table with this id; the next sync tells the client to delete it. */
    public synchronized void delete(String table, long id) throws JSONException {
        JSONArray rows = tables.optJSONArray(table);
        if (rows != null) {
            for (int i = 0; i < rows.length(); i++) {
                if (rows.getJSONObject(i).optLong("id", -1) == id) {
                    rows.remove(i);
                    break;
                }
            }
        }
        JSONArray gone = deleted.optJSONArray(table);
        if (gone == null) {
            gone = new JSONArray();
            deleted.put(table, gone);
        }
        gone.put(new JSONObject().put("id", id).put("updated", ++serverTimestamp));
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---- dispatch

    private void handle(HttpExchange exchange) throws IOException {
        try {
            answer(exchange);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void answer(HttpExchange exchange) throws IOException, JSONException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            headers.put(header.getKey().toLowerCase(Locale.US), header.getValue().get(0));
        }
        received.add(new Request(exchange.getRequestMethod(), path, query, headers, body));
        int status = 200;
        JSONObject answer;
        try {
            synchronized (this) {
                answer = route(exchange, path, query, headers, body);
            }
            if (answer == null) {
                status = 404;
                answer = error(404, "Not found: " + path);
            }
        } catch (JSONException | IllegalArgumentException e) {
            status = 400;
            answer = error(400, "Bad request: " + e.getMessage());
        }
        if (answer.optInt("error_code", 0) == 401) status = 401;
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject route(HttpExchange exchange, String path, Map<String, String> query,
                             Map<String, String> headers, String body) throws JSONException {
        String method = exchange.getRequestMethod();
        if (path.startsWith("/api/v1/")) {
            String route = path.substring("/api/v1/".length());
            if (method.equals("POST")) {
                switch (route) {
                    case "devices": return registerDevice(new JSONObject(body));
                    case "home": return home(new JSONObject(body));
                    case "search": return search(new JSONObject(body));
                    case "search/feedback": return searchFeedback(new JSONObject(body));
                    case "push-token": return pushToken(new JSONObject(body));
                    case "statistics": return statistics(new JSONObject(body));
                    default: return null;
                }
            }
            if (route.equals("geolocation")) {
                String forwarded = headers.get("x-forwarded-for");
                String ip = forwarded != null ? forwarded.split(",")[0].trim()
                        : exchange.getRemoteAddress().getAddress().getHostAddress();
                return geolocation(ip);
            }
            if (route.equals("database")) return database(Long.parseLong(query.getOrDefault("since", "0")));
            if (route.equals("podcasts/tops")) return podcastTops(query.getOrDefault("search_terms", ""));
            if (route.startsWith("podcasts/")) {
                String[] parts = route.split("/");
                long id = Long.parseLong(parts[1]);
                if (parts.length == 2) return podcastInfo(id);
                if (parts.length == 3 && parts[2].equals("episodes")) return podcastEpisodes(id);
            }
            return null;
        }
        if (path.equals("/metadata/v1/metadata-api/apps/metadata")) return metadata(query, headers);
        if (path.equals("/songs/search")) return songSearch(query);
        return null;
    }

    // ---- the API

    private JSONObject registerDevice(JSONObject body) throws JSONException {
        String serial = body.optString("serial_number", "");
        String app = body.optString("app_codename", "");
        if (serial.isEmpty() || app.isEmpty()) return error(1, "serial_number and app_codename are needed");
        String token = sha256(serial + ":" + app).substring(0, 32);
        devices.put(token, serial);
        return ok().put("device_token", token);
    }

    /** Loopback and unknown addresses get the data file's default country. */
    private JSONObject geolocation(String ip) throws JSONException {
        String code = data.getString("default_country");
        JSONArray ranges = data.optJSONArray("geoip");
        for (int i = 0; ranges != null && i < ranges.length(); i++) {
            JSONObject range = ranges.getJSONObject(i);
            if (ip.startsWith(range.getString("prefix"))) code = range.getString("country");
        }
        JSONObject country = find("country", "code", code);
        double lat = country.getDouble("latitude");
        double lng = country.getDouble("longitude");
        List<JSONObject> cities = rows("city");
        long countryId = country.getLong("id");
        cities.removeIf(c -> c.optLong("country") != countryId);
        cities.sort(Comparator.comparingDouble(c -> distance(lat, lng, c)));
        JSONArray codes = new JSONArray();
        for (JSONObject city : cities) codes.put(String.valueOf(city.getLong("id")));
        return ok().put("geolocation_codes", codes).put("country_code", code)
                .put("latitude", lat).put("longitude", lng);
    }

    /**
     * Tabs: the country's top stations ("world" top type: every country's), one tab per radio
     * list that holds a station of the country, and the country's podcasts.
     */
    private JSONObject home(JSONObject body) throws JSONException {
        if (body.optString("device_token", "").isEmpty()) return error(401, "device_token is needed");
        JSONObject country = find("country", "code", body.getString("country_code").toLowerCase(Locale.US));
        if (country == null) return error(2, "Unknown country: " + body.getString("country_code"));
        long countryId = country.getLong("id");
        boolean world = "world".equals(body.optString("top_type"));
        JSONArray tabs = new JSONArray();
        JSONArray top = new JSONArray();
        for (JSONObject radio : visibleRadios()) {
            if (world || radio.getLong("country") == countryId) top.put(new JSONObject().put("radio", radio.getLong("id")));
        }
        tabs.put(new JSONObject().put("key", world ? "TOP_WORLD" : "TOP_" + country.getString("code").toUpperCase(Locale.US))
                .put("name", world ? "World" : country.getString("name")).put("list", top));
        for (JSONObject list : sorted(rows("radio_list"), "rank")) {
            JSONArray items = new JSONArray();
            for (JSONObject detail : sorted(rows("radio_list_detail"), "id")) {
                if (detail.getLong("radio_list") != list.getLong("id")) continue;
                JSONObject radio = find("radio", "id", detail.getLong("radio"));
                if (radio != null && !radio.getBoolean("hidden") && (world || radio.getLong("country") == countryId)) {
                    items.put(new JSONObject().put("radio", radio.getLong("id")));
                }
            }
            if (items.length() > 0) {
                tabs.put(new JSONObject().put("key", "RADIO_LIST_" + list.getLong("id")).put("name", list.getString("name")).put("list", items));
            }
        }
        JSONArray podcasts = new JSONArray();
        for (JSONObject podcast : sorted(data.getJSONArray("podcasts"), "position")) {
            if (world || podcast.getLong("country") == countryId) podcasts.put(new JSONObject().put("podcast", apiPodcast(podcast)));
        }
        if (podcasts.length() > 0) tabs.put(new JSONObject().put("key", "PODCASTS").put("name", "Podcasts").put("list", podcasts));
        return ok().put("tabs", tabs);
    }

    /**
     * A hit holds every word of the terms (case and accents kept) in a station's name or a
     * podcast's name or artist; stations of the caller's country come first, then by order.
     */
    private JSONObject search(JSONObject body) throws JSONException {
        String[] words = body.getString("search_terms").toLowerCase(Locale.ROOT).trim().split("\\s+");
        JSONObject country = find("country", "code", body.optString("country_code", "").toLowerCase(Locale.US));
        long countryId = country != null ? country.getLong("id") : -1;
        List<JSONObject> radios = new ArrayList<>();
        for (JSONObject radio : visibleRadios()) {
            if (matches(radio.getString("name"), words)) radios.add(radio);
        }
        radios.sort(Comparator.comparing((JSONObject r) -> r.optLong("country") != countryId).thenComparingLong(r -> r.optLong("ord")));
        JSONArray results = new JSONArray();
        for (JSONObject radio : radios) {
            results.put(new JSONObject().put("type", "radio").put("id", radio.getLong("id")).put("name", radio.getString("name"))
                    .put("artist_name", "").put("artwork_url", radio.optString("image_path", "")));
        }
        for (JSONObject podcast : sorted(data.getJSONArray("podcasts"), "position")) {
            if (matches(podcast.getString("name") + " " + podcast.getString("artist_name"), words)) {
                results.put(new JSONObject().put("type", "podcast").put("id", podcast.getLong("podcast_id"))
                        .put("name", podcast.getString("name")).put("artist_name", podcast.getString("artist_name"))
                        .put("artwork_url", podcast.getString("artwork_url")));
            }
        }
        String uuid = UUID.randomUUID().toString();
        searches.put(uuid, results);
        return ok().put("search_results", results).put("search_uuid", uuid);
    }

    /** Taken only for a known search whose hit at that (1-based) position is that object. */
    private JSONObject searchFeedback(JSONObject body) throws JSONException {
        JSONArray results = searches.get(body.getString("search_uuid"));
        if (results == null) return error(3, "Unknown search");
        int position = body.getInt("clicked_result_number");
        if (position < 1 || position > results.length()) return error(4, "No such result");
        JSONObject hit = results.getJSONObject(position - 1);
        if (hit.getLong("id") != body.getLong("clicked_object_id") || !hit.getString("type").equals(body.getString("clicked_object_type"))) {
            return error(4, "The search had another result there");
        }
        feedback.add(body);
        return ok();
    }

    /** A country's podcasts when the terms name it, else the podcasts the terms match. */
    private JSONObject podcastTops(String terms) throws JSONException {
        JSONObject country = null;
        for (JSONObject c : rows("country")) {
            if (c.getString("name").equalsIgnoreCase(terms.trim())) country = c;
        }
        String[] words = terms.toLowerCase(Locale.ROOT).trim().split("\\s+");
        JSONArray tops = new JSONArray();
        for (JSONObject podcast : sorted(data.getJSONArray("podcasts"), "position")) {
            boolean hit = country != null ? podcast.getLong("country") == country.getLong("id")
                    : matches(podcast.getString("name") + " " + podcast.getString("artist_name"), words);
            if (hit) tops.put(apiPodcast(podcast));
        }
        return ok().put("tops", tops);
    }

    private JSONObject podcastInfo(long id) throws JSONException {
        JSONObject podcast = find(data.getJSONArray("podcasts"), "podcast_id", id);
        if (podcast == null) return error(404, "Unknown podcast " + id);
        return ok().put("podcast", apiPodcast(podcast).put("description", podcast.optString("description", null)));
    }

    private JSONObject podcastEpisodes(long id) throws JSONException {
        JSONObject podcast = find(data.getJSONArray("podcasts"), "podcast_id", id);
        if (podcast == null) return error(404, "Unknown podcast " + id);
        List<JSONObject> episodes = sorted(podcast.getJSONArray("episodes"), "parsed_date");
        Collections.reverse(episodes);
        JSONArray list = new JSONArray();
        for (int i = 0; i < episodes.size(); i++) {
            list.put(new JSONObject(episodes.get(i).toString()).put("rank", i + 1));
        }
        return ok().put("episodes", list);
    }

    private JSONObject pushToken(JSONObject body) throws JSONException {
        String device = body.optString("device_token", "");
        String token = body.optString("push_token", "");
        if (token.isEmpty()) token = body.optString("firebase_push_token", "");
        if (device.isEmpty() || token.isEmpty()) return error(1, "device_token and push_token are needed");
        pushTokens.put(device, token);
        return ok();
    }

    /** Every row of every list must name its station, song, podcast or dates as the kind needs. */
    private JSONObject statistics(JSONObject body) throws JSONException {
        if (body.optString("device_token", "").isEmpty()) return error(401, "device_token is needed");
        String[][] needs = {{"plays", "radio_id"}, {"songs", "radio_id"}, {"app_usage", "start_date"},
                {"podcasts", "podcast_id"}, {"volume_changes", "start_date"}};
        for (String[] need : needs) {
            JSONArray rows = body.optJSONArray(need[0]);
            for (int i = 0; rows != null && i < rows.length(); i++) {
                if (rows.getJSONObject(i).isNull(need[1])) return error(5, need[0] + " row " + i + " has no " + need[1]);
            }
        }
        statistics.add(body);
        return ok();
    }

    /** Rows changed since the timestamp, table by table, and the rows deleted since then. */
    private JSONObject database(long since) throws JSONException {
        JSONObject changed = new JSONObject();
        for (Iterator<String> it = tables.keys(); it.hasNext(); ) {
            String table = it.next();
            JSONArray rows = new JSONArray();
            for (JSONObject row : rows(table)) {
                if (row.getLong("updated") <= since) continue;
                JSONObject out = new JSONObject(row.toString());
                out.remove("updated");
                if (table.equals("stream")) {
                    out.put("url", encodeStreamUrl(out.getString("url"), out.getLong("id"), out.getLong("radio")));
                    if (out.has("params")) out.put("params", out.getJSONArray("params").toString());
                }
                rows.put(out);
            }
            if (rows.length() > 0) changed.put(table, rows);
        }
        JSONObject gone = new JSONObject();
        for (Iterator<String> it = deleted.keys(); it.hasNext(); ) {
            String table = it.next();
            JSONArray ids = new JSONArray();
            for (JSONObject row : list(deleted.getJSONArray(table))) {
                if (row.getLong("updated") > since) ids.put(row.getLong("id"));
            }
            if (ids.length() > 0) gone.put(table, ids);
        }
        return ok().put("server_timestamp", serverTimestamp).put("tables", changed).put("deleted", gone);
    }

    // ---- now playing and song search

    /**
     * Each station plays its playlist in a loop from time 0, each song for its duration; a station
     * without one has no metadata.
     */
    private JSONObject metadata(Map<String, String> query, Map<String, String> headers) throws JSONException {
        String app = query.get("app_codename");
        String auth = headers.get("authorization");
        if (app == null || auth == null || !auth.startsWith("HMAC " + app + ":") || auth.split(":").length != 3) {
            return error(401, "A signed request is needed");
        }
        long time = Long.parseLong(query.getOrDefault("time", "0"));
        JSONArray answers = new JSONArray();
        for (String id : query.getOrDefault("radio_ids", "").split(",")) {
            if (id.isEmpty()) continue;
            long radioId = Long.parseLong(id.trim());
            JSONObject playlist = data.getJSONObject("now_playing").optJSONObject(String.valueOf(radioId));
            JSONObject answer = new JSONObject().put("radio_id", radioId);
            if (playlist == null) {
                answers.put(answer.put("no_metadata_available", true));
                continue;
            }
            JSONArray songs = playlist.getJSONArray("songs");
            long loop = 0;
            for (int i = 0; i < songs.length(); i++) loop += songs.getJSONObject(i).getLong("duration");
            long at = Math.floorMod(time, loop);
            JSONObject song = songs.getJSONObject(0);
            for (int i = 0; i < songs.length(); i++) {
                song = songs.getJSONObject(i);
                at -= song.getLong("duration");
                if (at < 0) break;
            }
            JSONObject track = find(data.getJSONArray("songs"), "trackId", song.getLong("track"));
            answers.put(answer.put("no_metadata_available", false).put("itunes_song_id", track.getLong("trackId"))
                    .put("artwork_url_small", track.getString("artworkUrl60"))
                    .put("artwork_url_large", track.getString("artworkUrl60").replace("60x60b", "600x600b"))
                    .put("artist_name", track.getString("artistName")).put("track_name", track.getString("trackName"))
                    .put("preview_url", track.getString("previewUrl"))
                    .put("metadata", track.getString("artistName") + " - " + track.getString("trackName")));
        }
        return ok().put("radios_metadata", answers);
    }

    /** Songs whose artist and title hold every word of the term, at most limit of them. */
    private JSONObject songSearch(Map<String, String> query) throws JSONException {
        String[] words = query.getOrDefault("term", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
        int limit = Integer.parseInt(query.getOrDefault("limit", "50"));
        JSONArray results = new JSONArray();
        for (JSONObject song : list(data.getJSONArray("songs"))) {
            if (results.length() < limit && !words[0].isEmpty()
                    && matches(song.getString("artistName") + " " + song.getString("trackName"), words)) {
                results.put(song);
            }
        }
        return new JSONObject().put("resultCount", results.length()).put("results", results);
    }

    // ---- the stream URL format

    private static final String STREAM_KEY = "EjM93GIyMehKgi8ZZW8NZiee6WfOoadlH6vmBfXMNUehIazzpXaJBJxEAOAdF4d5mJd6Dn8tmoSSNFUATnMl206Ro3zxrqKq9uHaKp1ZQuiG42GKcMVwIvvODRbGIxsfAIgUkfVv2rjZYkDCpJAHzShCBibvzXSIgvptQsW3cqsyH8vhUjlSfxhtOMSSl2F4f4zpLg7zxMEcuxWIbJKS4WkeYt7yP2xEopf55zUfpdH6tAzPwmXA0HD7D2KAc0QLPoo7kr2OJ7GILek9yH73EBXIL1FVEZ42czXqp7cESITtPuCyLVAUR4dJ6snfGUHdvpBb4RYqVEmgyicMHnW03kJfXCCzHgxHWJQk1nYVlJTpJQzYKdD1f1hPHYV1Ux3bKAn1FbbNqmy8pEIMdxpcXFEcKNKMOgoaTO4zN1unxCPXAQ2p4pSR5j7GSc2Q1RDRQVAageQYOfEFXgCObaazXYNu3LDC4a4nPVxyKABGaXqAq1ndKqDwbKnZBCvasE71WYI0sPIkpVAcUpfsM6VKY6miJc3Ua8EuJMYSSBUqce4O3yGOpKtUqvWEtHOtFJNlxjNM7fulrjkFxhc5fCaAfSwJ8jyrDQi3p0yqvQpuHXrd3LvEEwdKpTK0pu8oEO8MkJ5FRLq1TZXVg0WPBuwmAtdBspXLWE3cERyf2bA6Om1VvIvOeVXvPFzbqLeb67VjL4P1VvK2SOWAqZfkHmCK0Q6s7vn0yfI2E1mKC92ysDjQGz8wja4R65LkjLQHOgTjL65P1cTCKI9G0Lctz9lof3t5QlRGWqKnGxRNWR3VhfsEf1jWsBmLaEGvYg9WJqeTIGndZ4DPiG2bfG97xOGj3a8RCN5qXa6b2WDm7DzI752lOQykcSdrtkJTAgO6TWwsJDsSUIWbu7ptdeDrG7yaMbKJvt5xlkjWEYpHJ89p7WgO4zcRmyJxp3L3HHiVNXJtehN26gDFrymp2KMJRwydPnJoNrxqrSk5J7cBbuAYXYnO5OJss0oUsnW7AHWIF4iq";

    /**
     * A stream URL as the database carries it: Base64 of the URL, each byte masked with a key
     * character (walked from a seed of the stream and station ids) and a mask of the stream id,
     * then Base64 again.
     */
    static String encodeStreamUrl(String url, long id, long radioId) {
        byte[] inner = Base64.getEncoder().encode(url.getBytes(StandardCharsets.UTF_8));
        int keyLength = 1024;
        int keyIndex = (int) (Math.abs(radioId * 3L + id * 5L) % keyLength);
        int mask = (int) (Math.abs(id * 11L) % 256L);
        int delta = (int) (Math.abs(radioId - id) % keyLength);
        byte[] masked = new byte[inner.length];
        for (int i = 0; i < inner.length; i++) {
            masked[i] = (byte) ((inner[i] & 0xFF) ^ STREAM_KEY.charAt(keyIndex) ^ mask);
            keyIndex = (keyIndex + delta) % keyLength;
        }
        return Base64.getEncoder().encodeToString(masked);
    }

    // ---- helpers

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("error_code", 0).put("error_message", "");
    }

    private static JSONObject error(int code, String message) throws JSONException {
        return new JSONObject().put("error_code", code).put("error_message", message);
    }

    private List<JSONObject> rows(String table) throws JSONException {
        JSONArray rows = tables.optJSONArray(table);
        return rows == null ? new ArrayList<>() : list(rows);
    }

    private List<JSONObject> visibleRadios() throws JSONException {
        List<JSONObject> radios = sorted(tables.getJSONArray("radio"), "ord");
        radios.removeIf(r -> r.optBoolean("hidden"));
        return radios;
    }

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) list.add(array.getJSONObject(i));
        return list;
    }

    private static List<JSONObject> sorted(JSONArray array, String key) throws JSONException {
        return sorted(list(array), key);
    }

    private static List<JSONObject> sorted(List<JSONObject> list, String key) throws JSONException {
        list.sort(Comparator.comparingLong(o -> o.optLong(key)));
        return list;
    }

    private JSONObject find(String table, String key, Object value) throws JSONException {
        JSONArray rows = tables.optJSONArray(table);
        return rows == null ? null : find(rows, key, value);
    }

    private static JSONObject find(JSONArray rows, String key, Object value) throws JSONException {
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (String.valueOf(row.opt(key)).equals(String.valueOf(value))) return row;
        }
        return null;
    }

    private static JSONObject apiPodcast(JSONObject podcast) throws JSONException {
        return new JSONObject().put("podcast_id", podcast.getLong("podcast_id")).put("name", podcast.getString("name"))
                .put("artist_name", podcast.getString("artist_name")).put("artwork_url", podcast.getString("artwork_url"))
                .put("position", podcast.getInt("position"));
    }

    private static boolean matches(String text, String[] words) {
        String lower = text.toLowerCase(Locale.ROOT);
        for (String word : words) {
            if (!lower.contains(word)) return false;
        }
        return true;
    }

    private static double distance(double lat, double lng, JSONObject city) {
        double dLat = lat - city.optDouble("latitude");
        double dLng = lng - city.optDouble("longitude");
        return dLat * dLat + dLng * dLng;
    }

    private static long maxUpdated(JSONObject byTable) throws JSONException {
        long max = 0;
        for (Iterator<String> it = byTable.keys(); it.hasNext(); ) {
            JSONArray rows = byTable.getJSONArray(it.next());
            for (int i = 0; i < rows.length(); i++) max = Math.max(max, rows.getJSONObject(i).getLong("updated"));
        }
        return max;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            query.put(key, value);
        }
        return query;
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b & 0xFF));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String readData() throws IOException, JSONException {
        try (InputStream in = ApiServer.class.getResourceAsStream("/stubserver/data.json")) {
            if (in == null) throw new IOException("stubserver/data.json is missing");
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
