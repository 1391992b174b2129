package de.pellatec.truth;

/**
 * A one-off location request or one of a periodic series; request times are stored per type.
 */
public enum RequestType {
    SINGLE,
    PERIODIC
}
