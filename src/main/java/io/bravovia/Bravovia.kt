package io.bravovia

import android.content.Context
import io.bravovia.api.ApiClientProvider
import io.bravovia.internal.SdkStarter

/** The SDK's entry point. */
object Bravovia {
    private const val VERSION_NAME = "1.8.9"

    fun getVersionName(): String = VERSION_NAME

    /** Keeps the asset key that the usage pings are attributed to, then starts the SDK once. */
    fun start(context: Context, assetKey: String) {
        Settings.setAssetKey(context, assetKey)
        ApiClientProvider.init(Settings.getApiUrl(context))
        SdkStarter.start(context)
    }
}
