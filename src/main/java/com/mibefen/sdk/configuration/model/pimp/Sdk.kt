/*
 * Groups a Config, DebugInfo, version strings and fresh-install flag; wrapperType defaults to
 * "android-sdk".
 */
package com.mibefen.sdk.configuration.model.pimp

data class Sdk(
    val config: Config,
    val debugInfo: DebugInfo,
    val unityVersion: String,
    val sdkVersion: String,
    val isFreshInstall: Boolean,
    val wrapperType: String = "android-sdk"
)
