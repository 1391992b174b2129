/*
 * Immutable request record with timing limits, optional artwork and ttfb strings, and a debug
 * flag. Its category and kind both return one DefaultCategory instance shared by all CachedItem
 * objects.
 */
package com.garlano.mytunerlib.request.params

import com.garlano.mytunerlib.core.model2.base.Strategy
import com.garlano.mytunerlib.request.Request
import com.garlano.mytunerlib.request.RequestType

data class CachedItem(
    override val id: Long,
    override val tag: String,
    override val maxUpdateDelayMillis: Long,
    val artwork: String?,
    val ttfb: String?,
    override val minUpdateIntervalMillis: Long,
    val debugMode: Boolean,
    override val baseRequest: RequestType
) : CellInfoSource() {
    override val category: Strategy
        get() = DEFAULT_CATEGORY

    override val kind: Request
        get() = DEFAULT_CATEGORY

    /**
     * The explicit override stops Kotlin from generating a toString for the data class, so the
     * output comes from CellInfoSource.
     */
    override fun toString(): String = super.toString()

    companion object {
        private val DEFAULT_CATEGORY = DefaultCategory()
    }
}
