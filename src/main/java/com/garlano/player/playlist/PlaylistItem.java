package com.garlano.player.playlist;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One playlist entry as named attributes ("uri", "track", "playable", "title" ...).
 */
public class PlaylistItem {

    private final Map<String, String> attributes = new LinkedHashMap<>();

    public void put(String key, String value) {
        attributes.put(key, value);
    }

    /**
     * Null when the entry has no such attribute.
     */
    public String attribute(String key) {
        return attributes.get(key);
    }

    @Override
    public String toString() {
        return "PlaylistItem" + attributes;
    }
}
