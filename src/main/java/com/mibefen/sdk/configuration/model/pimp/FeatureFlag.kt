/*
 * One named feature: collect fills publisherFlag from configuration and featureFlag from runtime
 * checks.
 */
package com.mibefen.sdk.configuration.model.pimp

data class FeatureFlag(
    val name: String,
    val publisherFlag: Boolean,
    val featureFlag: Boolean
)
