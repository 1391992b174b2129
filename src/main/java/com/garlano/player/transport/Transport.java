package com.garlano.player.transport;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * One connection to a playlist or stream URL. Redirects are not followed: a redirect is reported
 * through getRedirectUrl so the caller can count them.
 */
public abstract class Transport {

    protected URL url;

    public void setUrl(URL url) {
        this.url = url;
    }

    public abstract void connect() throws IOException;

    /**
     * The absolute target of a redirect answer, or null when the server answered with content.
     */
    public abstract String getRedirectUrl();

    /**
     * True when the content is a playlist (by its content type or the URL's suffix) rather than
     * the audio itself.
     */
    public abstract boolean isPlaylist();

    public abstract InputStream getContent() throws IOException;

    public abstract void close();

    /**
     * Null is a no-op.
     */
    public static void close(Transport transport) {
        if (transport != null) {
            transport.close();
        }
    }
}
