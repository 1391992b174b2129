/*
 * A Tracker holding start, end and duration times plus an active flag. It always reports the
 * shared ReportEvent strategy and gives its start time as the timeout. equals and hashCode cover
 * all four fields. endMillis and active can change after construction, which changes equality and
 * hash, so an instance must not be changed while stored in a hashed collection.
 */
package com.garlano.mytunerlib.model.prefs;

import com.garlano.mytunerlib.core.Tracker;
import com.garlano.mytunerlib.core.model2.base.Strategy;
import com.garlano.mytunerlib.tracking.location.LongHasher;

public final class TimedEvent extends Tracker {

    /**
     * The same strategy object is returned by every instance.
     */
    public static final ReportEvent DEFAULT = new ReportEvent();
    public final long startMillis;
    public long endMillis;
    public final long durationMillis;
    public boolean active;

    public TimedEvent(long startMillis, long endMillis, long durationMillis, boolean active) {
        super(0);
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.durationMillis = durationMillis;
        this.active = active;
    }

    @Override
    public final Strategy getStrategy() {
        return DEFAULT;
    }

    @Override
    public final long getTimeout() {
        return startMillis;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimedEvent)) {
            return false;
        }
        TimedEvent event = (TimedEvent) obj;
        if (startMillis != event.startMillis) {
            return false;
        }
        if (endMillis != event.endMillis) {
            return false;
        }
        if (durationMillis != event.durationMillis) {
            return false;
        }
        return active == event.active;
    }

    @Override
    public final int hashCode() {
        long startMillis = this.startMillis;
        // The hash is a chain: the start's Long hash times 31 seeds LongHasher.combine for the end
        // time, then for the duration. For example, a startMillis of 1 gives a seed of 31.
        int v0 = Long.hashCode(startMillis) * 31;
        long endMillis = this.endMillis;
        int v3 = LongHasher.combine(endMillis, v0, 31);
        long durationMillis = this.durationMillis;
        int v7 = LongHasher.combine(durationMillis, v3, 31);
        boolean active = this.active;
        // An active event adds 1 to the final hash; an inactive one adds nothing.
        if (active) {
            active = true;
        }
        if (active != false) {
            return v7 + 1;
        }
        return v7;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
