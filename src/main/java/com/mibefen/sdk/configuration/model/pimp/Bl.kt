/*
 * Groups the cached state, account type and version values that collect places inside Meta.
 */
package com.mibefen.sdk.configuration.model.pimp

data class Bl(
    val cached: Boolean,
    val at: String,
    val bVer: String
)
