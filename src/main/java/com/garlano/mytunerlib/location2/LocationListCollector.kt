/*
 * Passes each batch of locations to the provider's last-location update.
 */
package com.garlano.mytunerlib.location2

import android.location.Location

internal fun LocationProvider.collectLocationList(): suspend (List<Location>) -> Unit = { locations ->
    updateLastLocation(locations)
}
