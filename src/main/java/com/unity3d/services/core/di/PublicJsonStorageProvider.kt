/*
 * Exposes the JsonStorage from the module's publicJsonStorage as a zero-argument factory, with no
 * registry lookups.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.misc.JsonStorage

internal class PublicJsonStorageProvider(private val module: UnityAdsModule) : () -> JsonStorage {
    override fun invoke(): JsonStorage {
        return module.publicJsonStorage()
    }
}
