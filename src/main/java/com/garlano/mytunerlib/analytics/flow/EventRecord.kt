package com.garlano.mytunerlib.analytics.flow

import com.garlano.mytunerlib.homescreen.BaseHomeScreenAdapter

/**
 * Title is marked transient, so Gson skips it. toString comes from the superclass instead.
 */
data class EventRecord(
    @Transient
    val title: String,
    val timestamp: Long,
    val count: Int,
    val position: Int,
    val rank: Int?
) : BaseHomeScreenAdapter(0) {
    override fun getText() = title

    override fun toString(): String = super.toString()
}
