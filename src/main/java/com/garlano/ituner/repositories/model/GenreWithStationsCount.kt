/*
 * Holds a genre's id and name with its station count.
 */
package com.garlano.ituner.repositories.model

data class GenreWithStationsCount(
    val id: Long,
    val name: String,
    val stationsCount: Long
)
