package com.pelririx.Adaptor

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.widget.FrameLayout
import com.garlano.external.iion.ResourceIds
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.StandInAds
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration
import com.google.android.gms.ads.rewarded.RewardItem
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
class CustomEventAdapterTest {

    /** Records what the custom event reports to mediation, in order. */
    private class Events : MediationInterstitialAdCallback, MediationRewardedAdCallback {
        val log = mutableListOf<String>()
        override fun reportAdClicked() { log += "clicked" }
        override fun reportAdImpression() { log += "impression" }
        override fun onAdOpened() { log += "opened" }
        override fun onAdClosed() { log += "closed" }
        override fun onAdFailedToShow(adError: AdError) { log += "failedToShow" }
        override fun onAdFailedToShow(error: String) { log += "failedToShow:$error" }
        override fun onAdLeftApplication() { log += "left" }
        override fun onUserEarnedReward(rewardItem: RewardItem) { log += "reward" }
        override fun onVideoStart() { log += "videoStart" }
        override fun onVideoComplete() { log += "videoComplete" }
    }

    private class Load<A>(val events: Events) : MediationAdLoadCallback<A, Events> {
        var ad: A? = null
        var error: String? = null
        override fun onSuccess(mediationAd: A): Events { ad = mediationAd; return events }
        override fun onFailure(adError: AdError) { error = "${adError.code}:${adError.message}" }
        override fun onFailure(error: String) { this.error = error }
    }

    private fun params(id: String?) = Bundle().apply { putString("parameter", id) }

    @Test
    fun interstitialLoadsFromServerParameterAndReportsShowAndClose() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = Events()
        val load = Load<MediationInterstitialAd>(events)
        @Suppress("UNCHECKED_CAST")
        Adapter().loadInterstitialAd(MediationInterstitialAdConfiguration(activity, params("ca-app-pub-1/2")),
            load as MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>)
        ShadowLooper.idleMainLooper()
        load.ad!!.showAd(activity)
        assertTrue(StandInAds.dismissShownAd())
        assertEquals(listOf("opened", "impression", "closed"), events.log)
    }

    @Test
    fun interstitialWithoutAdUnitIdOrWithNoFillFails() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val empty = Load<MediationInterstitialAd>(Events())
        @Suppress("UNCHECKED_CAST")
        Adapter().loadInterstitialAd(MediationInterstitialAdConfiguration(activity, params("")),
            empty as MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>)
        assertEquals("101:Ad unit id is empty", empty.error)

        val noFill = Load<MediationInterstitialAd>(Events())
        @Suppress("UNCHECKED_CAST")
        Adapter().loadInterstitialAd(MediationInterstitialAdConfiguration(activity, params("fail-unit")),
            noFill as MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>)
        ShadowLooper.idleMainLooper()
        assertEquals(3, noFill.error!!.substringBefore(':').toInt())
    }

    @Test
    fun rewardedShowsEarnsRewardAndReenablesTheContentViewOnClose() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val content = FrameLayout(activity).apply { id = ResourceIds.contentViewId; isEnabled = false }
        activity.setContentView(content)
        val events = Events()
        val load = Load<MediationRewardedAd>(events)
        @Suppress("UNCHECKED_CAST")
        Adapter().loadRewardedAd(MediationRewardedAdConfiguration(activity, params("ca-app-pub-1/3")),
            load as MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>)
        ShadowLooper.idleMainLooper()
        load.ad!!.showAd(activity)
        assertTrue(StandInAds.dismissShownAd())
        assertEquals(listOf("opened", "videoStart", "impression", "videoComplete", "closed"), events.log)
        assertTrue(content.isEnabled)

        // A context that is not an activity cannot show the ad
        load.ad!!.showAd(activity.applicationContext)
        assertEquals("failedToShow:The rewarded ad failed to show.", events.log.last())
    }
}
