/*
 * Koin module that registers one shared CrashCollector and one shared CrashRepository, built from
 * their constructors' dependencies.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.business.repositories.CrashRepository
import com.pelmelix.m2sdk.logger.CrashCollector
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

internal val CrashModule = module {
    singleOf(::CrashCollector)
    singleOf(::CrashRepository)
}
