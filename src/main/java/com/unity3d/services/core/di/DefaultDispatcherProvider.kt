/*
 * Wraps the module's defaultDispatcher call as a zero-argument factory, with no registry lookups.
 */
package com.unity3d.services.core.di

import kotlinx.coroutines.CoroutineDispatcher

internal class DefaultDispatcherProvider(private val module: UnityAdsModule) : () -> CoroutineDispatcher {
    override fun invoke(): CoroutineDispatcher {
        return module.defaultDispatcher()
    }
}
