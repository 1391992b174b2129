package com.garlano.mytunerlib.scheduling

import com.garlano.mytunerlib.cellinfo.NoneSignalSource
import kotlinx.coroutines.flow.FlowCollector

class FilteringCollector(
    private val downstream: FlowCollector<NoneSignalSource>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Values of any other type, including null, are silently dropped.
        if (value is NoneSignalSource) downstream.emit(value)
    }
}
