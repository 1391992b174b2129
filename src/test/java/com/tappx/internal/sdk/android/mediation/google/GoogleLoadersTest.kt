package com.tappx.internal.sdk.android.mediation.google

import android.app.Activity
import android.app.Application
import com.google.android.gms.ads.StandInAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoogleLoadersTest {

    private class Events : GoogleInterstitialLoader.Listener, GoogleRewardedLoader.Listener {
        val log = mutableListOf<String>()
        override fun onInterstitialLoaded(loader: GoogleInterstitialLoader) { log += "loaded" }
        override fun onInterstitialFailed(loader: GoogleInterstitialLoader) { log += "failed" }
        override fun onInterstitialShown(loader: GoogleInterstitialLoader) { log += "shown" }
        override fun onInterstitialClicked(loader: GoogleInterstitialLoader) { log += "clicked" }
        override fun onInterstitialDismissed(loader: GoogleInterstitialLoader) { log += "dismissed" }
        override fun onRewardedLoaded(loader: GoogleRewardedLoader) { log += "loaded" }
        override fun onRewardedLoadFailed(loader: GoogleRewardedLoader) { log += "failed" }
        override fun onRewardedVideoClicked(loader: GoogleRewardedLoader) { log += "clicked" }
        override fun onRewardedVideoClosed(loader: GoogleRewardedLoader) { log += "closed" }
        override fun onRewardedVideoPlaybackFailed(loader: GoogleRewardedLoader) { log += "playbackFailed" }
        override fun onRewardedVideoCompleted(loader: GoogleRewardedLoader) { log += "completed" }
    }

    private val activity: Activity get() = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun interstitialLoadersLoadShowAndDismiss() {
        assertTrue(GoogleInsterstitialLoaderImpl.hasValidDependencies())
        assertTrue(GoogleInsterstitialLegacyLoaderImpl.hasValidDependencies())
        for (loader in listOf(GoogleInsterstitialLoaderImpl(), GoogleInsterstitialLegacyLoaderImpl())) {
            val events = Events()
            loader.load(activity, "ca-app-pub-1/4", events)
            ShadowLooper.idleMainLooper()
            loader.show()
            assertTrue(StandInAds.dismissShownAd())
            assertEquals(loader.javaClass.simpleName, listOf("loaded", "shown", "dismissed"), events.log)
        }
    }

    @Test
    fun rewardedLoaderReportsLoadRewardAndClose() {
        assertTrue(GoogleRewardedLoaderImpl.hasValidDependencies())
        val events = Events()
        val loader = GoogleRewardedLoaderImpl()
        loader.show()
        assertTrue(events.log.isEmpty())
        loader.load(activity, "ca-app-pub-1/5", events)
        ShadowLooper.idleMainLooper()
        loader.show()
        assertTrue(StandInAds.dismissShownAd())
        // The impression is reported as a second "loaded", as the loader maps it
        assertEquals(listOf("loaded", "loaded", "completed", "closed"), events.log)
    }

    @Test
    fun noFillFailsAndADestroyedLoaderStaysSilent() {
        val failed = Events()
        GoogleRewardedLoaderImpl().load(activity, "fail-unit", failed)
        GoogleInsterstitialLegacyLoaderImpl().load(activity, "fail-unit", failed)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("failed", "failed"), failed.log)

        val silent = Events()
        val loader = GoogleInsterstitialLoaderImpl()
        loader.load(activity, "ca-app-pub-1/6", silent)
        loader.destroy()
        ShadowLooper.idleMainLooper()
        loader.show()
        assertTrue(silent.log.isEmpty())
    }
}
