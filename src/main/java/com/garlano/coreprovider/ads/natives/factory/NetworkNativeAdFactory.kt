/*
 * Builds a native ad loader for a named network. It looks the nickname up among the configured
 * networks and switches on its SDK type: AdMob gets a provider, Huawei is rejected.
 */
package com.garlano.coreprovider.ads.natives.factory

import com.garlano.coreprovider.ads.domain.AdSdk2
import com.garlano.coreprovider.ads.domain.SimpleAdsConfiguration
import com.garlano.coreprovider.ads.natives.NativeAdLoader
import com.garlano.coreprovider.ads.natives.admob.AdMobNativeAdProvider

internal class NetworkNativeAdFactory(
    networks: List<SimpleAdsConfiguration>,
    networkNames: List<String>,
    private val adMobEnabledProvider: () -> Boolean
) : BaseNativeAdFactory(networks, networkNames) {

    override fun createAd(name: String): NativeAdLoader {
        // With duplicate nicknames, the first match in list order wins.
        val network = networks.firstOrNull { it.nickname == name }
            ?: throw IllegalArgumentException("Unknown network '$name'")

        return when (network.adSdk) {
            // The enabled flag is read from the provider on each call, so every loader gets the
            // value current at creation time.
            AdSdk2.ADMOB -> AdMobNativeAdProvider(network, adMobEnabledProvider())
            AdSdk2.HUAWEI -> unsupportedNetwork(network)
        }
    }
}
