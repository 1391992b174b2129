/*
 * Forwards each batch of locations into a producer channel with trySend. If the channel is full or
 * closed, the batch is not delivered.
 */
package com.garlano.mytunerlib.location2

import android.location.Location
import kotlinx.coroutines.channels.ProducerScope

internal class SendLocationListAction(
    private val channel: ProducerScope<List<Location>>
) : (List<Location>) -> Unit {

    override fun invoke(locations: List<Location>) {
        channel.trySend(locations)
    }
}
