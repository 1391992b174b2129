/*
 * Holds a request error's timestamp, code, status and optional name, value and detail as a home
 * screen adapter item.
 */
package com.garlano.mytunerlib.network.radio

import com.garlano.mytunerlib.homescreen.BaseHomeScreenAdapter
import kotlin.jvm.Transient

/**
 * Request error that carries additional diagnostic fields.
 */
data class DetailedRequestError(
    @Transient val key: String,
    val timestamp: Long,
    val name: String?,
    val value: String?,
    val code: Int,
    val detail: String?,
    val status: Int?,
) : BaseHomeScreenAdapter(0) {
    /**
     * The text shown is the key alone, not the diagnostic fields.
     */
    override fun getText(): String = key

    /**
     * Uses the superclass toString instead of the generated data class one, so field values are
     * not printed.
     */
    override fun toString(): String = super.toString()
}
