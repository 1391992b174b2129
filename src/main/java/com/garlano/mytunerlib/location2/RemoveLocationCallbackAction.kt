/*
 * When invoked, stops updates for one callback on the owner's client, so it can serve as a cleanup
 * action.
 */
package com.garlano.mytunerlib.location2

import com.google.android.gms.location.LocationCallback

internal class RemoveLocationCallbackAction(
    private val owner: LocationProvider,
    private val callback: LocationCallback
) : () -> Unit {

    override fun invoke() {
        owner.client.removeLocationUpdates(callback)
    }
}
