package com.garlano.coreprovider.ads.banners

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.garlano.coreprovider.ads.banners.factory.BannerAdFactory
import com.garlano.coreprovider.ads.banners.factory.DefaultBannerFactory
import com.garlano.coreprovider.ads.domain.AdSdk2
import com.garlano.coreprovider.ads.domain.BannerAdsConfiguration
import com.garlano.coreprovider.ads.listeners.AdLoadListener
import com.garlano.coreprovider.consent.ConsentManager2
import com.google.android.gms.ads.AdView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.garlano.coreprovider"])
class BannerManagerTest {

    private lateinit var activity: Activity
    private lateinit var container: FrameLayout
    private lateinit var consent: ConsentManager2
    private val created = mutableListOf<String>()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        container = FrameLayout(activity)
        consent = ConsentManager2(app)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun advance(duration: Duration) = shadowOf(Looper.getMainLooper()).idleFor(duration)

    private fun manager(vararg units: Pair<String, String>): BannerManager {
        val configs = units.map { (nickname, unit) -> BannerAdsConfiguration(nickname, AdSdk2.ADMOB, unit, true, null, null) }
        val real = DefaultBannerFactory(configs, configs.map { it.nickname }, { false }, false)
        val counting = object : BannerAdFactory by real {
            override fun createBannerAd(id: String): BannerAd2 = real.createBannerAd(id).also { created += id }
        }
        return BannerManager("home", counting, RefreshPolicy(60_000), consent, AdLoadListener { _, _ -> })
    }

    private fun shownUnit(): String? = (container.getChildAt(0) as? AdView)?.adUnitId

    @Test
    fun aFailedNetworkPassesToTheNextIdAndTheLoadedBannerIsShown() {
        val banners = manager("first" to "fail-first", "second" to "unit-second")
        banners.attach(activity, container)
        idle()

        assertEquals(listOf("first", "second"), created)
        assertEquals("unit-second", shownUnit())
        assertEquals(View.VISIBLE, container.visibility)
        assertEquals(0, banners.currentIndex)
    }

    @Test
    fun afterThreeFailedRoundsBannersAreLockedOutForFiveMinutes() {
        val banners = manager("first" to "fail-first", "second" to "fail-second")
        banners.attach(activity, container)
        idle()
        assertEquals(2, created.size)
        assertEquals(View.GONE, container.visibility)

        // Each failed round retries after 20 s, up to three rounds
        advance(Duration.ofSeconds(20))
        advance(Duration.ofSeconds(20))
        assertEquals(6, created.size)
        advance(Duration.ofMinutes(2))
        assertEquals(6, created.size)

        banners.tryRequestBanner()
        idle()
        assertEquals(6, created.size)

        advance(Duration.ofMinutes(3))
        banners.tryRequestBanner()
        idle()
        assertEquals(8, created.size)
    }

    @Test
    fun aShownBannerIsRefreshedAfterTheRefreshDelay() {
        val banners = manager("only" to "unit-only")
        banners.attach(activity, container)
        idle()
        val first = container.getChildAt(0)
        assertEquals(1, created.size)

        advance(Duration.ofSeconds(60))
        assertEquals(2, created.size)
        assertEquals("unit-only", shownUnit())
        assert(container.getChildAt(0) !== first)
        assertEquals(1, container.childCount)
    }
}
