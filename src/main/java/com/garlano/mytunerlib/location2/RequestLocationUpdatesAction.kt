package com.garlano.mytunerlib.location2

import android.location.Location
import com.garlano.mytunerlib.flow.awaitChannelClose
import com.garlano.mytunerlib.location.LocationManagerWrapper
import com.garlano.mytunerlib.request.params.location.LocationChangeListener
import kotlinx.coroutines.channels.ProducerScope

// Registers a listener that forwards updates to the channel; a failed registration closes the channel,
// and the listener is removed once the channel is closed.
internal fun LocationProvider.requestLocationUpdatesAction(
    provider: String,
    minTime: Long,
    minDistance: Float): suspend ProducerScope<Location>.() -> Unit = {

    val sendToChannel: (Location) -> Unit = SendLocationAction(this)

    val listener = LocationChangeListener(sendToChannel)

    runCatching {
        // If locationManager is null, nothing is registered and no exception is thrown, so the
        // channel stays open.
        val source = locationSource
        // Updates are delivered on this looper's thread.
        val currentLooper = looper.value
        (source as LocationManagerWrapper)
            .locationManager
            ?.requestLocationUpdates(
                provider,
                minTime,
                minDistance,
                listener,
                currentLooper)
    }.onFailure {
        // Closing with the exception passes the cause to collectors and ends the wait below.
        close(it)
    }

    awaitChannelClose(this, RemoveLocationListenerAction(this@requestLocationUpdatesAction, listener))
}
