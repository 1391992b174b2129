package com.pelmelix.m2sdk.data_collection;

import android.net.TrafficStats;

/**
 * The device's byte counters since boot (TrafficStats).
 */
public class DataCollectionSource {
    public static long getMobileTxBytes() {
        return TrafficStats.getMobileTxBytes();
    }

    public static long getMobileRxBytes() {
        return TrafficStats.getMobileRxBytes();
    }

    public static long getTotalTxBytes() {
        return TrafficStats.getTotalTxBytes();
    }

    public static long getTotalRxBytes() {
        return TrafficStats.getTotalRxBytes();
    }
}
