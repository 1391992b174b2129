package com.garlano.mytunerlib.network.radio

import com.garlano.mytunerlib.homescreen.BaseHomeScreenAdapter
import kotlin.jvm.Transient

/**
 * Request error that carries only a timestamp, a code and a status.
 */
data class SimpleRequestError(
    @Transient val key: String,
    val timestamp: Long,
    val code: Int,
    val status: Int?,
) : BaseHomeScreenAdapter(0) {
    override fun getText(): String = key

    /**
     * This uses the parent's toString instead of the generated field listing.
     */
    override fun toString(): String = super.toString()
}
