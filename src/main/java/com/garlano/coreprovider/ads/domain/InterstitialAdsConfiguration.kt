/*
 * Interstitial ad settings; the Amazon slot id comes lazily from an optional function that may
 * return null.
 */
package com.garlano.coreprovider.ads.domain

public data class InterstitialAdsConfiguration(
    override val nickname: String,
    override val adSdk: AdSdk2,
    override val adUnitId: String,
    override val fromRemoteConfig: Boolean,
    val amazonSlotId: (() -> String?)?,
) : AdsConfiguration
