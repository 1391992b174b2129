/*
 * Pairs an item's id and name with its count of stations.
 */
package com.tordato.countryradios.screens.common.adapters.simple

data class SimpleItemWithCount(
    val id: Long,
    val name: String,
    val stationsCount: Long,
)
