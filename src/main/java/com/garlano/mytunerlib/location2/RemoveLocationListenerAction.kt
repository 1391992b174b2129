/*
 * When invoked, unregisters one listener from the owner's location manager.
 */
package com.garlano.mytunerlib.location2

import android.location.LocationListener
import com.garlano.mytunerlib.location.LocationManagerWrapper

internal class RemoveLocationListenerAction(
    private val owner: LocationProvider,
    private val listener: LocationListener)
    : () -> Unit {

    /**
     * The cast throws if locationSource is not a LocationManagerWrapper, and a null manager skips
     * the removal.
     */
    override fun invoke() {
        (owner.locationSource as LocationManagerWrapper)
            .locationManager
            ?.removeUpdates(listener)
    }
}
