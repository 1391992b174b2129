package com.garlano.mytunerlib.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CollectFlowBlock<R, T>(private val flow: Flow<T>) : suspend (FlowCollector<R>) -> Unit {
    override suspend fun invoke(downstream: FlowCollector<R>) {
        // Suspends until the source flow completes, feeding values through CollectorWrapper.
        flow.collect(CollectorWrapper(downstream))
    }
}
