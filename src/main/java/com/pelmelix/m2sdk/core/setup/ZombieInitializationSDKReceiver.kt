package com.pelmelix.m2sdk.core.setup

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.pelmelix.m2sdk.core.SdkConfigKey
import com.pelmelix.m2sdk.external.M2SDK

/**
 * Restarts the SDK when the process comes back without it (boot, package update) and collection
 * was left on. The flag is read from the SDK's preferences file directly, since Koin is not
 * started yet.
 */
class ZombieInitializationSDKReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        val prefs = context.getSharedPreferences(SDK_PREFERENCES, Context.MODE_PRIVATE)
        if (!M2SDK.isInitialized() && prefs.getBoolean(SdkConfigKey.DATA_COLLECTION_ON.storageKey, false)) {
            M2SDK.initialize(context)
        }
    }

    private companion object {
        // The file SharedPreferencesKoinModule opens for the PreferenceStore
        const val SDK_PREFERENCES = "sdk-settings"
    }
}
