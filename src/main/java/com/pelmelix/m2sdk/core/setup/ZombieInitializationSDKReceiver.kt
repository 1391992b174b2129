package com.pelmelix.m2sdk.core.setup

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.pelmelix.m2sdk.configuration.ConfigurationHolder
import com.pelmelix.m2sdk.external.M2SDK

/**
 * Restarts the SDK when the process comes back without it (boot, package update) and collection
 * was left on.
 */
class ZombieInitializationSDKReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (M2SDK.isInitialized() && ConfigurationHolder.instance.isDataCollectionOn) {
            M2SDK.turnOnDataCollection(context)
        }
    }
}
