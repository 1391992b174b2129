/*
 * Forwards each location into a producer channel without suspending, so plain callbacks can call
 * it.
 */
package com.garlano.mytunerlib.location2

import android.location.Location
import kotlinx.coroutines.channels.ProducerScope

internal class SendLocationAction(
    private val channel: ProducerScope<Location>
) : (Location) -> Unit {

    override fun invoke(location: Location) {
        channel.trySend(location)
    }
}
