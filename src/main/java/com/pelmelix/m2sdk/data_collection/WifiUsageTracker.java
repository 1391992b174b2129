/*
 * Turns cumulative traffic counters from DataCollectionSource into per-interval deltas in two
 * streams, one for mobile bytes and one for total bytes. Each calculate call reads the current
 * counters, subtracts the previous readings held in the prev fields, and stores the delta in that
 * stream's own list. The constructor seeds the prev fields, so the first call measures from
 * construction. A negative delta is held as a pending sample and may be added into a later, larger
 * delta. sumAndClearRecords takes one fresh mobile reading, totals the stored mobile deltas and
 * empties that list, leaving the secondary list untouched.
 */
package com.pelmelix.m2sdk.data_collection;

import com.pelmelix.m2sdk.logger.M2SDKLogger;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class WifiUsageTracker {
    public final DataCollectionSource trafficStats;
    public long prevMobileRx = 0;
    public long prevMobileTx = 0;
    public long prevTotalRx = 0;
    public long prevTotalTx = 0;
    /**
     * Holds mobile deltas (type 0) until sumAndClearRecords adds them up and clears the list; only
     * calculateDataUsage adds to it.
     */
    public final ArrayList resultRecords;
    public final ArrayList secondaryRecords;
    public final M2SDKLogger logger;
    /**
     * Holds the latest negative mobile delta until a later delta exceeds it in both directions; a
     * newer negative delta replaces it.
     */
    public TrafficSample pendingMobileRecord = null;
    public TrafficSample pendingOtherRecord = null;

    public WifiUsageTracker(DataCollectionSource dataCollectionSource) {
        this.trafficStats = dataCollectionSource;
        this.prevMobileTx = DataCollectionSource.getMobileTxBytes();
        this.prevMobileRx = DataCollectionSource.getMobileRxBytes();
        this.prevTotalTx = DataCollectionSource.getTotalTxBytes();
        this.prevTotalRx = DataCollectionSource.getTotalRxBytes();
        this.resultRecords = new ArrayList();
        this.secondaryRecords = new ArrayList();
        this.logger = M2SDKLogger.Companion.getLogger("WIFI");
    }

    public final void calculateDataUsage() {
        this.logger.v("WIFI", "begin data usage calculations");
        long currentMobileTx = DataCollectionSource.getMobileTxBytes();
        long currentMobileRx = DataCollectionSource.getMobileRxBytes();
        this.logger.v("WIFI", "currentTotalMobileTx:" + currentMobileTx);
        this.logger.v("WIFI", "currentTotalMobileRx:" + currentMobileRx);
        TrafficSample result = new TrafficSample(0, currentMobileTx - this.prevMobileTx, currentMobileRx - this.prevMobileRx);
        this.logger.v("WIFI", "result.rx:" + result.getRx());
        this.logger.v("WIFI", "result.tx:" + result.getTx());
        // When a stored baseline is 0 and both current counters are positive, the reading only
        // becomes the new baseline and no record is made. Otherwise, a negative current counter
        // resets the baseline to 0. If neither applies, the delta is recorded when both parts are
        // non-negative, or kept as pending when either is negative. Example: prev tx 1000 and rx
        // 500 with current tx 1300 and rx 600 records tx 300, rx 100.
        if ((this.prevMobileRx != 0 && this.prevMobileTx != 0) || currentMobileRx <= 0 || currentMobileTx <= 0) {
            if (currentMobileRx >= 0 && currentMobileTx >= 0) {
                if (result.getTx() >= 0 && result.getRx() >= 0) {
                    this.logger.v("WIFI", "last else");
                    // A sample held back for negative deltas is folded into the next valid one
                    TrafficSample trafficSample = this.pendingMobileRecord;
                    // Example: pending tx -200 and rx -50 with a new delta of tx 300 and rx 100
                    // passes, since 300 > 200 and 100 > 50. The stored record becomes tx 100, rx
                    // 50 and pending clears. If either new value is not strictly larger, the delta
                    // is stored unchanged and the pending sample waits.
                    if (trafficSample != null && result.getTx() > Math.abs(trafficSample.getTx()) && result.getRx() > Math.abs(trafficSample.getRx())) {
                        this.logger.v("WIFI", "last if");
                        this.logger.v("WIFI", "tx:" + result.getTx() + "> badNetTx:" + Math.abs(trafficSample.getTx()) + "&& rx:" + result.getRx() + "> badNetRx:" + Math.abs(trafficSample.getRx()));
                        result.setTx(result.getTx() + trafficSample.getTx());
                        result.setRx(result.getRx() + trafficSample.getRx());
                        this.pendingMobileRecord = null;
                    }
                    this.resultRecords.add(result);
                    this.prevMobileTx = currentMobileTx;
                    this.prevMobileRx = currentMobileRx;
                } else {
                    this.logger.v("WIFI", "3rd if");
                    this.logger.v("WIFI", "prevTotalMobileRx:" + this.prevMobileRx);
                    this.logger.v("WIFI", "prevTotalMobileTx:" + this.prevMobileTx);
                    this.logger.v("WIFI", "result.rx:" + result.getRx());
                    this.logger.v("WIFI", "result.tx:" + result.getTx());
                    // The baseline still advances, so the next delta is measured from this
                    // reading. The negative amount survives only in pendingMobileRecord, replacing
                    // any earlier pending sample.
                    this.pendingMobileRecord = result;
                    this.prevMobileRx = currentMobileRx;
                    this.prevMobileTx = currentMobileTx;
                }
            } else {
                this.logger.v("WIFI", "2nd if");
                this.logger.v("WIFI", "prevTotalMobileRx:0");
                this.logger.v("WIFI", "prevTotalMobileTx:0");
                // With a zero baseline, the next call that sees positive counters falls into the
                // baseline-only branch and records nothing.
                this.prevMobileRx = 0L;
                this.prevMobileTx = 0L;
            }
        } else {
            this.logger.v("WIFI", "first if");
            this.logger.v("WIFI", "prevTotalMobileRx:" + this.prevMobileRx);
            this.logger.v("WIFI", "prevTotalMobileTx:" + this.prevMobileTx);
            this.prevMobileRx = currentMobileRx;
            this.prevMobileTx = currentMobileTx;
        }
        M2SDKLogger.Companion.getLogger("WIFI").v("WIFI", "return result tx:" + result.getTx() + " rx:" + result.getRx());
    }

    /**
     * Runs the same rules as calculateDataUsage on the total counters, producing type 1 samples in
     * secondaryRecords and pendingOtherRecord, but without logging. Changing the rules in one
     * method and not the other makes the two streams behave differently.
     */
    public final void calculateSecondaryUsage() {
        long currentTotalTx = DataCollectionSource.getTotalTxBytes();
        long currentTotalRx = DataCollectionSource.getTotalRxBytes();
        TrafficSample record = new TrafficSample(1, currentTotalTx - this.prevTotalTx, currentTotalRx - this.prevTotalRx);
        if ((this.prevTotalRx != 0 && this.prevTotalTx != 0) || currentTotalRx <= 0 || currentTotalTx <= 0) {
            if (currentTotalRx >= 0 && currentTotalTx >= 0) {
                long txDelta = record.tx;
                if (txDelta >= 0 && record.rx >= 0) {
                    TrafficSample trafficSample = this.pendingOtherRecord;
                    if (trafficSample != null && txDelta > Math.abs(trafficSample.tx) && record.rx > Math.abs(trafficSample.rx)) {
                        record.tx += trafficSample.tx;
                        record.rx += trafficSample.rx;
                        this.pendingOtherRecord = null;
                    }
                    this.secondaryRecords.add(record);
                    this.prevTotalTx = currentTotalTx;
                    this.prevTotalRx = currentTotalRx;
                } else {
                    this.pendingOtherRecord = record;
                    this.prevTotalRx = currentTotalRx;
                    this.prevTotalTx = currentTotalTx;
                }
            } else {
                this.prevTotalRx = 0L;
                this.prevTotalTx = 0L;
            }
        } else {
            this.prevTotalRx = currentTotalRx;
            this.prevTotalTx = currentTotalTx;
        }
    }

    /**
     * Refreshes the mobile delta first so the total covers traffic up to this moment, then sums
     * every type 0 record into a new sample and clears the list. Example: records of tx 100, rx 40
     * and tx 20, rx 10 give tx 120, rx 50. A pending negative sample is not included. Any
     * exception returns an all-zero sample and skips the clear.
     */
    public static final TrafficSample sumAndClearRecords(WifiUsageTracker wifiUsageTracker) {
        try {
            wifiUsageTracker.calculateDataUsage();
            TrafficSample result = new TrafficSample(0, 0L, 0L);
            ArrayList mobileRecords = new ArrayList<>();
            for (Object record : wifiUsageTracker.resultRecords) {
                if (((TrafficSample) record).type == 0) {
                    mobileRecords.add(record);
                }
            }
            for (TrafficSample trafficSample : (List<TrafficSample>) CollectionsKt.toMutableList(mobileRecords)) {
                result.setRx(result.getRx() + trafficSample.getRx());
                result.setTx(result.getTx() + trafficSample.getTx());
            }
            wifiUsageTracker.resultRecords.clear();
            return result;
        } catch (Exception e) {
            return new TrafficSample(0, 0L, 0L);
        }
    }
}
