// Stand-in for the Unity Ads SDK's ServicesRegistry: providers by key, each resolved once and then kept.
package com.unity3d.services.core.di

import java.util.concurrent.ConcurrentHashMap

class ServicesRegistry {
    private val services = ConcurrentHashMap<ServiceKey, Lazy<*>>()

    fun <T> updateService(key: ServiceKey, provider: () -> T) {
        services[key] = lazy(provider)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> resolveService(key: ServiceKey): T {
        val service = services[key] ?: throw IllegalStateException("No service instance found for $key")
        return service.value as T
    }

    fun <T> resolveServiceOrNull(key: ServiceKey): T? =
        if (services.containsKey(key)) resolveService(key) else null
}
