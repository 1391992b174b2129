/*
 * Enables or disables the menu SDK according to the remote INIT_TOPS_MENU_SDK flag and creates the
 * SDK lazily on first use. sync goes through applyIfEnabled, which reads the flag; applySdkState
 * then reads it again before acting.
 */
package com.tordato.topsmenu.data

import android.app.Application
import com.tordato.topsmenu.data.sdk.TopsMenuSdk
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class TopsMenuSdkManager(private val application: Application) : TopsMenuSdkLauncher {

    private val sdk by lazy { createSdk() }

    override fun sync(enabled: Boolean, force: Boolean) {
        applyIfEnabled(enabled = enabled, shouldApply = force)
    }

    private fun createSdk(): TopsMenuSdk {
        return TopsMenuSdk()
    }

    // Only a value delivered by the remote config counts; anything else yields null
    private fun readInitFlag(): Boolean? {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val allConfigs = remoteConfig.all
        val value = remoteConfig.getValue("INIT_TOPS_MENU_SDK")
        if (!allConfigs.containsKey("INIT_TOPS_MENU_SDK") || value.source != FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
            return null
        }
        return value.asBoolean()
    }

    private fun applySdkState(enabled: Boolean) {
        when (readInitFlag()) {
            true -> sdk.enable(application, enabled)
            false -> sdk.disable(application)
            null -> Unit
        }
    }

    /**
     * With the flag true, only force applies the caller's enabled value; with it false, the SDK is
     * disabled regardless of force. For example, sync(true, false) does nothing when the flag is
     * true but disables the SDK when it is false.
     */
    private fun applyIfEnabled(enabled: Boolean, shouldApply: Boolean) {
        when (readInitFlag()) {
            true -> if (shouldApply) applySdkState(enabled)
            false -> applySdkState(false)
            null -> Unit
        }
    }

}
