/*
 * Forwards TrackSource values to the downstream collector and silently discards every other value,
 * so downstream receives only that type.
 */
package com.garlano.mytunerlib.analytics.flow

import com.garlano.mytunerlib.data.repository.TrackSource
import kotlinx.coroutines.flow.FlowCollector

internal class EventFilter(
    private val downstream: FlowCollector<Any>
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (value) {
            is TrackSource -> downstream.emit(value)
        }
    }
}
