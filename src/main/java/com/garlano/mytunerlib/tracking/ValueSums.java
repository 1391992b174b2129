package com.garlano.mytunerlib.tracking;

import com.garlano.mytunerlib.tracking.location.data.PlaybackEvent;

/** Sums the three counters of a {@link PlaybackEvent}. */
public abstract class ValueSums {

    /** @return firstCount + secondCount + thirdCount, as a long */
    public static final long sumFields(PlaybackEvent event) {
        // Casting the first operand makes the whole sum long arithmetic, so int counters cannot
        // overflow here.
        return (long) event.firstCount + event.secondCount + event.thirdCount;
    }
}
