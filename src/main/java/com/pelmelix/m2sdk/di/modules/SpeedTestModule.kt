/*
 * Registers ThroughputConfigUtil and SpeedTestManager as singletons, so the manager and any other
 * caller share one util instance.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.speed_test.SpeedTestManager
import com.pelmelix.m2sdk.speed_test.legacy.ThroughputConfigUtil
import org.koin.core.module.Module

/**
 * Koin module for speed test related dependency injection
 */
object SpeedTestModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.single<ThroughputConfigUtil>(definition = ThroughputConfigDefinition)
        module.single<SpeedTestManager>(definition = SpeedTestManagerDefinition)
    }
}
