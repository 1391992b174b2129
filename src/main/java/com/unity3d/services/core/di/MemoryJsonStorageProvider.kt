/*
 * Returns whatever JsonStorage the module's memoryJsonStorage produces, with no registry lookups
 * needed.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.misc.JsonStorage

internal class MemoryJsonStorageProvider(private val module: UnityAdsModule) : () -> JsonStorage {
    override fun invoke(): JsonStorage {
        return module.memoryJsonStorage()
    }
}
