/*
 * Holds one eagerly created shared instance in the static INSTANCE field.
 */
package com.garlano.mytunerlib.tracking.location;

public final class FallbackInstanceHolder {

    public static final FallbackInstanceHolder INSTANCE = new FallbackInstanceHolder();
}
