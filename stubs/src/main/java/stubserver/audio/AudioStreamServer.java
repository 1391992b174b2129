// A small radio server on 127.0.0.1 (a free port) for runs and tests of playback: it stands in for
// the stations' stream and playlist hosts. It serves a short audio stream that it makes (a WAV tone,
// with ICY titles interleaved when the client asks for them), playlists in the three formats that
// resolve to it, chains of redirects and a missing path.
//   /stream.wav            the audio (Icy-MetaData: 1 -> icy-metaint blocks carrying the title)
//   /list.m3u /list.pls /list.xspf   one entry each: the stream
//   /nested.m3u            one entry: /list.pls (a playlist inside a playlist)
//   /redirect/N/PATH       N redirects (302) before PATH
//   anything else          404
package stubserver.audio;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

public final class AudioStreamServer implements AutoCloseable {

    /** Audio bytes between two ICY metadata blocks. */
    public static final int ICY_METAINT = 256;

    private final HttpServer server;
    private volatile String icyTitle = "";
    private final byte[] wav;

    /** A server whose stream never ends, as a radio station's. */
    public AudioStreamServer() throws IOException {
        this(0);
    }

    /**
     * @param durationMs length of the tone the stream carries; 0 or less: the stream goes on until
     *                   the client closes it
     */
    public AudioStreamServer(int durationMs) throws IOException {
        wav = durationMs > 0 ? makeWav(durationMs) : null;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + port() + (path.startsWith("/") ? path : "/" + path);
    }

    /** The title sent in the stream's ICY metadata (StreamTitle='...'). */
    public void setIcyTitle(String title) {
        icyTitle = title == null ? "" : title;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/redirect/")) {
                String rest = path.substring("/redirect/".length());
                int slash = rest.indexOf('/');
                int n = Integer.parseInt(rest.substring(0, slash));
                String target = rest.substring(slash);
                String location = n <= 1 ? target : "/redirect/" + (n - 1) + target;
                ex.getResponseHeaders().add("Location", location);
                ex.sendResponseHeaders(302, -1);
                return;
            }
            switch (path) {
                case "/stream.wav":
                    sendStream(ex);
                    return;
                case "/list.m3u":
                    send(ex, "audio/x-mpegurl", "#EXTM3U\n#EXTINF:-1,Test Radio\n" + url("/stream.wav") + "\n");
                    return;
                case "/list.pls":
                    send(ex, "audio/x-scpls", "[playlist]\nNumberOfEntries=1\nFile1=" + url("/stream.wav") + "\nTitle1=Test Radio\nLength1=-1\nVersion=2\n");
                    return;
                case "/list.xspf":
                    send(ex, "application/xspf+xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                            + "<playlist version=\"1\" xmlns=\"http://xspf.org/ns/0/\"><trackList><track>"
                            + "<location>" + url("/stream.wav") + "</location><title>Test Radio</title>"
                            + "</track></trackList></playlist>\n");
                    return;
                case "/nested.m3u":
                    send(ex, "audio/x-mpegurl", url("/list.pls") + "\n");
                    return;
                default:
                    ex.sendResponseHeaders(404, -1);
            }
        } finally {
            ex.close();
        }
    }

    private void send(HttpExchange ex, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void sendStream(HttpExchange ex) throws IOException {
        boolean icy = "1".equals(ex.getRequestHeaders().getFirst("Icy-MetaData"));
        ex.getResponseHeaders().add("Content-Type", "audio/wav");
        if (icy) {
            ex.getResponseHeaders().add("icy-metaint", String.valueOf(ICY_METAINT));
            ex.getResponseHeaders().add("icy-name", "Test Radio");
        }
        try {
            if (wav != null) {
                byte[] body = icy ? withIcy(wav, icyTitle) : wav;
                ex.sendResponseHeaders(200, body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
                return;
            }
            // endless: the header, then the tone block by block (a metadata block after each when
            // asked), until the player closes the connection
            ex.sendResponseHeaders(200, 0);
            try (OutputStream out = ex.getResponseBody()) {
                byte[] header = makeWav(0);
                // an unknown length: the largest a WAV header holds
                writeLe(header, 4, 0x7fffffff);
                writeLe(header, 40, 0x7fffffd8);
                out.write(header);
                byte[] tone = makeWav(1000);
                int pos = 44;
                boolean first = true;
                while (true) {
                    byte[] block = new byte[ICY_METAINT];
                    for (int i = 0; i < block.length; i++) {
                        block[i] = tone[pos];
                        pos = pos + 1 < tone.length ? pos + 1 : 44;
                    }
                    out.write(block);
                    if (icy) {
                        out.write(icyBlock(first ? icyTitle : null));
                        first = false;
                    }
                }
            }
        } catch (IOException ignored) {
            // the player closed the connection
        }
    }

    private static byte[] icyBlock(String title) {
        if (title == null) return new byte[]{0};
        byte[] meta = ("StreamTitle='" + title + "';").getBytes(StandardCharsets.UTF_8);
        int blocks = (meta.length + 15) / 16;
        byte[] out = new byte[1 + blocks * 16];
        out[0] = (byte) blocks;
        System.arraycopy(meta, 0, out, 1, meta.length);
        return out;
    }

    private static void writeLe(byte[] bytes, int offset, int v) {
        for (int i = 0; i < 4; i++) bytes[offset + i] = (byte) ((v >> (8 * i)) & 0xff);
    }

    /** The audio with a metadata block after every ICY_METAINT bytes (the title in the first). */
    static byte[] withIcy(byte[] audio, String title) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        boolean first = true;
        for (int i = 0; i < audio.length; i += ICY_METAINT) {
            int n = Math.min(ICY_METAINT, audio.length - i);
            out.write(audio, i, n);
            if (n < ICY_METAINT) break;
            if (first) {
                byte[] meta = ("StreamTitle='" + title + "';").getBytes(StandardCharsets.UTF_8);
                int blocks = (meta.length + 15) / 16;
                out.write(blocks);
                out.write(meta, 0, meta.length);
                for (int p = meta.length; p < blocks * 16; p++) out.write(0);
                first = false;
            } else {
                out.write(0);
            }
        }
        return out.toByteArray();
    }

    /** A 440 Hz tone, 8 kHz mono 16-bit PCM, in a WAV container. */
    static byte[] makeWav(int durationMs) {
        int rate = 8000;
        int samples = rate * durationMs / 1000;
        int dataLen = samples * 2;
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + dataLen);
        writeAscii(out, "RIFF");
        writeLe(out, 36 + dataLen, 4);
        writeAscii(out, "WAVEfmt ");
        writeLe(out, 16, 4);
        writeLe(out, 1, 2);
        writeLe(out, 1, 2);
        writeLe(out, rate, 4);
        writeLe(out, rate * 2, 4);
        writeLe(out, 2, 2);
        writeLe(out, 16, 2);
        writeAscii(out, "data");
        writeLe(out, dataLen, 4);
        for (int i = 0; i < samples; i++) {
            writeLe(out, (int) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)), 2);
        }
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        out.write(s.getBytes(StandardCharsets.US_ASCII), 0, s.length());
    }

    private static void writeLe(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++) out.write((v >> (8 * i)) & 0xff);
    }
}
