package com.garlano.mytunerlib.tracking.location;

import com.garlano.mytunerlib.deps.factories.FileDao;
import com.garlano.mytunerlib.playback.dao.PlaybackEventDao;
import com.garlano.mytunerlib.tracking.location.data.RequestMarker;

/**
 * Every field is final. The constructor parameter dao is stored in location, and local is stored
 * in track.
 */
public final class TrackerState implements RequestMarker {

    public final PositionUpdater cluster;
    public final FileDao track;
    public final PlaybackEventDao location;
    public final long timestamp;
    public final float radius;

    /**
     * @param radius    radius value kept with this state
     * @param epoch     timestamp kept with this state
     * @param decayDays half-life passed to the {@link PositionUpdater}
     */
    public TrackerState(
            PlaybackEventDao dao, FileDao local, long epoch, float radius, int decayDays) {
        this.location = dao;
        this.track = local;
        this.timestamp = epoch;
        this.radius = radius;
        // A new estimator is built from decayDays for each state and is never shared between
        // states.
        this.cluster = new PositionUpdater(decayDays);
    }
}
