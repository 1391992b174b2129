/*
 * Immutable value object holding seven playback and cache settings. The boxed constructor fills a
 * default for each null argument, then delegates to the primitive constructor. equals and hashCode
 * both use exactly those seven fields, so two instances built from the same values are
 * interchangeable as map keys.
 */
package com.garlano.mytunerlib.playback.settings;

import com.garlano.mytunerlib.homescreen.StationConstants;
import com.garlano.mytunerlib.tracking.location.IntHasher;
import com.garlano.mytunerlib.tracking.location.LongHasher;

public final class PlaybackSettings {

    public final boolean active;
    public final long timeoutMs;
    public final boolean autoRefresh;
    public final int retryCount;
    public final long sizeLimit;
    public final boolean pinned;
    public final boolean locked;


    /**
     * Null arguments fall back to defaults. active and autoRefresh default to true, and pinned and
     * locked default to false. retryCount defaults to StationConstants.getBuildNumber(), and the
     * two numeric limits default to the literals shown.
     */
    public PlaybackSettings(Boolean active, Long timeoutMs, Boolean autoRefresh, Integer retryCount, Long sizeLimit, Boolean pinned, Boolean locked) {
        this(
                active != null ? active : true,
                timeoutMs != null ? timeoutMs : 53023891L,
                autoRefresh != null ? autoRefresh : true,
                retryCount != null ? retryCount : StationConstants.getBuildNumber(),
                sizeLimit != null ? sizeLimit : 26477L,
                pinned != null ? pinned : false,
                locked != null ? locked: false
        );
    }

    public PlaybackSettings(boolean active, long timeoutMs, boolean autoRefresh, int retryCount, long sizeLimit, boolean pinned, boolean locked) {
        this.active = active;
        this.timeoutMs = timeoutMs;
        this.autoRefresh = autoRefresh;
        this.retryCount = retryCount;
        this.sizeLimit = sizeLimit;
        this.pinned = pinned;
        this.locked = locked;
    }

    /**
     * Compares every field by value; a subclass cannot interfere because the class is final.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PlaybackSettings)) return false;

        PlaybackSettings that = (PlaybackSettings) other;
        return this.active == that.active
                && this.timeoutMs == that.timeoutMs
                && this.autoRefresh == that.autoRefresh
                && this.retryCount == that.retryCount
                && this.sizeLimit == that.sizeLimit
                && this.pinned == that.pinned
                && this.locked == that.locked;
    }

    /**
     * Folds the fields in the same order equals checks them, using only those seven fields. This
     * keeps equal objects hashing alike. The multiply-by-31 steps follow the usual polynomial hash
     * pattern.
     */
    @Override
    public final int hashCode() {
        int result = active ? 1 : 0;
        result = LongHasher.combine(timeoutMs, result * 31, 31);
        result = result + (autoRefresh ? 1 : 0);
        result = IntHasher.combine(retryCount, result * 31, 31);
        result = LongHasher.combine(sizeLimit, result, 31);
        result = result + (pinned ? 1 : 0);
        result = result * 31;
        result = result + (locked ? 1 : 0);
        return result;
    }

    /**
     * Delegates to Object's toString, so the output shows the class name and identity hash, not
     * the field values.
     */
    @Override
    public final String toString() {
        return super.toString();
    }
}
