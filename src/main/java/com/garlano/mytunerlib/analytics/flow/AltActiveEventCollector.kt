package com.garlano.mytunerlib.analytics.flow

import com.garlano.mytunerlib.database.playerstate.network.OfflineState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Same filter: only OfflineState values reach downstream, and all others are discarded.
 */
class AltActiveEventCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is OfflineState) {
            downstream.emit(value)
        }
    }
}
