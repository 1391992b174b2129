package com.garlano.coreprovider.ads.interstitials.factory

import com.garlano.coreprovider.ads.domain.AdSdk2
import com.garlano.coreprovider.ads.domain.InterstitialAdsConfiguration
import com.garlano.coreprovider.ads.interstitials.AdMobInterstitial
import com.garlano.coreprovider.ads.interstitials.InterstitialAd2

/**
 * Can be super helpful if you don't know exactly which network to use at runtime.
 *
 *  It provides:
 *    * setting fallbacks for current waterfall. By default it initializes with the whole
 *    current waterfall, so you can:
 *    * reset to the default value
 */
internal open class InterstitialFactory(
   private val defaultNetworks : List<InterstitialAdsConfiguration>,
   private val defaultNetworkNames : List<String>,
   private val consentProvider: () -> Boolean
) : InterstitialAdFactory {

    private var networks : List<InterstitialAdsConfiguration> = defaultNetworks
    private var networkNames : List<String> = defaultNetworkNames

    @Synchronized
    final override fun getNetworks(): List<String> {
        return networkNames
    }

    /**
     *  Creates [InterstitialAd2] based on the UNIQUE nickname
     */
    override fun createInterstitialAd(networkName: String): InterstitialAd2 {

        // Nicknames are matched exactly and the first match in list order wins, so a duplicate
        // nickname always resolves to the earlier configuration.
        val config = networks.firstOrNull() { it.nickname == networkName }

        requireNotNull(config) {
            "Unknown network '$networkName'"
        }

        return when (config.adSdk) {
            // Consent is read at each creation, so a change in consent applies to the next
            // interstitial built, not to ones already created.
            AdSdk2.ADMOB -> AdMobInterstitial(config, consentProvider())
            // HUAWEI entries can stay in the waterfall, but creating one always throws
            // IllegalArgumentException.
            AdSdk2.HUAWEI -> throwUnsupportedNetwork(config)
        }
    }

    @Synchronized
    final override fun getFallbackNetworks(): List<InterstitialAdsConfiguration> {
        return networks
    }

    /**
     *  Restores the networks set on creation
     */
    fun resetToDefaults() {
        networks = defaultNetworks
        networkNames = defaultNetworkNames
    }

    /**
     *  Falls back to the defaults when either list is empty or none of the
     *  networks is named in [newNetworkNames].
     */
    @Synchronized
    open fun updateNetworks(
        newNetworks : List<InterstitialAdsConfiguration>,
        newNetworkNames : List<String>
    ) {
        // An empty list on either side restores both defaults, so the two lists are never left
        // half-updated.
        if (newNetworks.isNullOrEmpty() || newNetworkNames.isNullOrEmpty()) {
            resetToDefaults()
            return
        }
        val filtered = newNetworks.filter {
            newNetworkNames.contains(it.nickname)
        }
        // The filter only decides whether to accept the update; on acceptance both lists are
        // stored as passed in.
        if (filtered.isNullOrEmpty()) {
            resetToDefaults()
            return
        }
        networks = newNetworks
        networkNames = newNetworkNames
    }

    private fun throwUnsupportedNetwork(config: InterstitialAdsConfiguration): Nothing {
        throw IllegalArgumentException(
            "Network '${config.nickname}' with type=${config.adSdk} isn't supported by this factory"
        )
    }

}
