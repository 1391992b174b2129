/*
 * Computes (rollingTag + tag.hashCode()) * tempTag in int arithmetic, so large values wrap around;
 * a null tag throws.
 */
package com.garlano.mytunerlib.app.common.util;

public abstract class HashUtils {

    public static int combineHash(String tag, int rollingTag, int tempTag) {
        int tagHash = tag.hashCode();
        return (((rollingTag + tagHash) * tempTag));
    }
}
