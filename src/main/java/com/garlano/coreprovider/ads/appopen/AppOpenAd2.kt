package com.garlano.coreprovider.ads.appopen

import android.app.Activity
import android.app.Application
import com.garlano.coreprovider.ads.listeners.AdLoadListener

/**
 * An app-open ad that is loaded ahead and shown when the app comes to the foreground.
 */
interface AppOpenAd2 {
    val isAdLoaded: Boolean

    /** True when a show was requested; the outcome arrives through [listener]. */
    fun show(activity: Activity, listener: AppOpenShowListener): Boolean

    fun load(
        application: Application,
        shouldBeNonPersonalized: Boolean?,
        listener: AppOpenLoadListener?,
        adListener: AdLoadListener
    )

    fun destroy()
}
