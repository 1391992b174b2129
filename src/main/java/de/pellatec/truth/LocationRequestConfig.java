package de.pellatec.truth;

/**
 * The kind of location request in force; NONE when the SDK asks for nothing.
 */
public final class LocationRequestConfig {
    private final int code;

    public LocationRequestConfig(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    public static final class Defaults {
        public static final LocationRequestConfig NONE = new LocationRequestConfig(0);
    }
}
