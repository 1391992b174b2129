package com.garlano.ituner.repositories.model

/**
 * A region (a radio list of the country) with the number of stations counted for it.
 */
data class RegionWithStationsCount(
    val id: Long,
    val name: String,
    val stationsCount: Long
)

/** The regions screen's name for the same item. */
typealias Region = RegionWithStationsCount
