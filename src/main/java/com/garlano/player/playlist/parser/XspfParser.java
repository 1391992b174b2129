package com.garlano.player.playlist.parser;

import com.garlano.player.exception.JPlaylistParserException;
import com.garlano.player.playlist.Playlist;
import com.garlano.player.playlist.PlaylistItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads a radio playlist into items with "uri", "track", "title" and, for entries that are audio
 * rather than another playlist, "playable". The content decides the format: XML is XSPF, a
 * "[playlist]" header is PLS, anything else is read as M3U (one location a line, '#' lines skipped).
 * Relative locations are resolved against the playlist's own URL.
 */
public class XspfParser {

    private static final String[] PLAYLIST_SUFFIXES = {".m3u", ".pls", ".xspf"};

    public void parse(String url, InputStream inputStream, Playlist playlist)
            throws IOException, SAXException, JPlaylistParserException {
        String content = readAll(inputStream).trim();
        if (content.startsWith("\uFEFF")) content = content.substring(1);
        if (content.isEmpty()) {
            throw new JPlaylistParserException("Empty playlist: " + url);
        }
        if (content.startsWith("<")) {
            parseXspf(url, content, playlist);
        } else if (content.toLowerCase(Locale.US).startsWith("[playlist]")) {
            parsePls(url, content, playlist);
        } else {
            parseM3u(url, content, playlist);
        }
    }

    private void parseXspf(String url, String content, Playlist playlist) throws IOException, SAXException {
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(false);
            document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)));
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
        NodeList tracks = document.getElementsByTagName("track");
        for (int i = 0; i < tracks.getLength(); i++) {
            Element track = (Element) tracks.item(i);
            String location = text(track, "location");
            if (location != null) {
                addItem(url, location, text(track, "title"), playlist);
            }
        }
    }

    private void parsePls(String url, String content, Playlist playlist) throws IOException {
        String[] lines = content.split("\\r?\\n");
        java.util.Map<String, String> titles = new java.util.HashMap<>();
        for (String line : lines) {
            String l = line.trim();
            if (l.toLowerCase(Locale.US).startsWith("title")) {
                int eq = l.indexOf('=');
                if (eq > 0) titles.put(l.substring(5, eq), l.substring(eq + 1).trim());
            }
        }
        for (String line : lines) {
            String l = line.trim();
            if (l.toLowerCase(Locale.US).startsWith("file")) {
                int eq = l.indexOf('=');
                if (eq > 0) addItem(url, l.substring(eq + 1).trim(), titles.get(l.substring(4, eq)), playlist);
            }
        }
    }

    private void parseM3u(String url, String content, Playlist playlist) throws IOException {
        String title = null;
        for (String line : content.split("\\r?\\n")) {
            String l = line.trim();
            if (l.isEmpty()) continue;
            if (l.startsWith("#")) {
                if (l.startsWith("#EXTINF:") && l.indexOf(',') > 0) title = l.substring(l.indexOf(',') + 1).trim();
                continue;
            }
            addItem(url, l, title, playlist);
            title = null;
        }
    }

    private void addItem(String base, String location, String title, Playlist playlist) throws IOException {
        String uri = location;
        if (!location.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*")) {
            uri = new URL(new URL(base), location).toString();
        }
        PlaylistItem item = new PlaylistItem();
        item.put("uri", uri);
        item.put("track", String.valueOf(playlist.getItems().size() + 1));
        if (title != null && !title.isEmpty()) item.put("title", title);
        if (!isPlaylistUri(uri)) item.put("playable", "1");
        playlist.add(item);
    }

    private static boolean isPlaylistUri(String uri) {
        String path = uri.toLowerCase(Locale.US);
        int q = path.indexOf('?');
        if (q >= 0) path = path.substring(0, q);
        for (String s : PLAYLIST_SUFFIXES) {
            if (path.endsWith(s)) return true;
        }
        return false;
    }

    private static String text(Element parent, String tag) {
        NodeList list = parent.getElementsByTagName(tag);
        if (list.getLength() == 0) return null;
        String value = list.item(0).getTextContent();
        return value == null ? null : value.trim();
    }

    private static String readAll(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // A playlist is small; reading stops at 256 KiB so a stream mistaken for one is not read on.
        while ((n = inputStream.read(buffer)) > 0 && out.size() < 256 * 1024) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
