/*
 * Builds a TestingHelper with no arguments and takes nothing from Koin. As a factory, each request
 * gets a new instance.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.testing.business.TestingHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * @hide
 */
object TestingHelperDefinition : (Scope, ParametersHolder) -> TestingHelper {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TestingHelper {
        return scope.run {
            TestingHelper()
        }
    }
}
