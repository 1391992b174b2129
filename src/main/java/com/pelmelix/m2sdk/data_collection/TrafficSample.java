/*
 * Mutable pair of byte counts, tx and rx, with a fixed type tag. WifiUsageTracker tags mobile
 * deltas with 0 and total-traffic deltas with 1, and either count may be negative.
 */
package com.pelmelix.m2sdk.data_collection;

public final class TrafficSample {
    public final int type;
    public long tx;
    public long rx;

    public TrafficSample(int type, long tx, long rx) {
        this.type = type;
        this.tx = tx;
        this.rx = rx;
    }

    public final long getRx() {
        return this.rx;
    }

    public final long getTx() {
        return this.tx;
    }

    public final void setRx(long rx) {
        this.rx = rx;
    }

    public final void setTx(long tx) {
        this.tx = tx;
    }
}
