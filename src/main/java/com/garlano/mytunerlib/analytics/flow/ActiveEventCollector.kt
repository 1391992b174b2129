package com.garlano.mytunerlib.analytics.flow

import com.garlano.mytunerlib.database.playerstate.network.OfflineState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes only OfflineState values downstream. Everything else, including null, is dropped.
 */
class ActiveEventCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is OfflineState) {
            downstream.emit(value)
        }
    }
}
