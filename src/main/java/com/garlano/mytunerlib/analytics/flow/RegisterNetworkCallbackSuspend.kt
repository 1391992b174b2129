/*
 * Bridges a platform network callback into a producer channel: it wraps the channel in a callback,
 * lets a hook see that callback, registers it for the request on a Handler, and keeps the producer
 * alive until the channel closes.
 */
package com.garlano.mytunerlib.analytics.flow

import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import com.garlano.mytunerlib.database.playerstate.network.NetworkCallbackProvider
import com.garlano.mytunerlib.database.playerstate.network.connection.AndroidNetworkSource
import com.garlano.mytunerlib.database.playerstate.network.connection.StateMarker
import com.garlano.mytunerlib.flow.ChannelConsumer
import kotlinx.coroutines.channels.ProducerScope

internal class RegisterNetworkCallbackSuspend(
    private val block: (NetworkCallbackProvider) -> Unit,
    private val state: kotlin.Pair<*, *>,
    private val monitor: NetworkFlowProvider,
    private val request: NetworkRequest,
) : suspend (ProducerScope<StateMarker>) -> Unit {
    override suspend fun invoke(channel: ProducerScope<StateMarker>) {
        val callback = NetworkCallbackSource(state, channel)
        // The hook runs before registration, so it can act on the callback before any event can
        // arrive.
        block(callback)
        try {
            // Events are delivered on a Handler over the Looper from monitor.lazyValue; the cast
            // requires that value to be a Looper.
            val handler = Handler(monitor.lazyValue.value as Looper)
            (monitor.settings as AndroidNetworkSource).registerCallback(request, callback, handler)
        } catch (e: Throwable) {
            // A failed setup closes the channel with the cause, so collectors end with that error
            // instead of waiting for events.
            channel.close(e)
        }
        // Suspends until the channel is closed, then unregisters the callback.
        ChannelConsumer.awaitClose(channel) {
            (monitor.settings as AndroidNetworkSource).unregisterCallback(callback)
        }
    }
}
