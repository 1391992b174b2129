/*
 * Holds interstitial ad settings built from a JSON string by the shared ads parser, and reports
 * whether they can be used.
 */
package com.garlano.ituner.ad.usecase.remote

import com.garlano.coreprovider.ads.domain.AdsConfiguration
import com.garlano.coreprovider.ads.domain.AdsNetwork
import com.garlano.ituner.ad.usecase.remote.parse.AdsConfigParser

public data class RemoteInterstitialAdUnits(
    val enabled: Boolean,
    val defaultNetworksOrder: List<AdsNetwork?>,
    val configurations: List<AdsConfiguration?>
) {
    val isActive: Boolean
        get() = enabled && defaultNetworksOrder.isNotEmpty() && configurations.isNotEmpty()

    companion object {
        // Unlike the banner variant, parsing takes no speed flag, and the nullable return lets the
        // parser yield no instance.
        fun parseInterstitialAdUnits(json: String): RemoteInterstitialAdUnits? = AdsConfigParser.INSTANCE.parseInterstitialConfig(json)
    }
}
