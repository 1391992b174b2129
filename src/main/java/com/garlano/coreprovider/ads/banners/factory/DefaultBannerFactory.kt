/*
 * Builds banner ads from a list of banner configurations and keeps the network ids that callers
 * read back through getNetworks. updateNetworks swaps in new configurations and ids, but falls
 * back to the constructor lists when either list is empty or no configuration nickname appears
 * among the ids. createBannerAd looks the nickname up in whichever list is current at call time.
 */
package com.garlano.coreprovider.ads.banners.factory

import com.garlano.coreprovider.ads.banners.AdmobBannerAd
import com.garlano.coreprovider.ads.banners.BannerAd2
import com.garlano.coreprovider.ads.domain.AdSdk2
import com.garlano.coreprovider.ads.domain.BannerAdsConfiguration

public open class DefaultBannerFactory(
    private val initialNetworks: List<BannerAdsConfiguration>,
    private val initialNetworkIds: List<String>,
    private val isSmartBannerEnabled: () -> Boolean,
    private val fromRemoteConfig: Boolean
) : BannerAdFactory {

    private var networks: List<BannerAdsConfiguration> = initialNetworks
    private var networkIds: List<String> = initialNetworkIds

    override fun updateNetworks(networks: List<BannerAdsConfiguration>, networkIds: List<String>) {
        if (networks.isEmpty() || networkIds.isEmpty()) {
            resetToInitial()
            return
        }

        // This only checks that at least one nickname matches, and the full lists are stored
        // below; e.g. networks [a, b] with ids [b, c] keeps both lists, while ids [c] resets.
        val mergedNetworks = networks.filter { networkIds.contains(it.nickname) }
        if (mergedNetworks.isEmpty()) {
            resetToInitial()
            return
        }

        this.networks = networks
        this.networkIds = networkIds
    }

    @Synchronized
    final override fun getNetworks(): List<String> {
        return networkIds
    }

    /** Creates instances of banner ads of the different SDKs */
    override fun createBannerAd(nickname: String): BannerAd2 {
        // The first configuration with a matching nickname wins, so later duplicates are never
        // built.
        val configuration = networks.firstOrNull { it.nickname == nickname }
            ?: throw IllegalArgumentException("Unknown network '${nickname}'")

        return when (configuration.adSdk) {
            // The smart-banner supplier is evaluated for each ad, so its current value applies.
            AdSdk2.ADMOB -> AdmobBannerAd(configuration, isSmartBannerEnabled(), fromRemoteConfig)
            AdSdk2.HUAWEI -> throwUnsupportedNetwork(configuration)
        }
    }

    private fun throwUnsupportedNetwork(configuration: BannerAdsConfiguration): Nothing =
        throw IllegalArgumentException(
            "Network '${configuration.nickname}' with type=${configuration.adSdk} isn't supported by this factory"
        )

    private fun resetToInitial() {
        networks = initialNetworks
        networkIds = initialNetworkIds
    }
}
