package com.zalrobex.weplansdk

import android.content.Context
import java.util.UUID

/**
 * The install's SDK user id: made once, then kept in the SDK's preferences.
 */
object SdkIdentity {
    private const val KEY_USER_ID = "sdk_user_id"

    @Synchronized
    fun userId(context: Context): String {
        val preferences = SdkContainer.get(context).getPreferencesRepository()
        val stored = preferences.getStringPreference(KEY_USER_ID, "")
        if (stored.isNotEmpty()) return stored
        return UUID.randomUUID().toString().also { preferences.saveStringPreference(KEY_USER_ID, it) }
    }
}
