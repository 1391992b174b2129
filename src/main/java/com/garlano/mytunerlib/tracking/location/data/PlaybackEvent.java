package com.garlano.mytunerlib.tracking.location.data;

import com.garlano.mytunerlib.core.Tracker;
import com.garlano.mytunerlib.core.model2.base.Strategy;

/**
 * One row of table app_playback_events, in the column order of PlaybackEventDao's reads;
 * addEventReminder is the time the row was stored.
 */
public final class PlaybackEvent extends Tracker {
    /**
     * The Strategy every row shares. DaoProvider's SearchResult branch wraps this table's DAO type
     * around its fileNameDao field, so the mapping is unclear and this one is its own kind.
     */
    public static final Strategy INSTANCE = new Strategy() {
    };

    public final String backups;
    public final double clicked;
    public final double device;
    public final double history;
    public final long alarm;
    public final long addEventReminder;
    public final int preferenceChanged;
    public final int playFromSearch;
    public final int pushToken;
    public final double image;
    public final double display;
    public final float format;
    public final long info;

    public PlaybackEvent(long id, String backups, double clicked, double device, double history, long alarm,
                         long addEventReminder, int preferenceChanged, int playFromSearch, int pushToken,
                         double image, double display, float format, long info) {
        super(id);
        this.backups = backups;
        this.clicked = clicked;
        this.device = device;
        this.history = history;
        this.alarm = alarm;
        this.addEventReminder = addEventReminder;
        this.preferenceChanged = preferenceChanged;
        this.playFromSearch = playFromSearch;
        this.pushToken = pushToken;
        this.image = image;
        this.display = display;
        this.format = format;
        this.info = info;
    }

    @Override
    public Strategy getStrategy() {
        return INSTANCE;
    }

    @Override
    public long getTimeout() {
        return addEventReminder;
    }
}
