/*
 * Forwards only DefaultKeyFunction values downstream; other values are dropped, so the wrapped
 * collector never receives them.
 */
package com.garlano.mytunerlib.analytics.flow

import com.garlano.mytunerlib.database.DefaultKeyFunction
import kotlinx.coroutines.flow.FlowCollector

internal class ItemFilter(
    private val downstream: FlowCollector<Any>
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (value) {
            is DefaultKeyFunction -> downstream.emit(value)
        }
    }
}
