package com.garlano.mytunerlib.core;

import com.garlano.mytunerlib.core.model2.base.Strategy;

/**
 * A location fix, one row of table file (LocationUtils.toLocationEntity): addFavorite is the time
 * it was stored, alarm the fix's own time, clicked/device latitude/longitude, dismiss the provider,
 * edit the altitude, enabled the bearing, format the speed, history the accuracy, image the vertical
 * accuracy; hardwareModel marks a row as sent.
 */
public final class FileEntity extends Tracker {
    /**
     * The Strategy every location row shares. The tree names no Strategy class that DaoProvider
     * maps to the file DAO, so this one is its own kind.
     */
    public static final Strategy INSTANCE = new Strategy() {
    };

    public final long addFavorite;
    public final long alarm;
    public final double clicked;
    public final double device;
    public final String dismiss;
    public final Double edit;
    public final Float enabled;
    public final Float format;
    public final Float history;
    public final Float image;
    public final boolean hardwareModel;

    public FileEntity(long id, long addFavorite, long alarm, double clicked, double device, String dismiss,
                      Double edit, Float enabled, Float format, Float history, Float image, boolean hardwareModel) {
        super(id);
        this.addFavorite = addFavorite;
        this.alarm = alarm;
        this.clicked = clicked;
        this.device = device;
        this.dismiss = dismiss;
        this.edit = edit;
        this.enabled = enabled;
        this.format = format;
        this.history = history;
        this.image = image;
        this.hardwareModel = hardwareModel;
    }

    @Override
    public Strategy getStrategy() {
        return INSTANCE;
    }

    @Override
    public long getTimeout() {
        return addFavorite;
    }
}
