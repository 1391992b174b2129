/*
 * Settings for one interstitial placement, including an optional lazily supplied Amazon slot
 * value.
 */
package com.garlano.coreprovider.ads.domain

public data class InterstitialAdsConfiguration(
    val nickname: String,
    val adSdk: AdSdk2,
    val adUnitId: String,
    val fromRemoteConfig: Boolean,
    val amazonSlotId: (() -> Any?)?,
)
