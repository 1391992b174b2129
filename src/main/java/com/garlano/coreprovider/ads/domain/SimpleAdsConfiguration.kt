/*
 * Minimal placement settings: SDK, ad unit id and whether remote config supplied them.
 */
package com.garlano.coreprovider.ads.domain

public data class SimpleAdsConfiguration(
    val nickname: String,
    val adSdk: AdSdk2,
    val adUnitId: String,
    val fromRemoteConfig: Boolean,
)
