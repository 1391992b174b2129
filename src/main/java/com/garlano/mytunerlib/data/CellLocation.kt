/*
 * Immutable record of a cell's coordinates, ids, network, timestamp and optional text; coordinates
 * are readable only through latitudeValue and longitudeValue.
 */
package com.garlano.mytunerlib.data

import com.garlano.mytunerlib.versioning.SchemaVersion

data class CellLocation(
    private val latitude: Double,
    private val longitude: Double,
    val cellId: Int,
    val lac: Int,
    val network: SchemaVersion,
    val timestamp: Long,
    val label: String?,
    val source: String?,
    val details: String?
) {
    val latitudeValue: Double
        get() = latitude

    val cellIdValue: Int
        get() = cellId

    val longitudeValue: Double
        get() = longitude

    val lacValue: Int
        get() = lac

    /**
     * Returns the default class-and-hash text of Any instead of the data class field listing.
     */
    override fun toString(): String = super.toString()
}
