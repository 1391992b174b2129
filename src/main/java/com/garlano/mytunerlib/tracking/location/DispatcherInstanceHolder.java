/*
 * Holds one eagerly created shared instance in the static INSTANCE field.
 */
package com.garlano.mytunerlib.tracking.location;

public final class DispatcherInstanceHolder {

    public static final DispatcherInstanceHolder INSTANCE = new DispatcherInstanceHolder();
}
