package com.garlano.player.playlist;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of a playlist, in the order they were read.
 */
public class Playlist {

    private final List<PlaylistItem> items = new ArrayList<>();

    public List<PlaylistItem> getItems() {
        return items;
    }

    public void add(PlaylistItem item) {
        items.add(item);
    }
}
