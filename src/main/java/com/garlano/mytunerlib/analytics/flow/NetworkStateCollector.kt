package com.garlano.mytunerlib.analytics.flow

import com.garlano.mytunerlib.util.ConditionalErrorHandler
import com.garlano.mytunerlib.database.playerstate.network.connection.StateMarker
import kotlinx.coroutines.N
import kotlinx.coroutines.flow.j

internal class NetworkStateCollector(
    private val monitor: NetworkFlowProvider,
) : suspend (N) -> Unit {
    override suspend fun invoke(scope: N) {
        val events = j.I(
            monitor.cellularFlow(),
            monitor.wifiFlow(),
            monitor.vpnFlow(),
        )
        val mapped = j.K(events) { event: StateMarker ->
            monitor.events.emit(event)
        }
        val onCompletion = j.J(mapped) {
            // Clears the active flag once the pipeline ends.
            monitor.active.set(false)
        }
        // Only errors matching IsSecurityException are passed to this handler.
        val catching = j.h(
            onCompletion,
            ConditionalErrorHandler(IsSecurityException)
        )
        j.k(catching)
    }
}
