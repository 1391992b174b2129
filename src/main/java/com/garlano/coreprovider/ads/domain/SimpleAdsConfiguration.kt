/*
 * Ad settings holding only the four overridden AdsConfiguration fields, nothing more.
 */
package com.garlano.coreprovider.ads.domain

public data class SimpleAdsConfiguration(
    override val nickname: String,
    override val adSdk: AdSdk2,
    override val adUnitId: String,
    override val fromRemoteConfig: Boolean,
) : AdsConfiguration
