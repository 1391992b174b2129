/*
 * Builds a TestingViewModel with its no-argument constructor; the scope and parameters are unused,
 * so it takes nothing from Koin.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.testing.viewmodel.TestingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * @hide
 */
object TestingViewModelDefinition : (Scope, ParametersHolder) -> TestingViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TestingViewModel {
        return TestingViewModel()
    }
}
