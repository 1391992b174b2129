package com.garlano.coreprovider.ads.interstitials

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.preference.PreferenceManager
import com.garlano.coreprovider.ads.FrequencyCapKeys
import com.garlano.coreprovider.ads.domain.AdFailureReason
import com.garlano.coreprovider.ads.domain.AdSdk2
import com.garlano.coreprovider.ads.domain.CapPeriod
import com.garlano.coreprovider.ads.domain.InterstitialAdsConfiguration
import com.garlano.coreprovider.ads.domain.RemoteFrequencyCap
import com.garlano.coreprovider.ads.interstitials.factory.InterstitialAdFactory
import com.garlano.coreprovider.ads.interstitials.factory.InterstitialFactory
import com.garlano.coreprovider.ads.listeners.AdLoadListener
import com.garlano.coreprovider.ads.listeners.AdShowListener
import com.garlano.coreprovider.consent.ConsentManager2
import com.garlano.coreprovider.preferences.AdsPreferences
import com.google.android.gms.ads.StandInAds
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystem

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.garlano.coreprovider"])
class InterstitialManagerTest {

    private lateinit var app: Application
    private lateinit var activity: Activity
    private lateinit var preferences: AdsPreferences
    private lateinit var consent: ConsentManager2
    private val created = mutableListOf<String>()
    private var shown = 0
    private var failedShows = 0

    private val showListener = object : AdShowListener {
        override fun onAdShown() { shown++ }
        override fun onAdClosed() {}
        override fun onShowFailed() { failedShows++ }
    }

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        preferences = AdsPreferences(app)
        consent = ConsentManager2(app)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun advance(duration: Duration) = shadowOf(Looper.getMainLooper()).idleFor(duration)

    /** The real factory (AdMob interstitials on the stand-in SDK), counting the ads it creates. */
    private fun factory(vararg units: Pair<String, String>): InterstitialAdFactory {
        val configs = units.map { (nickname, unit) -> InterstitialAdsConfiguration(nickname, AdSdk2.ADMOB, unit, true, null) }
        val real = InterstitialFactory(configs, configs.map { it.nickname }) { false }
        return object : InterstitialAdFactory by real {
            override fun createInterstitialAd(id: String): InterstitialAd2 = real.createInterstitialAd(id).also { created += id }
        }
    }

    private fun pacing(
        clicks: Int = 3,
        intervalSeconds: Long = 60,
        firstSeconds: Long = 0,
        mode: ConditionMode = ConditionMode.OR,
        caps: List<RemoteFrequencyCap> = emptyList()
    ) = FrequencyConfig(clicks, intervalSeconds * 1000, firstSeconds * 1000, mode, caps)

    private fun manager(factory: InterstitialAdFactory, config: FrequencyConfig, preferLoaded: Boolean = true) =
        InterstitialManager(preferLoaded, false, factory, config, consent, preferences, AdLoadListener { _, _ -> }, showListener)

    private fun started(factory: InterstitialAdFactory, config: FrequencyConfig) = manager(factory, config).apply {
        onCreate()
        attachActivity(activity)
        idle()
    }

    private fun showAndDismiss(manager: InterstitialManager) {
        manager.showInterstitial()
        idle()
        assertTrue("an ad is on screen", StandInAds.dismissShownAd())
        idle()
    }

    @Test
    fun theFirstSessionShowsAtOnceThenTheClickThresholdOrTheTimerPaceTheNextOnes() {
        val manager = started(factory("main" to "unit-main"), pacing(clicks = 3, intervalSeconds = 60))

        showAndDismiss(manager)
        assertEquals(1, shown)

        // Two taps: below the threshold, and the interval since the dismissal has not passed
        manager.showInterstitial()
        manager.showInterstitial()
        idle()
        assertEquals(1, shown)

        // The third tap reaches the threshold
        showAndDismiss(manager)
        assertEquals(2, shown)

        // After the interval one tap is enough
        advance(Duration.ofSeconds(61))
        showAndDismiss(manager)
        assertEquals(3, shown)
    }

    @Test
    fun inAndModeTheClicksAloneDoNotShow() {
        val manager = started(factory("main" to "unit-main"), pacing(clicks = 2, intervalSeconds = 60, mode = ConditionMode.AND))
        showAndDismiss(manager)

        manager.showInterstitial()
        manager.showInterstitial()
        manager.showInterstitial()
        idle()
        assertEquals(1, shown)

        advance(Duration.ofSeconds(61))
        manager.showInterstitial()
        idle()
        assertEquals(2, shown)
    }

    @Test
    fun nothingLoadsOrShowsBeforeTheTimeToFirstInterstitial() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putLong(app.getString(FrequencyCapKeys.primaryTimestampKey), ShadowSystem.currentTimeMillis()).commit()
        val manager = started(factory("main" to "unit-main"), pacing(firstSeconds = 120))

        manager.showInterstitial()
        idle()
        assertFalse(manager.isAdAvailable())
        assertEquals(emptyList<String>(), created)
        assertEquals(0, shown)

        advance(Duration.ofSeconds(121))
        assertTrue(manager.isAdAvailable())
        manager.attachActivity(activity)
        idle()
        assertEquals(listOf("main"), created)
    }

    @Test
    fun aReachedFrequencyCapStopsLoadingUntilItsPeriodEnds() {
        val capAll = RemoteFrequencyCap(true, null, 1, 1, CapPeriod.HOURS)
        val manager = started(factory("main" to "unit-main"), pacing(caps = listOf(capAll)))

        showAndDismiss(manager)
        assertEquals(1, shown)
        // The impression reached the cap: the reload after the dismissal was refused
        assertEquals(listOf("main"), created)
        assertTrue(preferences.getFrequencyCap("interstitial", "all")!!.isCapReached())

        manager.showInterstitial()
        idle()
        assertEquals(listOf("main"), created)

        advance(Duration.ofMinutes(61))
        manager.attachActivity(activity)
        idle()
        assertEquals(listOf("main", "main"), created)
    }

    @Test
    fun aFailedPrimaryFallsBackToTheLoadedSecondaryAndIsRetriedWithBackOff() {
        val manager = started(factory("primary" to "fail-primary", "secondary" to "unit-secondary"), pacing())
        assertEquals(listOf("primary", "secondary"), created)

        manager.showInterstitial()
        idle()
        assertEquals(1, shown)

        // Retries after 3 s, then 10 s, then no more (3 attempts)
        advance(Duration.ofSeconds(3))
        assertEquals(2, created.count { it == "primary" })
        advance(Duration.ofSeconds(10))
        assertEquals(3, created.count { it == "primary" })
        advance(Duration.ofSeconds(60))
        assertEquals(3, created.count { it == "primary" })

        // A reload within 5 minutes of the last attempt is throttled, a later one goes ahead
        manager.attachActivity(activity)
        idle()
        assertEquals(3, created.count { it == "primary" })
        advance(Duration.ofMinutes(5))
        manager.attachActivity(activity)
        idle()
        assertEquals(4, created.count { it == "primary" })
    }

    @Test
    fun anAdBlockedByTheAdQualitySdkIsRetriedLikeAFailedLoad() {
        var loads = 0
        val blockedOnce = object : InterstitialAdFactory {
            override fun getNetworks(): List<String> = listOf("main")
            override fun getFallbackNetworks() = listOf(InterstitialAdsConfiguration("main", AdSdk2.ADMOB, "unit", true, null))
            override fun createInterstitialAd(id: String): InterstitialAd2 = object : InterstitialAd2 {
                override fun canShow(activity: Activity) = false
                override fun destroy() {}
                override fun loadInterstitial(activity: Activity, shouldSpreadRequest: Boolean?, interstitialListener: InterstitialListener, adLoadListener: AdLoadListener, adUnit: String) {
                    loads++
                    StandInAds.post {
                        if (loads == 1) interstitialListener.onAdFailed(AdFailureReason.BLOCKED_BY_MIBEFEN, true)
                        else interstitialListener.onAdShown()
                    }
                }
            }
        }
        val manager = started(blockedOnce, pacing())
        assertEquals(1, loads)

        advance(Duration.ofSeconds(3))
        assertEquals(2, loads)
        assertTrue(manager.isAdAvailable())
    }

    @Test
    fun aLoadedAdOlderThanAnHourIsReloaded() {
        val manager = started(factory("main" to "unit-main"), pacing())
        manager.attachActivity(activity)
        idle()
        assertEquals(1, created.size)

        advance(Duration.ofMinutes(61))
        manager.attachActivity(activity)
        idle()
        assertEquals(2, created.size)
    }
}
