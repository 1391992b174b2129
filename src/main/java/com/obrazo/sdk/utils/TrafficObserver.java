/*
 * Measures device-wide bytes sent and received since the last snapshot call. Before any snapshot
 * the baselines are 0, so the getters return the totals since boot.
 */
package com.obrazo.sdk.utils;

import android.net.TrafficStats;

public class TrafficObserver {

    public long sentBaseline = 0;
    public long receivedBaseline = 0;

    public long getReceivedBytes() {
        return TrafficStats.getTotalRxBytes() - receivedBaseline;
    }

    public long getSentBytes() {
        return TrafficStats.getTotalTxBytes() - sentBaseline;
    }

    public void snapshot() {
        sentBaseline = TrafficStats.getTotalTxBytes();
        receivedBaseline = TrafficStats.getTotalRxBytes();
    }
}
