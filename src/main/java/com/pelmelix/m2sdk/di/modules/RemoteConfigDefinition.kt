/*
 * Returns a new RemoteConfigManager without resolving anything from the scope; CoreModule
 * registers it as a single, so one instance is shared.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.configuration.remote_config.RemoteConfigManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RemoteConfigDefinition : (Scope, ParametersHolder) -> RemoteConfigManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RemoteConfigManager {
        return RemoteConfigManager()
    }
}
