package de.pellatec.truth;

/**
 * The SDK's persisted state: the outcome of the last attempt and when it happened.
 */
public final class LocationState implements LocationEvent {
    public static final Companion Companion = new Companion();

    private final LocationBaseState status;
    private final long timestamp;

    public LocationState(LocationBaseState status, long timestamp) {
        this.status = status;
        this.timestamp = timestamp;
    }

    public final LocationBaseState getStatus() {
        return status;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public static final class Companion {
        private static final LocationState DEFAULT = new LocationState(new LocationIdleState(), 0L);

        public final LocationState getDefault() {
            return DEFAULT;
        }
    }
}
