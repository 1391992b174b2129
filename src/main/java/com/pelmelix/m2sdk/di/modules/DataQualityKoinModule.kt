/*
 * Registers a testing view model and its validator with Koin, both drawing on the same cell info
 * collector binding.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.testing.business.DataQualityValidator
import com.pelmelix.m2sdk.testing.viewmodel.TestingViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

object DataQualityKoinModule {
    val instance: Module.() -> Unit = {
        viewModel {
            TestingViewModel(
                cellInfoCollector = get(),
                dataQualityValidator = get()
            )
        }

        factory {
            DataQualityValidator(
                cellInfoCollector = get()
            )
        }
    }
}
