/*
 * Turns a fixed set of SDK manifest components on or off according to the INIT_SPEEDCHECKER_SDK
 * remote config flag. disableIfFlagOff acts only on an explicit false. applyFlag also re-enables
 * the components and initializes the SDK on true. Both leave everything unchanged when the key is
 * missing or its value comes from another source. Both paths work from the same class-name list.
 */
package com.tordato.speedchecker.wrapper

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.speedchecker.android.sdk.SpeedcheckerSDK

internal object SpeedcheckerWrapper {
    fun disableIfFlagOff(context: Context) {
        // A true or null flag leaves the components as they are; enabling them is left to
        // applyFlag.
        if (readInitFlag() == false) {
            disableComponents(context)
        }
    }

    fun applyFlag(context: Context) {
        when (readInitFlag()) {
            true -> enableComponents(context)
            false -> disableComponents(context)
            null -> Unit
        }
    }

    // Accepts remote or in-app default values; anything else yields null
    private fun readInitFlag(): Boolean? {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        if (!remoteConfig.all.containsKey("INIT_SPEEDCHECKER_SDK")) {
            return null
        }
        val value = remoteConfig.getValue("INIT_SPEEDCHECKER_SDK")
        return when (value.source) {
            FirebaseRemoteConfig.VALUE_SOURCE_REMOTE,
            FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT -> value.asBoolean()
            else -> null
        }
    }

    private fun disableComponents(context: Context) {
        // Each component is wrapped in runCatching, so one failing name does not stop the rest;
        // DONT_KILL_APP keeps the running process alive.
        getComponentClassNames().forEach { className ->
            runCatching {
                val component = ComponentName(context, className)
                context.packageManager.setComponentEnabledSetting(
                    component,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
            }
        }
    }

    private fun enableComponents(context: Context) {
        getComponentClassNames().forEach { className ->
            runCatching {
                val component = ComponentName(context, className)
                val currentState = context.packageManager.getComponentEnabledSetting(component)
                // Only components that are currently disabled are reset to DEFAULT, which restores
                // their manifest-declared state; components explicitly enabled stay as they are.
                if (currentState == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                    context.packageManager.setComponentEnabledSetting(
                        component,
                        PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                        PackageManager.DONT_KILL_APP
                    )
                }
            }
        }

        // Initialization runs after the loop even if some components could not be re-enabled.
        SpeedcheckerSDK.init(context)
    }

    private fun getComponentClassNames(): List<String> {
        return listOf(
            "com.speedchecker.android.sdk.Services.PassiveMeasurementsService",
            "com.speedchecker.android.sdk.BroadcastReceivers.GeofenceBroadcastReceiver",
            "com.speedchecker.android.sdk.Workers.AlarmReceiver",
            "com.speedchecker.android.sdk.BroadcastReceivers.BootReceiver",
            "com.speedchecker.android.sdk.BroadcastReceivers.UpdateReceiver"
        )
    }
}
