/*
 * Holds the experiment flag, config string and timestamp that collect passes into Sdk.
 */
package com.mibefen.sdk.configuration.model.pimp

data class Config(
    val isExp: Boolean,
    val version: String,
    val ts: Long
)
