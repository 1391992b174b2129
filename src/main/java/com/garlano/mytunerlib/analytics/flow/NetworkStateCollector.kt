/*
 * Collects the monitor's cellular, wifi and VPN flows as one merged stream and republishes each
 * StateMarker on monitor.events until the stream ends.
 */
package com.garlano.mytunerlib.analytics.flow

import com.garlano.mytunerlib.util.ConditionalErrorHandler
import com.garlano.mytunerlib.database.playerstate.network.connection.StateMarker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

internal class NetworkStateCollector(
    private val monitor: NetworkFlowProvider,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val events = merge(
            monitor.cellularFlow(),
            monitor.wifiFlow(),
            monitor.vpnFlow(),
        )
        // Events reach monitor.events in arrival order across the three sources, and a suspending
        // emit there holds up further collection.
        val mapped = events.onEach { event: StateMarker ->
            monitor.events.emit(event)
        }
        // onCompletion runs on normal end, failure or cancellation, so active is cleared in every
        // case.
        val onCompletion = mapped.onCompletion {
            monitor.active.set(false)
        }
        // catch sits after onCompletion, so the completion hook sees an error before
        // ConditionalErrorHandler, built with the SecurityException predicate, handles it.
        val catching = onCompletion.catch(
            ConditionalErrorHandler(IsSecurityException)
        )
        catching.collect()
    }
}
