package com.garlano.mytunerlib.sync2;

import java.util.ArrayList;
import java.util.List;

public final class PlaybackSnapshot {
    public final List tracks;
    public final long startTime;
    public final long endTime;
    public final long duration;
    public final List history;
    public final boolean finished;

    public PlaybackSnapshot(List tracks, long startTime, long endTime, long duration, ArrayList history, boolean finished) {
        this.tracks = tracks;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        // The caller's list is stored as is, so later changes to it show here.
        this.history = history;
        this.finished = finished;
    }
}
