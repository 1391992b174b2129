/*
 * Merges location readings into a running TrackState by inverse-accuracy weighting, keeping a
 * weighted position, a variance, a reading count and an average velocity. The caller passes update
 * each new reading together with the state it returned last time, and a null previous starts a new
 * track. Between readings the old weight decays with elapsed time, so stale state counts for less
 * against a fresh reading.
 */
package com.garlano.mytunerlib.tracking.location;

import com.garlano.mytunerlib.core.FileEntity;

import java.util.concurrent.TimeUnit;

/**
 * Weighted position estimator. Each reading is weighted by the inverse of its
 * accuracy; the weight of the previous state halves every {@code decayDays} days.
 */
public final class PositionUpdater {

    /** Mean Earth radius in metres. */
    private static final double EARTH_RADIUS_M = 6.371E06;

    /**
     * Half-life in days, converted to milliseconds on each update to scale the elapsed time.
     */
    public final int decayDays;

    /** @param decayDays half-life of the previous state's weight, in days */
    public PositionUpdater(int decayDays) {
        this.decayDays = decayDays;
    }

    /**
     * Returns the next [TrackState] for [previous] given the [reading],
     * or null when the reading has no accuracy.
     */
    public final TrackState update(TrackState previous, FileEntity reading) {
        // A reading without accuracy produces null rather than a state.
        Float accuracyOrNull = reading.accuracy;
        if (accuracyOrNull != null) {
            float accuracy = accuracyOrNull;
            double lat = reading.latitude;
            double lon = reading.longitude;
            long time = reading.timestamp;
            double accuracyValue = accuracy;
            // Accuracy acts as a standard deviation: accuracy 10 gives variance 100 and weight
            // 0.1.
            double measurementVariance = accuracyValue * accuracyValue;
            double measurementWeight = 1.0 / accuracyValue;
            Float velocityOrNull = reading.velocity;
            int decayInDays = this.decayDays;
            // A first reading becomes the state as is, with count 1, first and last time equal,
            // and velocity 0 when missing.
            if (previous == null) {
                return new TrackState(
                        lat,
                        lon,
                        measurementVariance,
                        accuracyValue,
                        measurementWeight,
                        time,
                        time,
                        velocityOrNull != null ? velocityOrNull.floatValue() : 0.0f,
                        1L);
            }
            double measurementWeight2 = measurementWeight;
            long dtMillis = TimeUnit.DAYS.toMillis((long) decayInDays);
            // Elapsed time is taken as an absolute value, so an out-of-order reading decays the
            // prior just like a later one. Example: prior weight 0.1, decayDays 2 and 4 days
            // elapsed give 0.5^2 * 0.1 = 0.025.
            double priorWeight =
                    Math.pow(
                            0.5,
                            (double) Math.abs(time - previous.lastTime) / (double) dtMillis)
                            * previous.weight;
            double totalWeight = measurementWeight2 + priorWeight;
            // With measurement weight 0.1 and prior weight 0.025 the total is 0.125, so the new
            // latitude is 0.8 times the reading plus 0.2 times the old latitude.
            double mergedLat =
                    (lat * measurementWeight2 + previous.latitude * priorWeight) / totalWeight;
            double mergedLng =
                    (lon * measurementWeight2 + previous.longitude * priorWeight) / totalWeight;
            // Each side's variance is widened by the squared distance in metres from its own
            // position to the merged one, so positions that disagree raise the merged variance.
            double timeWeighted =
                    measurementWeight2
                            * (measurementVariance
                            + Math.pow(haversineDistance(lat, lon, mergedLat, mergedLng), 2.0));
            double trackWeighted =
                    priorWeight
                            * (previous.variance
                            + Math.pow(
                            haversineDistance(
                                    previous.latitude,
                                    previous.longitude,
                                    mergedLat,
                                    mergedLng),
                            2.0));
            double mergedVariance = (trackWeighted + timeWeighted) / totalWeight;
            long nextCount = previous.count + 1L;
            // Running mean of velocity over all readings, with a missing velocity counted as 0.
            float nextVelocity =
                    (previous.averageVelocity * previous.count
                            + (velocityOrNull != null ? velocityOrNull.floatValue() : 0.0f))
                            / nextCount;
            double stdDev = Math.sqrt(mergedVariance);
            long stamp = previous.count;
            long firstTime = previous.firstTime;
            long secondTime = stamp + 1L;
            // The square root of the merged variance fills the slot the first state fills with
            // accuracy; the first time is kept and the last time becomes this reading's.
            return new TrackState(
                    mergedLat, mergedLng, mergedVariance, stdDev, totalWeight,
                    firstTime, time, nextVelocity, secondTime);
        } else {
            return null;
        }
    }

    /** Haversine distance in metres between two positions given in degrees. */
    private static double haversineDistance(
            double lat1,
            double lon1,
            double lat2,
            double lon2) {
        // Haversine form: twice the radius times the arcsine of the root of the half-chord term,
        // with all inputs in degrees.
        double deltaLatRad = Math.toRadians(lat1 - lat2);
        double deltaLonRad = Math.toRadians(lon1 - lon2);
        double latTerm = Math.pow(Math.sin(deltaLatRad / 2), 2.0);
        double cosProduct = Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2));
        return Math.asin(
                Math.sqrt(
                        Math.pow(Math.sin(deltaLonRad / 2), 2.0) * cosProduct
                                + latTerm))
                * 2
                * EARTH_RADIUS_M;
    }
}
