// Stand-in for Huawei location kit's LocationRequest.
package com.huawei.hms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    public static final int PRIORITY_LOW_POWER = 104;
    public static final int PRIORITY_NO_POWER = 105;

    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    private long interval;
    private long fastestInterval;
    private long maxWaitTime;
    private int numUpdates = Integer.MAX_VALUE;
    private long expirationDuration = Long.MAX_VALUE;

    public int getPriority() { return priority; }
    public LocationRequest setPriority(int priority) { this.priority = priority; return this; }
    public long getInterval() { return interval; }
    public LocationRequest setInterval(long interval) { this.interval = interval; return this; }
    public long getFastestInterval() { return fastestInterval; }
    public LocationRequest setFastestInterval(long fastestInterval) { this.fastestInterval = fastestInterval; return this; }
    public long getMaxWaitTime() { return maxWaitTime; }
    public LocationRequest setMaxWaitTime(long maxWaitTime) { this.maxWaitTime = maxWaitTime; return this; }
    public int getNumUpdates() { return numUpdates; }
    public LocationRequest setNumUpdates(int numUpdates) { this.numUpdates = numUpdates; return this; }
    public long getExpirationDuration() { return expirationDuration; }
    public LocationRequest setExpirationDuration(long expirationDuration) { this.expirationDuration = expirationDuration; return this; }
}
