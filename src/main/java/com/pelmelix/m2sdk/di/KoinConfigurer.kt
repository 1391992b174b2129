/*
 * Applies a prepared DiState to a KoinApplication by setting its context as the Android context,
 * then loading its modules.
 */
package com.pelmelix.m2sdk.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication

class KoinConfigurer(private val koinConfig: DiState) : Function1<KoinApplication, Unit> {

    override fun invoke(application: KoinApplication) {
        application.androidContext(koinConfig.context)

        application.modules(koinConfig.modules)
    }
}
