/*
 * Holds debug settings; collect sets each flag to false and domains to "none" when absent.
 */
package com.mibefen.sdk.configuration.model.pimp

data class DebugInfo(
    val blockAll: Boolean,
    val enable: Boolean,
    val blockDomains: String,
    val reportAll: Boolean
)
