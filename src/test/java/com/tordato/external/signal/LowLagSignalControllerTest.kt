package com.tordato.external.signal

import android.app.Application
import android.content.Intent
import androidx.preference.PreferenceManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.tordato.external.signal.receivers.AppUpgradedReceiver
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LowLagSignalControllerTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    private fun startedByHand() {
        com.cyleren.sdk.api.a.b(app, "encoded-client-key")
        com.cyleren.sdk.api.a.e(app)
    }

    @Test
    fun withoutARemoteFlagTheSdkIsLeftAsItIs() {
        assertNull(LowLagSignalController.resolveSignalState(app))
        LowLagSignalController.initialize(app)
        assertFalse(com.cyleren.sdk.api.a.c(app))

        // A default value is not a remote one: still nothing starts or stops
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("INIT_LOW_LAG_LABS_SDK" to true))
        assertNull(LowLagSignalController.resolveSignalState(app))
        startedByHand()
        AppUpgradedReceiver().onReceive(app, Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
        LowLagSignalController.setSignalEnabled(app, true)
        assertTrue(com.cyleren.sdk.api.a.c(app))
    }

    @Test
    fun withdrawnConsentStopsTheSdk() {
        startedByHand()
        LowLagSignalController.setSignalEnabled(app, false)
        assertFalse(com.cyleren.sdk.api.a.c(app))
    }

    @Test
    fun tcfConsentNeedsPurposes1_8_10AndOneOfTheVendors() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        val vendor1365 = "0".repeat(1364) + "1"
        prefs.edit().putString("IABTCF_PurposeConsents", "1000000101").putString("IABTCF_VendorConsents", vendor1365).commit()
        assertTrue(LowLagSignalController.hasTcfConsent(app))

        prefs.edit().putString("IABTCF_PurposeConsents", "1000000100").commit()
        assertFalse(LowLagSignalController.hasTcfConsent(app))

        prefs.edit().putString("IABTCF_PurposeConsents", "11111111111").putString("IABTCF_VendorConsents", "0".repeat(1400)).commit()
        assertFalse(LowLagSignalController.hasTcfConsent(app))
    }
}
