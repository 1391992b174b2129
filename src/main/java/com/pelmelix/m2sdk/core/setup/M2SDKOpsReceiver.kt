package com.pelmelix.m2sdk.core.setup

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.pelmelix.m2sdk.configuration.remote_config.RemoteConfigManager
import com.pelmelix.m2sdk.core.SdkCoordinator
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Receives the SDK's operations (ACTION_WIPE) and carries out the local wipe.
 */
class M2SDKOpsReceiver : BroadcastReceiver(), KoinComponent {
    private val sdkCoordinator: SdkCoordinator by inject()
    private val remoteConfigManager: RemoteConfigManager by inject()

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action == ACTION_WIPE) wipeAll(context)
    }

    /** Deletes every stored record and the remote configuration. */
    fun wipeAll(context: Context) {
        sdkCoordinator.wipeAllData()
        remoteConfigManager.clear()
    }

    companion object {
        const val ACTION_WIPE = "com.pelmelix.m2sdk.action.WIPE"
    }
}
