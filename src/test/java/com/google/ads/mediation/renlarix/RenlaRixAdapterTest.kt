package com.google.ads.mediation.renlarix

import android.app.Application
import android.os.Bundle
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.renlarix.sdk.RenlaRix
import com.renlarix.sdk.RenlaRixBannerAd
import com.renlarix.sdk.RenlaRixSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RenlaRixAdapterTest {

    private class Result : InitializationCompleteCallback {
        var outcome: String? = null
        override fun onInitializationSucceeded() { outcome = "ok" }
        override fun onInitializationFailed(error: String) { outcome = error }
    }

    @Test
    fun adapterStartsTheSdkForEveryAppKeyOfItsAdUnits() {
        val direct = MediationConfiguration(Bundle().apply { putString("appKey", "key-direct") })
        val inJson = MediationConfiguration(Bundle().apply {
            putString(MediationConfiguration.CUSTOM_EVENT_SERVER_PARAMETER_FIELD, """{"appKey":"key-json","placementId":"p1"}""")
        })
        val result = Result()
        RenlaRixAdapter().initialize(RuntimeEnvironment.getApplication(), result, listOf(direct, inJson))
        assertEquals("ok", result.outcome)
        assertTrue(RenlaRix.isInitialized("key-direct"))
        assertTrue(RenlaRix.isInitialized("key-json"))
        assertEquals("admob_custom", RenlaRixSettings.getSdkAdapterName())
    }

    @Test
    fun adapterWithoutAppKeysOrWithMalformedParametersFails() {
        val malformed = MediationConfiguration(Bundle().apply {
            putString(MediationConfiguration.CUSTOM_EVENT_SERVER_PARAMETER_FIELD, "{not json")
        })
        val result = Result()
        RenlaRixAdapter().initialize(RuntimeEnvironment.getApplication(), result, listOf(malformed))
        assertEquals("RenlaRix SDK initialization error", result.outcome)
    }

    @Test
    fun failedKeyIsRetriedAndAnInitializedKeyAnswersAtOnce() {
        val app = RuntimeEnvironment.getApplication()
        val answers = mutableListOf<Boolean>()
        RenlaRixHelper.initSdk(app, " ") { answers += it }
        RenlaRixHelper.initSdk(app, " ") { answers += it }
        assertEquals(listOf(false, false), answers)
        RenlaRixHelper.initSdk(app, "key-once") { answers += it }
        RenlaRixHelper.initSdk(app, "key-once") { answers += it }
        assertEquals(listOf(false, false, true, true), answers)
        assertFalse(RenlaRixHelper.awaitingInitListeners.containsKey("key-once"))
    }

    @Test
    fun versionsAndBannerSizesMapAsTheAdapterSays() {
        val adapter = RenlaRixAdapter()
        assertEquals("1.9.200", adapter.versionInfo.toString())
        assertEquals("1.9.2", adapter.sdkVersionInfo.toString())
        assertEquals(RenlaRixBannerAd.AdSize.BANNER_320x50, AdSize(320, 50).getRenlaRixAdSize())
        assertEquals(RenlaRixBannerAd.AdSize.BANNER_300x250, AdSize(336, 280).getRenlaRixAdSize())
        assertEquals(RenlaRixBannerAd.AdSize.BANNER_728x90, AdSize(970, 90).getRenlaRixAdSize())
        assertEquals(RenlaRixBannerAd.AdSize.BANNER_320x50, AdSize(468, 60).getRenlaRixAdSize())
    }
}
