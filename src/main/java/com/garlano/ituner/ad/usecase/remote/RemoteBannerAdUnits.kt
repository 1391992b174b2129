/*
 * Holds banner ad settings built from a JSON string by the shared ads parser, and reports whether
 * they can be used.
 */
package com.garlano.ituner.ad.usecase.remote

import com.garlano.coreprovider.ads.domain.AdsConfiguration
import com.garlano.coreprovider.ads.domain.AdsNetwork
import com.garlano.ituner.ad.usecase.remote.parse.AdsConfigParser

internal data class RemoteBannerAdUnits(
    val enabled: Boolean,
    val defaultNetworksOrder: List<AdsNetwork?>,
    val configurations: List<AdsConfiguration?>) {

    /**
     * True only when enabled and both lists have entries; null entries still count toward the
     * size, so a list holding only null passes.
     */
    val isActive: Boolean
        get() = enabled && defaultNetworksOrder.isNotEmpty() && configurations.isNotEmpty()

    companion object {
        fun parseBannerAdUnits(json: String, isFast: Boolean): RemoteBannerAdUnits? = AdsConfigParser.INSTANCE.parseRemoteConfig(json, isFast)
    }
}
