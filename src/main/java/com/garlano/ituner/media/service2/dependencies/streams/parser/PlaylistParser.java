/*
 * Opens a URL through a protocol-specific Transport and turns the response into a Playlist,
 * following redirects up to a fixed depth. Content the transport marks as a playlist is parsed.
 * Anything else, and any exception along the way, becomes a single-track playlist of the URL, so
 * callers get a playlist rather than an error.
 */
package com.garlano.ituner.media.service2.dependencies.streams.parser;

import android.util.Log;

import com.garlano.player.playlist.Playlist;
import com.garlano.player.transport.Transport;
import com.garlano.player.transport.TransportFactory;
import com.garlano.player.utils.PlaylistLoader;

import java.net.URL;

public final class PlaylistParser {
    public static final PlaylistParser INSTANCE = new PlaylistParser();
    public static final String TAG = PlaylistParser.class.getSimpleName();

    public final Playlist parse(String url) {
        return parseWithDepth(url, 0);
    }

    /**
     * i counts the redirects followed so far; parse starts it at 0.
     */
    public final Playlist parseWithDepth(String url, int i) {
        Transport transport = null;
        try {
            URL urlReal = new URL(url);
            transport = TransportFactory.create(urlReal.getProtocol());
            transport.setUrl(urlReal);
            transport.connect();
            String redirectUrl = transport.getRedirectUrl();

            if (redirectUrl != null && redirectUrl.length() != 0) {
                // Depths 0 to 4 recurse, so at most five redirects are followed. A sixth redirect
                // yields a single track of the last URL reached.
                if (i < 5) {
                    return parseWithDepth(redirectUrl, i + 1);
                } else {
                    return PlaylistLoader.createSingleTrackPlaylist(url);
                }
            } else if (transport.isPlaylist()) {
                return PlaylistLoader.parsePlaylist(url, transport.getContent());
            } else {
                return PlaylistLoader.createSingleTrackPlaylist(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return PlaylistLoader.createSingleTrackPlaylist(url);
        } finally {
            // Runs after any nested call returns, so each level's transport stays open until the
            // deeper levels finish.
            Transport.close(transport);
            Log.e(TAG, "transport closed");
        }
    }
}
