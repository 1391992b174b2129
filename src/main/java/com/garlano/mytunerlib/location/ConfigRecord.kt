/*
 * Keyed record with timestamp, version, items and optional limit; its key serves as the
 * home-screen text.
 */
package com.garlano.mytunerlib.location

import com.garlano.mytunerlib.homescreen.BaseHomeScreenAdapter

data class ConfigRecord(
    @Transient
    val key: String,
    val timestamp: Long,
    val version: Int,
    val items: MutableList<ListItem>,
    val limit: Int?
) : BaseHomeScreenAdapter() {

    override val text: String?
        get() = key

    /**
     * Uses the base class's toString instead of the data-class one.
     */
    override fun toString(): String = super.toString()
}
