package de.pellatec.truth;

/**
 * The parameters of a location-updates request.
 */
public final class LocationRequestParams {
    private final int priority;
    private final long intervalMillis;

    public LocationRequestParams(int priority, long intervalMillis) {
        this.priority = priority;
        this.intervalMillis = intervalMillis;
    }

    public final int getPriority() {
        return priority;
    }

    public final long getIntervalMillis() {
        return intervalMillis;
    }
}
