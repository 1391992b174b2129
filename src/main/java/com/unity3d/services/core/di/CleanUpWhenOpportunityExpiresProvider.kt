/*
 * Creates a fresh CleanUpWhenOpportunityExpires on every invoke, passing it the coroutine
 * dispatcher registered as "default_dispatcher", which must be registered before invoke is called.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.CleanUpWhenOpportunityExpires
import kotlinx.coroutines.CoroutineDispatcher

internal class CleanUpWhenOpportunityExpiresProvider(
    private val registry: ServicesRegistry
) : () -> CleanUpWhenOpportunityExpires {

    override fun invoke(): CleanUpWhenOpportunityExpires {
        return CleanUpWhenOpportunityExpires(
            registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class))
        )
    }
}
