/*
 * Holds a country's id and name with its station count.
 */
package com.garlano.ituner.repositories.model

data class CountryWithStationsCount(
    val id: Long,
    val name: String,
    val stationsCount: Long
)
