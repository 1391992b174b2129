/*
 * Builds a TestingRepository with no arguments, and the scope.run resolves nothing. As a factory,
 * each request gets a new instance.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.testing.business.TestingRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * @hide
 */
object TestBusinessDefinition : (Scope, ParametersHolder) -> TestingRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TestingRepository {
        return scope.run {
            TestingRepository()
        }
    }
}
