/*
 * Adapts a Priority collector to accept RequestPriority values, translating each emitted request
 * state to a priority before forwarding it.
 */
package com.garlano.mytunerlib.location

import com.garlano.mytunerlib.data.HighPriority
import com.garlano.mytunerlib.data.LowPriority
import com.garlano.mytunerlib.data.MediumPriority
import com.garlano.mytunerlib.data.Priority
import com.garlano.mytunerlib.request.EmptyRequest
import com.garlano.mytunerlib.request.ErrorRequest
import com.garlano.mytunerlib.request.LoadingRequest
import com.garlano.mytunerlib.request.RequestPriority
import kotlinx.coroutines.flow.FlowCollector

class StateMappingFlow(private val upstream : FlowCollector<Priority>) :
    FlowCollector<RequestPriority> {
    override suspend fun emit(value: RequestPriority) = upstream.emit(
        when (value) {
            LoadingRequest -> HighPriority
            ErrorRequest -> MediumPriority
            EmptyRequest -> LowPriority
        }
    )
}
