/*
 * Holds one ad network's entry, which PimpData.collect builds once per registered adapter.
 */
package com.mibefen.sdk.configuration.model.pimp

data class AdNetwork(
    val id: Int,
    val name: String,
    val support: Boolean,
    val tli: Int,
    val version: String,
    val tlr: Int
)
