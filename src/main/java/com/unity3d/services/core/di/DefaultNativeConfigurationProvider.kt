/*
 * Supplies the default NativeConfiguration protobuf message by delegating each invoke to the
 * module's defaultNativeConfiguration, with no registry lookups.
 */
package com.unity3d.services.core.di

import gatewayprotocol.v1.NativeConfigurationOuterClass

internal class DefaultNativeConfigurationProvider(private val module: UnityAdsModule) : () -> NativeConfigurationOuterClass.NativeConfiguration {
    override fun invoke(): NativeConfigurationOuterClass.NativeConfiguration {
        return module.defaultNativeConfiguration()
    }
}
