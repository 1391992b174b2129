/*
 * Builds the SdkCoordinator from seven dependencies that the scope resolves by type.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.core.SdkCoordinator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * @hide
 */
object SdkCoreDefinition : (Scope, ParametersHolder) -> SdkCoordinator {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SdkCoordinator {
        return scope.run {
            // Each get() takes its type from the matching SdkCoordinator constructor parameter, so
            // changing those parameters changes what is looked up.
            SdkCoordinator(
                get(), // LocationRepository
                get(), // MNSIRepository
                get(), // NoSignalMNSIRepository
                get(), // WifiRepository
                get(), // NDTRepository
                get(), // BadSignalsRepository
                get() // DeviceRepository
            )
        }
    }
}
