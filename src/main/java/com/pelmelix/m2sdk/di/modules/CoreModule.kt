/*
 * Registers PreferenceStore, RemoteConfigManager and SdkCoordinator as singletons, so each is
 * built once per Koin application and then shared.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.configuration.remote_config.RemoteConfigManager
import com.pelmelix.m2sdk.core.PreferenceStore
import com.pelmelix.m2sdk.core.SdkCoordinator
import org.koin.core.module.Module

/**
 * Core SDK module configuration for dependency injection
 */
object CoreModule : Function1<Module, Unit> {

    override fun invoke(module: Module) {
        module.single<PreferenceStore>(definition = PreferencesDefinition)
        module.single<RemoteConfigManager>(definition = RemoteConfigDefinition)

        // SdkCoreDefinition resolves seven further dependencies, so those types must be declared
        // in the loaded modules when this is first requested.
        module.single<SdkCoordinator>(definition = SdkCoreDefinition)
    }
}
