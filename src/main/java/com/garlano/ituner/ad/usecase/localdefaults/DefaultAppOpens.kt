/*
 * Pairs regular and fast ad configurations with a flag saying whether fast mode is on.
 */
package com.garlano.ituner.ad.usecase.localdefaults

import com.garlano.coreprovider.ads.domain.SimpleAdsConfiguration

internal data class DefaultAppOpens(
    val regular: SimpleAdsConfiguration,
    val fast: SimpleAdsConfiguration,
    val isFastModeEnabled: Boolean
)
