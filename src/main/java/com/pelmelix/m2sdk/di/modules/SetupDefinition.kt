/*
 * Returns a new SetupManager with no dependencies; TestingModule registers it as a single, so it
 * is built once.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.core.setup.SetupManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * @hide
 */
object SetupDefinition : (Scope, ParametersHolder) -> SetupManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SetupManager {
        return SetupManager()
    }
}
