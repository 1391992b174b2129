/*
 * Registers one MonitorStatsManager singleton, built from the container's Context and the
 * CounterDao singleton from the database module.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.logger.monitor_stats.MonitorStatsManager
import org.koin.core.module.Module

object MonitorStatsKoinModule {
    val instance: Module.() -> Unit = {
        single {
            MonitorStatsManager(
                context = get(),
                counterDao = get()
            )
        }
    }
}
