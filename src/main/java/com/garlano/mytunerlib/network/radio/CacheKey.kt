/*
 * A data class for a cached entry that also serves as a home-screen adapter item.
 */
package com.garlano.mytunerlib.network.radio

import com.garlano.mytunerlib.homescreen.BaseHomeScreenAdapter

data class CacheKey(
    @Transient val key: String,
    val expiry: Long,
    val url: String,
    val width: Int,
    val height: Int,
    val limit: Int?,
    val version: Int,
) : BaseHomeScreenAdapter(0) {
    override fun getText(): String = key

    /**
     * Uses the superclass toString rather than the generated data-class one.
     */
    override fun toString(): String = super.toString()
}
