package com.garlano.ituner.ad

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.TextView
import com.garlano.coreprovider.ads.AdViewIds
import com.garlano.coreprovider.ads.domain.AdContent
import com.garlano.coreprovider.ads.domain.AdLoadInfo
import com.garlano.coreprovider.ads.domain.CapPeriod
import com.garlano.coreprovider.ads.domain.RemoteFrequencyCap
import com.garlano.coreprovider.ads.interstitials.ConditionMode
import com.garlano.coreprovider.ads.listeners.AdLoadListener
import com.garlano.coreprovider.consent.ConsentManager2
import com.garlano.ituner.ad.natives.NativeAdView2
import com.garlano.ituner.ad.usecase.RemoteAdsConfigUseCase
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.StandInAds
import com.google.android.gms.ads.nativead.NativeAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.garlano.coreprovider", "com.garlano.ituner.ad"])
class AdManagerTest {

    private lateinit var app: Application
    private lateinit var activity: Activity
    private val remote = mutableMapOf<String, String>()
    private val paid = mutableListOf<Pair<AdContent, AdLoadInfo>>()

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdManager.remoteValues = { key -> remote[key].orEmpty() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun start() {
        AdManager.initialize(app, ConsentManager2(app), null, null, "Radios")
        AdManager.setAdLoadListener(AdLoadListener { type, value -> paid += type to value })
        AdManager.initAds()
        idle()
    }

    @Test
    fun theStartBuildsTheManagersFromTheRemoteConfigOverTheLocalDefaults() {
        remote[RemoteAdsConfigUseCase.KEY_INTERSTITIALS] =
            """{"enabled":true,"ad_spaces":[{"tag":"remote_main","ad_space":"unit-remote","network":"admob"},{"ad_space":"unit-2","network":"Admob"}]}"""
        remote[RemoteAdsConfigUseCase.KEY_FREQUENCY_CAPS] = """[{"adUnit":"ALL","maxImpressions":4,"capPeriodValue":2,"capPeriod":"hours"}]"""
        remote[RemoteAdsConfigUseCase.KEY_PACING] = """{"clicks":5,"interval_seconds":30,"condition":"and"}"""
        remote[RemoteAdsConfigUseCase.KEY_APP_OPEN] = """{"enable_show_from_background":true,"app_open_from_background_session":3}"""
        start()

        val config = AdManager.getAdsConfig()!!
        assertTrue(AdManager.isInitialized())
        assertEquals(listOf("remote_main", "interstitial_1"), config.getInterstitialFactory().getNetworks())
        assertEquals("unit-2", config.getInterstitialFactory().getFallbackNetworks()[1].adUnitId)
        // No remote banner config: the local default unit
        assertEquals(listOf("banner_default"), config.getBannerFactory().getNetworks())
        assertEquals(listOf(RemoteFrequencyCap(true, null, 4, 2, CapPeriod.HOURS)), config.frequencyConfig.getFrequencyCaps())
        assertEquals(5, config.frequencyConfig.getClicksThreshold())
        assertEquals(30_000L, config.frequencyConfig.getIntervalMillis())
        assertEquals(ConditionMode.AND, config.frequencyConfig.getConditionMode())
        // The time to first keeps its default
        assertEquals(60_000L, config.frequencyConfig.getTimeToFirstMillis())
        val appOpen = AdManager.getAppOpenConfig()!!
        assertTrue(appOpen.isEnabled())
        assertEquals(3, appOpen.minSessions())
    }

    @Test
    fun brokenOrDisabledRemoteConfigsFallBackToTheLocalDefaults() {
        remote[RemoteAdsConfigUseCase.KEY_INTERSTITIALS] = """{"enabled":false,"ad_spaces":[{"ad_space":"x","network":"admob"}]}"""
        remote[RemoteAdsConfigUseCase.KEY_BANNERS] = """{"enabled":true,"ad_spaces":[{"network":"admob"}]}"""
        remote[RemoteAdsConfigUseCase.KEY_FREQUENCY_CAPS] = "not json"
        remote[RemoteAdsConfigUseCase.KEY_PACING] = "[1]"
        start()

        val config = AdManager.getAdsConfig()!!
        assertEquals(listOf("interstitial_default"), config.getInterstitialFactory().getNetworks())
        assertEquals(listOf("banner_default"), config.getBannerFactory().getNetworks())
        assertEquals(emptyList<RemoteFrequencyCap>(), config.frequencyConfig.getFrequencyCaps())
        assertEquals(3, config.frequencyConfig.getClicksThreshold())
    }

    @Test
    fun theAppOpenAdShowsOnReturnToTheForegroundButNotWhenAdFree() {
        remote[RemoteAdsConfigUseCase.KEY_APP_OPEN] = """{"minutes_between_background_ads":10}"""
        start()

        assertTrue(AdManager.showAppOpenAd(activity, true))
        assertTrue(StandInAds.dismissShownAd())
        idle()

        // The next return loads a new ad; it waits the minutes between background ads
        AdManager.onAppForegrounded()
        idle()
        assertFalse(AdManager.showAppOpenAd(activity, true))
        // From the splash there is no spacing
        assertTrue(AdManager.showAppOpenAd(activity, false))
        StandInAds.dismissShownAd()
        idle()

        AdManager.onAppForegrounded()
        idle()
        AdManager.disableAds()
        assertTrue(AdManager.isAdFree())
        assertFalse(AdManager.showAppOpenAd(activity, false))
        assertEquals(null, AdManager.getAppOpenConfig())
    }

    @Test
    fun aPaidEventReachesTheApplicationListenerAndTheStoredLtv() {
        start()
        AdManager.showAppOpenAd(activity, false)

        assertTrue(StandInAds.reportPaidEvent(AdValue(AdValue.PRECISION_PRECISE, "USD", 25_000)))
        assertTrue(StandInAds.reportPaidEvent(AdValue(AdValue.PRECISION_ESTIMATED, "USD", 5_000)))

        assertEquals(listOf(AdContent.APP_OPEN, AdContent.APP_OPEN), paid.map { it.first })
        assertEquals(0.025, paid[0].second.getRevenue(), 1e-9)
        assertEquals("USD", paid[0].second.getCurrency())
        assertEquals(30_000L, AdManager.getLtv())
        StandInAds.dismissShownAd()
    }

    @Test
    fun aNativeAdIsLoadedIntoAListItem() {
        start()
        val item = NativeAdView2(activity)
        assertTrue(item.isReadyToLoad)

        item.loadAd()
        idle()

        assertTrue(item.isAdLoaded)
        val adView = item.getChildAt(0) as NativeAdView
        assertNotNull(adView.nativeAd)
        val headline = adView.findViewById<TextView>(AdViewIds.nativeHeadline)
        assertEquals("Ad " + app.getString(com.tordato.countryradios.R.string.ads_default_native_unit), headline.text.toString())
    }
}
