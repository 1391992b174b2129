package com.garlano.mytunerlib.tracking.location;

import com.garlano.mytunerlib.core.Tracker;
import com.garlano.mytunerlib.core.model2.base.Strategy;
import com.garlano.mytunerlib.util2.StepCode;

/**
 * One row of table file_name (StreamParser builds them from a server list): addEventReminder is the
 * time it was stored, artist the step stored as its index in [NeutralStep, ForwardStep].
 */
public final class FileNameEntity extends Tracker {
    /**
     * The Strategy every row shares. DaoProvider's branches name the file_name DAO in more than one
     * place (fileNameDao under getFavoriteDao, FileNameDao under getPlaylistDao), so this one is its
     * own kind.
     */
    public static final Strategy INSTANCE = new Strategy() {
    };

    public final String recordDate;
    public final String deviceType;
    public final String disableAds;
    public final long addEventReminder;
    public final StepCode artist;
    public final String customRater;

    public FileNameEntity(long id, String recordDate, String deviceType, String disableAds, long addEventReminder,
                          StepCode artist, String customRater) {
        super(id);
        this.recordDate = recordDate;
        this.deviceType = deviceType;
        this.disableAds = disableAds;
        this.addEventReminder = addEventReminder;
        this.artist = artist;
        this.customRater = customRater;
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
