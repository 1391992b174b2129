package com.garlano.player.transport;

import com.garlano.player.utils.NetUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * Transport over http and https.
 */
public class HttpTransport extends Transport {

    private static final String[] PLAYLIST_TYPES = {
            "audio/x-mpegurl", "audio/mpegurl", "application/x-mpegurl", "audio/x-scpls",
            "application/pls+xml", "application/xspf+xml", "audio/x-ms-asx"
    };
    private static final String[] PLAYLIST_SUFFIXES = {".m3u", ".pls", ".xspf"};

    private HttpURLConnection connection;
    private String redirectUrl;

    @Override
    public void connect() throws IOException {
        connection = (HttpURLConnection) url.openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setConnectTimeout(8000);
        connection.setReadTimeout(8000);
        int code = connection.getResponseCode();
        if (code >= 300 && code < 400) {
            String location = connection.getHeaderField("Location");
            if (location != null) {
                redirectUrl = new URL(url, location).toString();
            }
        } else if (code >= 400) {
            throw new IOException("HTTP " + code + " for " + url);
        }
    }

    @Override
    public String getRedirectUrl() {
        return redirectUrl;
    }

    @Override
    public boolean isPlaylist() {
        String type = connection != null ? connection.getContentType() : null;
        if (type != null) {
            String lower = type.toLowerCase(Locale.US);
            for (String t : PLAYLIST_TYPES) {
                if (lower.startsWith(t)) return true;
            }
        }
        String path = url.getPath().toLowerCase(Locale.US);
        for (String s : PLAYLIST_SUFFIXES) {
            if (path.endsWith(s)) return true;
        }
        return false;
    }

    @Override
    public InputStream getContent() throws IOException {
        return connection.getInputStream();
    }

    @Override
    public void close() {
        NetUtils.disconnect(connection);
        connection = null;
    }
}
