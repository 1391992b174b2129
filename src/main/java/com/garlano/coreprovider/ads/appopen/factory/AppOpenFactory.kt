/*
 * Builds app-open ads by matching a requested nickname against the configured networks and
 * constructing an AppOpenAdManager for AdMob entries.
 */
package com.garlano.coreprovider.ads.appopen.factory

import com.garlano.coreprovider.ads.appopen.AppOpenAd2
import com.garlano.coreprovider.ads.appopen.AppOpenAdManager
import com.garlano.coreprovider.ads.domain.AdSdk2
import com.garlano.coreprovider.ads.domain.SimpleAdsConfiguration

class AppOpenFactory(
    primaryNetwork: SimpleAdsConfiguration,
    fallbackNetwork: SimpleAdsConfiguration,
    preferFallback: Boolean
) : BaseAppOpenFactory(
    primaryNetwork,
    fallbackNetwork,
    preferFallback
) {

    override fun createAppOpenAd(nickname: String): AppOpenAd2 {
        // The first exact nickname match wins; configs from toAdConfig end in "_fast", so callers
        // pass that suffixed name.
        val network: SimpleAdsConfiguration = networks.firstOrNull { config ->
            nickname == config.nickname
        } ?: throw IllegalArgumentException("Unknown network '$nickname'")

        return when (network.adSdk) {
            AdSdk2.ADMOB -> AppOpenAdManager(network)
            // HUAWEI configs go to throwUnsupportedNetwork instead of producing an ad.
            AdSdk2.HUAWEI -> throwUnsupportedNetwork(network)
        }
    }
}
