/*
 * Holds a schema version string, defaulting to "1.0.0" when omitted.
 */
package com.mibefen.sdk.configuration.model.pimp

data class Schema(
    val version: String = "1.0.0"
)
