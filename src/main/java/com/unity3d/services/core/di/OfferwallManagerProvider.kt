/*
 * Creates a new AndroidOfferwallManager, typed as OfferwallManager, around the registered
 * OfferwallAdapterBridge. This forms the scope, bridge and manager chain that the offerwall use
 * cases resolve.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.AndroidOfferwallManager
import com.unity3d.ads.core.data.manager.OfferwallManager
import com.unity3d.services.ads.offerwall.OfferwallAdapterBridge

internal class OfferwallManagerProvider(
    private val registry: ServicesRegistry
) : () -> OfferwallManager {

    override fun invoke(): OfferwallManager {
        return AndroidOfferwallManager(
            registry.resolveService(ServiceKey("", OfferwallAdapterBridge::class))
        )
    }
}
