/*
 * Holds an ordered list of media IDs and a cursor into it, with all access behind one lock. The
 * cursor is -1 when nothing is loaded; load places it, and next and previous move it by one. With
 * shuffle set, moves wrap around both ends instead of stopping, so hasNext and hasPrevious are
 * then true whenever the list is non-empty.
 */
package com.garlano.ituner.media.service2.queue;

import com.garlano.ituner.media.service2.session.mapping.MediaId;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PlaybackQueue {
    public final Object lock;
    public List<MediaId> stations;
    public int position;
    public boolean shuffle;

    public PlaybackQueue() {
        lock = new Object();
        stations = new ArrayList<>();
        position = -1;
    }

    public final void clear() {
        synchronized (lock) {
            stations.clear();
            position = -1;
        }
    }

    public final boolean hasNext() {
        synchronized (lock) {
            return !stations.isEmpty() && (shuffle || position < CollectionsKt.getLastIndex(stations));
        }
    }

    public final boolean hasPrevious() {
        synchronized (lock) {
            return !stations.isEmpty() && (shuffle || position > 0);
        }
    }

    public final void load(List<MediaId> list, int position, boolean shuffle) {
        synchronized (lock) {
            if (!list.isEmpty()) {
                stations.clear();
                stations.addAll(list);
                // An out-of-range start falls back to 0: with 3 items, position 7 becomes 0.
                this.position = position < 0 || position > stations.size() ? 0 : position;
                this.shuffle = shuffle;
            } else {
                // An empty list clears the queue, and the shuffle flag keeps its old value.
                clear();
            }
        }
    }

    /**
     * Bits in i2 select defaults: 2 means start at position 0, 4 means shuffle off.
     */
    public static void loadWithDefaults(PlaybackQueue playbackQueue, List list, int i, boolean z, int i2, Object obj) {
        if ((i2 & 2) != 0) {
            i = 0;
        }
        if ((i2 & 4) != 0) {
            z = false;
        }
        playbackQueue.load(list, i, z);
    }

    public final MediaId previous() {
        synchronized (lock) {
            if (stations.isEmpty()) return null;
            position--;
            int n = stations.size();
            // Wrapping example: with n = 3, position 0 becomes -1 and then ((-1 % 3) + 3) % 3 = 2;
            // without shuffle it stays at 0.
            position = (shuffle) ? ((position % n + n) % n) : Math.max(position, 0);
            return stations.get(position);
        }
    }

    public final MediaId next() {
        synchronized (lock) {
            if (stations.isEmpty()) return null;
            position++;
            int n = stations.size();
            // With n = 3, position 2 becomes 3, which wraps to 0 with shuffle and is clamped back
            // to 2 without it.
            position = (shuffle) ? (position % n) : Math.min(position, n - 1);
            return stations.get(position);
        }
    }

    public final int currentIndex() {
        synchronized (lock) {
            return position;
        }
    }

    public final int size() {
        synchronized (lock) {
            return stations.size();
        }
    }

    /**
     * Null when nothing is loaded.
     */
    public final MediaId currentMediaId() {
        synchronized (lock) {
            // The range check also covers the -1 cursor left by the constructor or by clear.
            return position >= 0 && position < stations.size() ? stations.get(position) : null;
        }
    }
}
