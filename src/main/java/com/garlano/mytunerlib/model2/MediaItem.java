package com.garlano.mytunerlib.model2;

import com.garlano.mytunerlib.core.NullStrategy;
import com.garlano.mytunerlib.core.Tracker;
import com.garlano.mytunerlib.core.model2.base.Strategy;

/**
 * A crash report, one row of table countries (CrashLogSender builds it): title, artist (the tag),
 * album, genre (OS release), url (class), imageUrl (method), description (formatted throwable),
 * trackNumber (line, -1 when unknown), codec (stack text), isLive / isFavorite (the throwable
 * state's flags), durationMillis (the time it was sent), streamUrl (digest of the stack text).
 */
public final class MediaItem extends Tracker {
    /** The Strategy every crash row shares: DaoProvider resolves NullStrategy to the countries DAO. */
    public static final Strategy INSTANCE = new NullStrategy();

    public final String title;
    public final String artist;
    public final String album;
    public final String genre;
    public final String url;
    public final String imageUrl;
    public final String description;
    public final int trackNumber;
    public final String codec;
    public final boolean isLive;
    public final boolean isFavorite;
    public final long durationMillis;
    public final String streamUrl;

    public MediaItem(long id, String title, String artist, String album, String genre, String url,
                     String imageUrl, String description, int trackNumber, String codec, boolean isLive,
                     boolean isFavorite, long durationMillis, String streamUrl) {
        super(id);
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.genre = genre;
        this.url = url;
        this.imageUrl = imageUrl;
        this.description = description;
        this.trackNumber = trackNumber;
        this.codec = codec;
        this.isLive = isLive;
        this.isFavorite = isFavorite;
        this.durationMillis = durationMillis;
        this.streamUrl = streamUrl;
    }

    @Override
    public Strategy getStrategy() {
        return INSTANCE;
    }

    @Override
    public long getTimeout() {
        return durationMillis;
    }
}
