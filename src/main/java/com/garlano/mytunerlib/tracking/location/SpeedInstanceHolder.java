/*
 * Holds one eagerly created shared instance in the static INSTANCE field.
 */
package com.garlano.mytunerlib.tracking.location;

public final class SpeedInstanceHolder {

    public static final SpeedInstanceHolder INSTANCE = new SpeedInstanceHolder();
}
