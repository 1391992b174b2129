package com.tordato.weplan

import android.app.Application
import com.tordato.weplan.data.WeplanSdkInitializer
import com.tordato.weplan.data.WeplanSdkLauncher

/**
 * The app's entry to the measurement SDK: a launcher bound to the app's credentials and its
 * consent check.
 */
object WeplanSdk {

    fun create(
        application: Application,
        clientId: String,
        clientSecret: String,
        hasConsent: () -> Boolean
    ): WeplanSdkLauncher = WeplanSdkInitializer(application, clientId, clientSecret, hasConsent)
}
