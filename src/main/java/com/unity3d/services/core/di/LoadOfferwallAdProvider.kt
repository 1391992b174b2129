/*
 * Creates a new LoadOfferwallAd on each invoke from the registered OfferwallManager, the same
 * lookup GetIsOfferwallAdReadyProvider performs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.OfferwallManager
import com.unity3d.ads.core.domain.offerwall.LoadOfferwallAd

internal class LoadOfferwallAdProvider(
    private val registry: ServicesRegistry
) : () -> LoadOfferwallAd {

    override fun invoke(): LoadOfferwallAd {
        return LoadOfferwallAd(
            registry.resolveService(ServiceKey("", OfferwallManager::class))
        )
    }
}
