/*
 * Passes only StateMarker values to the downstream collector; every other value is dropped without
 * error, so the wrapped collector never sees it.
 */
package com.garlano.mytunerlib.analytics.flow

import com.garlano.mytunerlib.database.playerstate.network.connection.StateMarker
import kotlinx.coroutines.flow.FlowCollector

internal class ConnectionEventFilter(
    private val downstream: FlowCollector<Any>
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (value) {
            is StateMarker -> downstream.emit(value)
        }
    }
}
