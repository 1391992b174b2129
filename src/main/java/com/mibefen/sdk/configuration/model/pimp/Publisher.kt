/*
 * Immutable value pairing a bundle identifier with a pVer string.
 */
package com.mibefen.sdk.configuration.model.pimp

data class Publisher(
    val bundleId: String,
    val pVer: String
)
