package de.pellatec.truth;

/**
 * How often the SDK may ask for a location: the interval between requests and the daily quota.
 */
public final class LocationPolicy implements LocationEvent {
    private final long intervalMillis;
    private final int dailyQuota;

    public LocationPolicy(long intervalMillis, int dailyQuota) {
        this.intervalMillis = intervalMillis;
        this.dailyQuota = dailyQuota;
    }

    public final long getIntervalMillis() {
        return intervalMillis;
    }

    public final int getDailyQuota() {
        return dailyQuota;
    }
}
