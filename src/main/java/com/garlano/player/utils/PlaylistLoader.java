/*
 * Turns a playlist source into a Playlist. parsePlaylist runs the XSPF parser over the stream.
 * Whatever the parse outcome, it then falls back to one playable track for the source string when
 * no items were found. createSingleTrackPlaylist builds that same one-item shape directly, without
 * reading anything.
 */
package com.garlano.player.utils;

import android.util.Log;

import com.garlano.player.exception.JPlaylistParserException;
import com.garlano.player.playlist.Playlist;
import com.garlano.player.playlist.PlaylistItem;
import com.garlano.player.playlist.parser.XspfParser;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.SAXException;

public abstract class PlaylistLoader
 {
    public static final String TAG;
    
    static {
        TAG = "com.garlano.player.utils.a";
    }
    
    /**
     * A null source returns null before any parsing and leaves the stream untouched. Otherwise the
     * finally block closes the stream on every path.
     */
    public static Playlist parsePlaylist(final String str, final InputStream inputStream) {
        if (str == null) {
            return null;
        }
        final XspfParser xspfParser = new XspfParser();
        final Playlist playlist = new Playlist();
        try {
            xspfParser.parse(str, inputStream, playlist);
            return fillSingleTracks(str, playlist);
        }
        catch (IOException ex) {
            Log.e(PlaylistLoader.TAG, "getFilesInPlaylist", ex);
            return fillSingleTracks(str, playlist);
        }
        catch (SAXException ex2) {
            Log.e(PlaylistLoader.TAG, "getFilesInPlaylist", ex2);
            return fillSingleTracks(str, playlist);
        }
        catch (JPlaylistParserException ex3) {
            Log.e(PlaylistLoader.TAG, "getFilesInPlaylist", ex3);
            return fillSingleTracks(str, playlist);
        }
        finally {
            NetUtils.closeStream(inputStream);
            Log.e(PlaylistLoader.TAG, "finnaly reached");
        }
    }

    public static Playlist createSingleTrackPlaylist(String uri) {
        if (uri == null) {
            return null;
        }
        Playlist playlist = new Playlist();
        Playlist tmpPlaylistWrapper = new Playlist();
        PlaylistItem item = new PlaylistItem();
        item.put("uri", uri);
        item.put("track", "1");
        item.put("playable", "1");
        tmpPlaylistWrapper.add(item);

        return tmpPlaylistWrapper;
    }
    
    // When the parser found no entries, the source itself becomes the only track.
    private static Playlist fillSingleTracks(final String s, final Playlist playlist) {
        if (playlist.getItems().size() == 0) {
            final PlaylistItem playlistItem = new PlaylistItem();
            playlistItem.put("uri", s);
            playlistItem.put("track", "1");
            playlistItem.put("playable", "1");
            playlist.add(playlistItem);
        }
        return playlist;
    }
}
