package com.mibefen.sdk.engine.mediators

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/** An ad handed to the SDK for analysis, with what the mediation knows of it. */
data class AdAnalysisParameters(
    val adObject: Any,
    val adFormat: AdFormat,
    val adNetworkSdk: AdSdk,
    val mediationUnitId: String,
    val adNetworkUnitId: String?,
    val adContent: String?,
    val mediationCid: String?,
    val adNetworkCid: String?,
    val extraData: Map<String, Any?>?,
)
