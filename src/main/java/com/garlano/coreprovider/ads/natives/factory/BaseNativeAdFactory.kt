/*
 * Base for factories that build NativeAdLoader instances by network nickname. It keeps the
 * configured networks, which subclasses read in createAd, and exposes the requested name list
 * unchanged.
 */
package com.garlano.coreprovider.ads.natives.factory

import com.garlano.coreprovider.ads.domain.SimpleAdsConfiguration
import com.garlano.coreprovider.ads.natives.NativeAdLoader

abstract class BaseNativeAdFactory internal constructor(
    protected val networks: List<SimpleAdsConfiguration>,
    private val networkNames: List<String>
) {
    private var availableNames: List<String> = networkNames

    init {
        // The lookup result is not used here; unknown names are rejected in createAd.
        networkNames.forEach { id ->
            networks.any { it.nickname == id }
        }
    }

    /**
     * Returns the names exactly as passed in, so it can include names that createAd later rejects.
     */
    fun getAvailableNames(): List<String> = availableNames

    abstract fun createAd(name: String): NativeAdLoader

    /**
     * Returning Nothing lets subclasses use this call as a branch of a when expression.
     */
    protected fun unsupportedNetwork(network: SimpleAdsConfiguration): Nothing =
        throw IllegalArgumentException(
            "Network '${network.nickname}' with type=${network.adSdk} isn't supported by this factory"
        )
}
