// Stand-in for Play services location's CurrentLocationRequest.
package com.google.android.gms.location;

public final class CurrentLocationRequest {
    private final int priority;
    private final int granularity;
    private final long maxUpdateAgeMillis;

    private CurrentLocationRequest(int priority, int granularity, long maxUpdateAgeMillis) {
        this.priority = priority;
        this.granularity = granularity;
        this.maxUpdateAgeMillis = maxUpdateAgeMillis;
    }

    public int getPriority() { return priority; }
    public int getGranularity() { return granularity; }
    public long getMaxUpdateAgeMillis() { return maxUpdateAgeMillis; }

    public static final class Builder {
        private int priority = Priority.PRIORITY_BALANCED_POWER_ACCURACY;
        private int granularity = Granularity.GRANULARITY_PERMISSION_LEVEL;
        private long maxUpdateAgeMillis = 60000L;

        public Builder setPriority(int priority) { this.priority = priority; return this; }
        public Builder setGranularity(int granularity) { this.granularity = granularity; return this; }
        public Builder setMaxUpdateAgeMillis(long millis) { this.maxUpdateAgeMillis = millis; return this; }
        public CurrentLocationRequest build() { return new CurrentLocationRequest(priority, granularity, maxUpdateAgeMillis); }
    }
}
