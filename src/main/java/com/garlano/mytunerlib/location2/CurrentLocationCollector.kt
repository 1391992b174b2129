/*
 * Streams batches of locations from the provider's client into a producer channel. collect
 * registers a callback that forwards each batch, starts updates on the provider's looper and waits
 * for the request task. A failure closes the channel with that error. In either case it then calls
 * consumeAll with an action that removes the callback.
 */
package com.garlano.mytunerlib.location2

import android.location.Location
import com.garlano.mytunerlib.error.consumeAll
import com.garlano.mytunerlib.location.provider.client.LocationRequest2
import com.garlano.mytunerlib.request.params.location.ForwardingLocationCallback
import com.garlano.mytunerlib.request.params.location.async.tasks.awaitCancellable
import kotlinx.coroutines.channels.ProducerScope

internal class CurrentLocationCollector(
    private val provider: LocationProvider,
    private val request: LocationRequest2
) {
    suspend fun collect(producer: ProducerScope<List<Location>>) {
        val callback = ForwardingLocationCallback { locations ->
            producer.trySend(locations)
        }
        try {
            val task = provider.getClient().requestUpdatesWithLooper(request, callback, provider.looper)
            awaitCancellable(task, null)
        } catch (e: Throwable) {
            producer.close(e)
        }
        producer.consumeAll(RemoveLocationCallbackAction(provider, callback))
    }
}
