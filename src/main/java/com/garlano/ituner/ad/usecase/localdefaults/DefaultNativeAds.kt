/*
 * Bundles a default ad-network order with native ad configurations; neither list is checked for
 * emptiness here.
 */
package com.garlano.ituner.ad.usecase.localdefaults

import com.garlano.coreprovider.ads.domain.AdsNetwork
import com.garlano.coreprovider.ads.domain.NativeAdsConfiguration

internal data class DefaultNativeAds(
    val defaultNetworksOrder: List<AdsNetwork>,
    val configurations: List<NativeAdsConfiguration>
)
