/*
 * Builds a new OfferwallAdapterBridge on each invoke, bound to the CoroutineScope registered as
 * "offerwall_scope"; the explicit type argument pins resolveService to CoroutineScope.
 */
package com.unity3d.services.core.di

import com.unity3d.services.ads.offerwall.OfferwallAdapterBridge
import kotlinx.coroutines.CoroutineScope

internal class OfferwallAdapterBridgeProvider(
    private val registry: ServicesRegistry
) : () -> OfferwallAdapterBridge {

    override fun invoke(): OfferwallAdapterBridge {
        return OfferwallAdapterBridge(
            registry.resolveService<CoroutineScope>(ServiceKey("offerwall_scope", CoroutineScope::class))
        )
    }
}
