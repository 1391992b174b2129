/*
 * Creates a new GetIsOfferwallAdReady on each invoke around the OfferwallManager resolved from the
 * registry, so an OfferwallManager must be registered before this is invoked.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.OfferwallManager
import com.unity3d.ads.core.domain.offerwall.GetIsOfferwallAdReady

internal class GetIsOfferwallAdReadyProvider(
    private val registry: ServicesRegistry
) : () -> GetIsOfferwallAdReady {

    override fun invoke(): GetIsOfferwallAdReady {
        return GetIsOfferwallAdReady(
            registry.resolveService(ServiceKey("", OfferwallManager::class))
        )
    }
}
