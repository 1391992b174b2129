/*
 * Turns each TrackSource into a RequestPriority and passes it downstream: ReadyState becomes
 * ErrorRequest.instance and ActiveState becomes EmptyRequest.instance.
 */
package com.garlano.mytunerlib.analytics.flow

import com.garlano.mytunerlib.data.repository.TrackSource
import com.garlano.mytunerlib.database.playerstate.network.connection.ReadyState
import com.garlano.mytunerlib.playerstate.ActiveState
import com.garlano.mytunerlib.request.EmptyRequest
import com.garlano.mytunerlib.request.ErrorRequest
import com.garlano.mytunerlib.request.RequestPriority
import kotlinx.coroutines.flow.FlowCollector

internal class StateMapper(
    private val downstream: FlowCollector<Any>
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // The value must be a TrackSource or the cast throws; the when has no else branch, so
        // these two branches cover every TrackSource.
        val request: RequestPriority = when (value as TrackSource) {
            is ReadyState -> ErrorRequest.instance
            is ActiveState -> EmptyRequest.instance
        }

        downstream.emit(request)
    }
}
