package com.tordato.topsmenu.data.sdk

import android.app.Application
import android.content.Context

/**
 * The TopsMenu data SDK as the app drives it: enabled with the user's choice, or disabled. The state
 * is kept in the SDK's own preferences, so it holds across starts.
 */
class TopsMenuSdk {
    fun enable(application: Application, enabled: Boolean) {
        prefs(application).edit().putBoolean(KEY_ENABLED, enabled).apply()
    }

    fun disable(application: Application) {
        prefs(application).edit().putBoolean(KEY_ENABLED, false).apply()
    }

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private companion object {
        const val PREFS = "tops_menu_sdk"
        const val KEY_ENABLED = "enabled"
    }
}
