/*
 * Wraps the SharedPreferences declared under the qualifier "sdk_preferences" in a new
 * PreferenceStore.
 */
package com.pelmelix.m2sdk.di.modules

import android.content.SharedPreferences
import com.pelmelix.m2sdk.core.PreferenceStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * @hide
 */
object PreferencesDefinition : (Scope, ParametersHolder) -> PreferenceStore {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PreferenceStore {
        scope.apply {
            // The name must match the qualifier used where the SharedPreferences is declared, or
            // Koin finds no definition and throws.
            val sharedPreferences: SharedPreferences =
                get(qualifier = named("sdk_preferences"))
            return PreferenceStore(sharedPreferences)
        }
    }
}
