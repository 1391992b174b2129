/*
 * Holds one eagerly created shared instance in the static INSTANCE field.
 */
package com.garlano.mytunerlib.tracking.location;

public final class AccuracyInstanceHolder {

    public static final AccuracyInstanceHolder INSTANCE = new AccuracyInstanceHolder();
}
