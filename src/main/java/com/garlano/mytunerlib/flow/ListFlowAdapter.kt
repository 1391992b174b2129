package com.garlano.mytunerlib.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow

internal class ListFlowAdapter<T>(
    private val upstream: FlowCollector<Flow<T>>,
) : FlowCollector<List<T>> {

    /**
     * Each list becomes its own flow; an empty list gives one that completes at once.
     */
    override suspend fun emit(value: List<T>) {
        upstream.emit(value.asFlow())
    }
}
