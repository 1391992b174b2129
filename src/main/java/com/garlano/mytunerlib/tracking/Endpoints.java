package com.garlano.mytunerlib.tracking;

/**
 * Static accessor only; this class holds no state and reads StreamKeys.baseUrl on each call.
 */
public abstract class Endpoints {

    /** @return the shared {@link StreamKeys#baseUrl} value */
    public static String getBaseUrl() {

        return StreamKeys.baseUrl;
    }
}
