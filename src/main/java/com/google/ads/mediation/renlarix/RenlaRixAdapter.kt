package com.google.ads.mediation.renlarix

import android.content.Context
import com.google.android.gms.ads.VersionInfo
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationConfiguration

/**
 * The AdMob mediation adapter of RenlaRix: starts the SDK once for every app key that the ad units
 * of the mediation configurations carry.
 */
class RenlaRixAdapter : Adapter() {

    override fun getVersionInfo(): VersionInfo = getAdapterVersionInfo(this)

    override fun getSDKVersionInfo(): VersionInfo = getRenlaRixSdkVersionInfo(this)

    override fun initialize(
        context: Context,
        callback: InitializationCompleteCallback,
        configurations: List<MediationConfiguration>
    ) {
        val appKeys = configurations.mapNotNull { it.getAppKeyOrNull() }.filter { it.isNotBlank() }.toSet()
        RenlaRixHelper.initSdkWithMultipleAppKeys(context, appKeys) { isSuccess ->
            if (isSuccess) {
                callback.onInitializationSucceeded()
            } else {
                callback.onInitializationFailed("RenlaRix SDK initialization error")
            }
        }
    }
}
