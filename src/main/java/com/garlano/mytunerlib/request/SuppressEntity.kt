/*
 * Immutable request record with timing limits, a priority and a debug flag. Its category and kind
 * both return one FetcherProvider instance held in the companion and shared by every
 * SuppressEntity.
 */
package com.garlano.mytunerlib.request

import com.garlano.mytunerlib.core.model2.base.Strategy
import com.garlano.mytunerlib.request.params.CellInfoSource

internal data class SuppressEntity(
    override val id: Long,
    override val tag: String,
    override val maxUpdateDelayMillis: Long,
    val priority: RequestPriority,
    override val minUpdateIntervalMillis: Long,
    val debugMode: Boolean,
    override val baseRequest: RequestType
) : CellInfoSource() {
    override val category: Strategy
        get() = CATEGORY

    override val kind: Request
        get() = CATEGORY

    /**
     * Overriding here replaces the data class's generated toString, so the parent's text is used
     * and these fields are not listed.
     */
    override fun toString(): String = super.toString()

    companion object {
        private val CATEGORY = FetcherProvider()
    }
}
