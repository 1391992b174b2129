package com.garlano.mytunerlib.location;

public abstract class MediaItem {

    /**
     * The marker is ignored, and both constructors do the same thing.
     */
    public MediaItem(int marker) {
        this();
    }

    public MediaItem() {
    }

    public abstract String getTitle();

    public abstract long getDuration();

    public abstract long getTimestamp();
}
