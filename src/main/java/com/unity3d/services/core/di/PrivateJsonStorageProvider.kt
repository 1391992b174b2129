/*
 * Returns whatever JsonStorage the module's privateJsonStorage produces, exposed as a
 * zero-argument factory.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.misc.JsonStorage

internal class PrivateJsonStorageProvider(private val module: UnityAdsModule) : () -> JsonStorage {
    override fun invoke(): JsonStorage {
        return module.privateJsonStorage()
    }
}
