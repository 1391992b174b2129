/*
 * Lets DefaultKeyFunction values through to the downstream collector and silently ignores all
 * other values passed to emit.
 */
package com.garlano.mytunerlib.analytics.flow

import com.garlano.mytunerlib.database.DefaultKeyFunction
import kotlinx.coroutines.flow.FlowCollector

internal class NetworkItemFilter(
    private val downstream: FlowCollector<Any>
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (value) {
            is DefaultKeyFunction -> downstream.emit(value)
        }
    }
}
