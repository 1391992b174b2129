/*
 * Registers DataTransmissionManager and SetupManager as singletons and TestingRepository and
 * TestingHelper as factories.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.core.setup.SetupManager
import com.pelmelix.m2sdk.data_transmission.DataTransmissionManager
import com.pelmelix.m2sdk.testing.business.TestingHelper
import com.pelmelix.m2sdk.testing.business.TestingRepository
import org.koin.core.module.Module

/**
 * Koin module for testing-related dependency injection
 */
object TestingModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        // As a single, the instance that DeviceIdleModeReceiver injects is the same one every
        // other injection gets.
        module.single<DataTransmissionManager>(definition = DataTransmissionDefinition)
        module.single<SetupManager>(definition = SetupDefinition)

        // Factories build on every request, so state held in these objects is never shared between
        // callers.
        module.factory<TestingRepository>(definition = TestBusinessDefinition)
        module.factory<TestingHelper>(definition = TestingHelperDefinition)
    }
}
