/*
 * Registers a private SharedPreferences file as a Koin singleton under the qualifier
 * "sdk_preferences", which consumers must name to resolve it.
 */
package com.pelmelix.m2sdk.di.modules

import android.content.Context
import org.koin.core.module.Module
import org.koin.core.qualifier.named

object SharedPreferencesKoinModule {
    val instance: Module.() -> Unit = {
        single(named("sdk_preferences")) {
            get<Context>().getSharedPreferences(
                "sdk-settings",
                Context.MODE_PRIVATE
            )
        }
    }
}
