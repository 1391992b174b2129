package com.garlano.mytuner.dataprovider.db.objects;

/**
 * One stream or episode URL of a playable, as queued in a TrackQueue.
 */
public final class EpisodeUrl {

    private final String url;

    public EpisodeUrl(String url) {
        this.url = url;
    }

    public final String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "EpisodeUrl(" + url + ")";
    }
}
