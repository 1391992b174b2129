package p.haeg.mediation

import adqualityserver.AdQualityServer
import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.mibefen.sdk.adapter.AdapterMismatchListener
import com.mibefen.sdk.configuration.AHSdkConfiguration
import com.mibefen.sdk.configuration.TimeLimitConfig
import com.mibefen.sdk.configuration.model.AdapterStatus
import com.mibefen.sdk.engine.AdBlockReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.AdStateResult
import com.mibefen.sdk.engine.MibeFen
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.features.ltv.LtvAd
import com.mibefen.sdk.engine.listeners.AHListener
import com.mibefen.sdk.engine.listeners.AdIncidentInfo
import com.mibefen.sdk.engine.mediators.admob.interstitial.AHAdMobInterstitialAd
import androidx.media3.exoplayer.ExoPlayer
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.mibefen.sdk.engine.features.ltv.LtvAdFlow
import com.mibefen.sdk.engine.features.uan.UANFailureReason
import android.app.Activity
import org.robolectric.Robolectric
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mibefen.sdk.configuration.dashboard.ui.DashboardActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The ad-quality SDK as the app joins it: initialised through the MibeFen facade against the
 * config/report server stand-in, then handed AdMob ads the way the app's ad classes hand them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdQualitySdkTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    companion object {
        private var server: AdQualityServer? = null

        fun server(): AdQualityServer = server ?: AdQualityServer().also { server = it }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server?.close()
            server = null
        }
    }

    /** Runs the main looper until the condition holds (or fails after ten seconds). */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun configuration(muteAds: Boolean = true, interstitialSeconds: Int? = null): AHSdkConfiguration {
        val builder = AHSdkConfiguration.Builder("countryradios-dev")
            .withAdFormats(AdFormat.INTERSTITIAL, AdFormat.BANNER, AdFormat.NATIVE)
            .withMuteAds(muteAds)
        interstitialSeconds?.let {
            builder.withTimeLimit(TimeLimitConfig(AdFormat.INTERSTITIAL).appendConfig(it, arrayOf()))
        }
        return builder.build()
    }

    @Before
    fun initialiseOnce() {
        if (MibeFen.getContext() == null || !MibeFenManager.getInitialized().get()) {
            MibeFen.initialize(app, configuration(), server().url())
            waitFor("the SDK's initialisation") { MibeFenManager.getInitialized().get() }
        }
    }

    @Test
    fun initialisationLoadsTheBlockListSdkConfigAndScriptFromTheServer() {
        val paths = server().paths()
        assertTrue(paths.toString(), paths.contains("/config/bl_ge.txt"))
        assertTrue(paths.toString(), paths.contains("/config/sdk_c.json"))
        assertTrue(SdkServices.getConfigService().domains.has("malvertising.example"))
        assertEquals("1", SdkServices.getReportHolder().getString("config_js"))
        waitFor("the web view script") { SdkServices.serviceRegistry.wrapperJs != null }
        // The script's config placeholder is filled, muting requested by the configuration.
        assertTrue(SdkServices.serviceRegistry.wrapperJs!!.contains("\"autoMute\":true"))
    }

    @Test
    fun aBlockListedInterstitialIsBlockedAndBothTheAppAndItsListenerHearIt() {
        val holder = AHAdMobInterstitialAd()
        val incidents = mutableListOf<AdIncidentInfo?>()
        var loadedState: AdStateResult? = null
        val appCallback = object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                loadedState = MibeFen.getInterstitialResult(holder).adStateResult
            }
        }
        val callback = MibeFen.addInterstitial(AdSdk.ADMOB, holder, appCallback, AHListener { incidents.add(it) })
        InterstitialAd.load(app, "https://cdn.malvertising.example/creative/1", AdRequest.Builder().build(), callback)
        waitFor("the load") { loadedState != null && incidents.isNotEmpty() }

        assertEquals(AdStateResult.BLOCKED, loadedState)
        val result = MibeFen.getInterstitialResult(holder)
        assertEquals(listOf(AdBlockReason.BLOCK_LIST), result.blockReasons!!.toList())
        assertNotNull(holder.interstitialAd)
        assertEquals(AdSdk.ADMOB, incidents.single()!!.adNetwork)
        assertEquals(listOf(AdBlockReason.BLOCK_LIST), incidents.single()!!.blockReasons.toList())
    }

    @Test
    fun aCleanInterstitialStaysUnknownAndARemovedOneHasNoResult() {
        val holder = AHAdMobInterstitialAd()
        var loaded = false
        var failed: LoadAdError? = null
        val appCallback = object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) { loaded = true }
            override fun onAdFailedToLoad(loadAdError: LoadAdError) { failed = loadAdError }
        }
        val callback = MibeFen.addInterstitial(AdSdk.ADMOB, holder, appCallback, null)
        assertEquals(AdStateResult.UNKNOWN, MibeFen.getInterstitialResult(holder).adStateResult)
        InterstitialAd.load(app, "ca-app-pub-3940256099942544/1033173712", AdRequest.Builder().build(), callback)
        waitFor("the load") { loaded }
        assertEquals(AdStateResult.UNKNOWN, MibeFen.getInterstitialResult(holder).adStateResult)
        assertNull(MibeFen.getInterstitialResult(holder).blockReasons)

        MibeFen.removeInterstitial(holder)
        assertEquals(AdStateResult.UNKNOWN, MibeFen.getInterstitialResult(holder).adStateResult)

        // A failed load reaches the app through the wrapping callback.
        val other = AHAdMobInterstitialAd()
        InterstitialAd.load(app, "fail-no-fill", AdRequest.Builder().build(),
            MibeFen.addInterstitial(AdSdk.ADMOB, other, appCallback, null))
        waitFor("the failure") { failed != null }
        assertNull(other.interstitialAd)
    }

    @Test
    fun aNativeAdWhoseCreativePointsAtABlockedDomainIsBlocked() {
        val blocked = MibeFen.shouldBlockNativeAd(AdSdk.ADMOB, NativeAd.StandIn("https://scam-offers.example/native"), "native-unit")
        assertEquals(AdStateResult.BLOCKED, blocked.adStateResult)
        val clean = MibeFen.shouldBlockNativeAd(AdSdk.ADMOB, NativeAd.StandIn("ca-app-pub-native"), "native-unit")
        assertEquals(AdStateResult.UNKNOWN, clean.adStateResult)
    }

    @Test
    fun blockListMatchesTheDomainAndItsSubdomainsOnlyAndClickDomainsOnlyAfterDisplay() {
        assertEquals(setOf(AdBlockReason.BLOCK_LIST), WebViewBlockChecker.matchReasons("https://a.b.malvertising.example/x.js"))
        assertTrue(WebViewBlockChecker.matchReasons("https://notmalvertising.example/x.js").isEmpty())
        assertTrue(WebViewBlockChecker.matchReasons("https://malvertising.example.org/").isEmpty())
        assertTrue(WebViewBlockChecker.matchReasons("https://redirect-trap.example/go", afterDisplay = false).isEmpty())
        assertEquals(setOf(AdBlockReason.BLOCK_LIST), WebViewBlockChecker.matchReasons("https://redirect-trap.example/go", afterDisplay = true))
    }

    @Test
    fun theAdapterRegistryMarksSupportedAndMismatchedNetworkVersions() {
        val supported = JSONObject()
            .put("applovin", JSONArray("""[{"ad_ver":"12.0.0","sdk_ver":"2.20.0"},{"ad_ver":"12.9.9","sdk_ver":"2.28.0"}]"""))
            .put("vungle", JSONArray("""[{"ad_ver":"6.0.0","sdk_ver":"2.20.0"},{"ad_ver":"6.9.9","sdk_ver":"2.28.0"}]"""))
            // Entries for SDK versions above this SDK's (2.28.0) don't widen the range: 4.12.0 is
            // past 4.5.0 although the 3.0.0 entry would allow up to 9.0.0.
            .put("unity", JSONArray("""[{"ad_ver":"3.0.0","sdk_ver":"2.20.0"},{"ad_ver":"4.5.0","sdk_ver":"2.28.0"},{"ad_ver":"9.0.0","sdk_ver":"3.0.0"}]"""))
        val enabled = JSONObject().put("applovin", true).put("vungle", true).put("unity", true).put("moloco", false)
        AdapterRegistry.applyConfig(supported, enabled, false)

        assertEquals(AdapterStatus.COMPLETE, AdapterRegistry.getAdapterStatus(AdSdk.APPLOVIN))
        assertEquals("12.4.0", AdapterRegistry.getAdapterVersion(AdSdk.APPLOVIN))
        assertEquals(AdapterStatus.VERSION_MISMATCH, AdapterRegistry.getAdapterStatus(AdSdk.VUNGLE))
        assertEquals(AdapterStatus.VERSION_MISMATCH, AdapterRegistry.getAdapterStatus(AdSdk.UNITY))
        // A network the config does not enable is not registered.
        assertNull(AdapterRegistry.getAdapterStatus(AdSdk.MOLOCO))

        var mismatched: Map<AdSdk, AdapterInfo>? = null
        AdapterRegistry.setMismatchListener(AdapterMismatchListener { mismatched = it })
        assertEquals(setOf(AdSdk.VUNGLE, AdSdk.UNITY), mismatched!!.keys)
        assertEquals("7.4.0", mismatched!![AdSdk.VUNGLE]!!.adapterVersion)
        assertEquals("2.20.0 - 2.28.0", mismatched!![AdSdk.VUNGLE]!!.mibeFenVersionRange)
    }

    @Test
    fun theAppsInterstitialTimeLimitAppliesToEveryNetworkAndTheSdkConfigsOtherwise() {
        // Without a limit of its own, the SDK config's "tli" section (30 s for AdMob and GAM) applies.
        MibeFenManager.setConfiguration(configuration())
        MibeFenManager.getScopeHolder().refreshTimeouts()
        assertEquals(30, MibeFenManager.getScopeHolder().getInterstitialTimeouts()!![AdSdk.ADMOB])
        assertFalse(MibeFenManager.getScopeHolder().hasTimeoutRemaining(AdFormat.INTERSTITIAL, AdSdk.UNITY))

        // The app's own limit (MibeFenParams' interstitial_seconds) wins for every network.
        MibeFenManager.setConfiguration(configuration(interstitialSeconds = 15))
        MibeFenManager.getScopeHolder().refreshTimeouts()
        val timeouts = MibeFenManager.getScopeHolder().getInterstitialTimeouts()!!
        assertEquals(15, timeouts[AdSdk.ADMOB])
        assertEquals(15, timeouts[AdSdk.UNITY])
        assertTrue(MibeFenManager.getScopeHolder().hasTimeoutRemaining(AdFormat.INTERSTITIAL, AdSdk.ADMOB))
        MibeFenManager.setConfiguration(configuration())
    }

    @Test
    fun ltvAdsAreRecordedUpdatedByImpressionAndDeletedByLoadTimeRange() {
        LtvAdRepository.deleteLtvAds(LtvAdRepository.loadLtvAds())
        LtvAdRepository.saveLtvAd(LtvAd(pimp_id = "p", imp_id = "imp-1", ad_loaded_ts = 100L, revenue = 0.5))
        LtvAdRepository.saveLtvAd(LtvAd(pimp_id = "p", imp_id = "imp-2", ad_loaded_ts = 250L))
        LtvAdRepository.saveLtvAd(LtvAd(pimp_id = "p", imp_id = "imp-3", ad_loaded_ts = 0L))
        // Saving the same impression again updates its row.
        LtvAdRepository.saveLtvAd(LtvAd(pimp_id = "p", imp_id = "imp-1", ad_loaded_ts = 100L, revenue = 0.75, ad_close_ts = 140L))

        val loaded = LtvAdRepository.loadLtvAds()
        // Rows with a load time of 0 are left out; the rest come oldest first.
        assertEquals(listOf("imp-1", "imp-2"), loaded.map { it.imp_id })
        assertEquals(0.75, loaded[0].revenue, 0.0)
        assertEquals(140L, loaded[0].ad_close_ts)

        LtvAdRepository.deleteLtvAds(loaded)
        assertTrue(LtvAdRepository.loadLtvAds().isEmpty())
    }

    /** An ad object of a video network, holding its player the way networks do. */
    class VideoAdObject(val player: ExoPlayer)

    @Test
    fun aVideoAdsPlayerIsFoundInsideTheAdAndMuted() {
        val player = ExoPlayer.Builder(app).build()
        player.volume = 1f
        val ad = VideoAdObject(player)
        val infos = mutableListOf<PlayerInfo>()
        ExoPlayerMuter(
            PlayerParams(AdSdk.MOLOCO, AdFormat.REWARDED, AdDataType.VAST, CoroutineScopes.getDefaultScope(), AdObjectType.UNCACHEABLE)
        ).start(ad, AdCallback { infos.add(it) })
        waitFor("the player to be muted") { player.volume == 0f }
        // Its state is reported once it plays; a player still loading is only muted.
        assertTrue(infos.isEmpty())
        player.release()
    }

    @Test
    fun aMissingConfigIsReportedToTheServerAsAnUnmonitoredAdFailure() {
        val before = server().reports("uan").size
        SdkServices.getConfigService().handleResult(LoadResult.FAILURE_AND_STOP, null, null)
        waitFor("the report") { server().reports("uan").size > before }
        val report = JSONObject(server().reports("uan").last().body)
        assertEquals(UANFailureReason.MISSING_CONFIG.name, report.getJSONObject("uan").getString("reason"))
        assertEquals("countryradios-dev", report.getString("key"))
        // The client is marked inactive until a config is stored again.
        assertFalse(PreferenceStore.getBoolean("client_active", true))
        SdkServices.getConfigService().onStored()
        assertTrue(PreferenceStore.getBoolean("client_active", false))
        PreferenceStore.putBoolean("ge_bl_exist", true)
    }

    @Test
    fun anInterstitialsRevenueAndLifeAreRecordedForLtv() {
        LtvAdRepository.deleteLtvAds(LtvAdRepository.loadLtvAds())
        val bus = EventBus(CoroutineScopes.getDefaultScope())
        var done = false
        val flow = LtvAdFlow(AdFormat.INTERSTITIAL).create { done = true } as LtvAdFlow
        flow.fillEventsData()
        bus.registerListeners(flow.eventsData)

        val payload = AdPayload("", AdSdk.ADMOB).apply {
            adFormat = AdFormat.INTERSTITIAL
            mediationSdk = AdSdk.ADMOB
            adNetwork = AdSdk.ADMOB
            creativeId = "creative-7"
        }
        // The bus delivers each event on its own coroutine, so each is let through before the next.
        fun stored() = LtvAdRepository.loadLtvAds().singleOrNull()
        bus.emit(AdEvent.ON_PARAMS_READY, payload)
        waitFor("the record") { stored()?.creative_id == "creative-7" }
        bus.emit(AdEvent.ON_AD_LOADED, null)
        waitFor("the load time") { (stored()?.ad_loaded_ts ?: -1) > 0 }
        bus.emit(AdEvent.ON_AD_DISPLAYED, null)
        waitFor("the display time") { (stored()?.ad_display_ts ?: -1) > 0 }

        // The app's paid-event listener still hears the revenue; the SDK records it too.
        val paid = mutableListOf<AdValue>()
        var installed: OnPaidEventListener? = OnPaidEventListener { paid.add(it) }
        val forwarder = PaidEventForwarder({ installed }, { installed = it }, CoroutineScopes.getDefaultScope(), bus)
        assertTrue(installed === forwarder)
        forwarder.onPaidEvent(AdValue(AdValue.PRECISION_PRECISE, "USD", 4_200))
        waitFor("the revenue") { paid.isNotEmpty() && LtvAdRepository.loadLtvAds().singleOrNull()?.revenue == 0.0042 }

        bus.emit(AdEvent.ON_AD_CLOSED, null)
        waitFor("the close") { done }
        val ad = LtvAdRepository.loadLtvAds().single()
        assertEquals(payload.impressionId().toString(), ad.imp_id)
        assertEquals("creative-7", ad.creative_id)
        assertEquals(AdFormat.INTERSTITIAL.id, ad.padf)
        assertEquals(AdSdk.ADMOB.id, ad.ad_network)
        assertTrue(ad.ad_loaded_ts > 0 && ad.ad_display_ts >= ad.ad_loaded_ts && ad.ad_close_ts >= ad.ad_display_ts)
        // The forwarder hands the app's listener back once it has forwarded the value.
        waitFor("the listener back") { installed !== forwarder }
    }

    @Test
    fun aFullScreenAdPastItsTimeLimitIsForceClosed() {
        MibeFenManager.setConfiguration(configuration(interstitialSeconds = 1))
        MibeFenManager.getScopeHolder().refreshTimeouts()
        try {
            val adActivity = Robolectric.buildActivity(Activity::class.java).setup().get()
            val bus = EventBus(CoroutineScopes.getDefaultScope())
            val events = java.util.Collections.synchronizedList(mutableListOf<AdEvent>())
            bus.addListener<Any?>(AdEvent.BEFORE_AD_FORCE_CLOSED) { events.add(AdEvent.BEFORE_AD_FORCE_CLOSED) }
            bus.addListener<Any?>(AdEvent.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION) { events.add(AdEvent.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION) }
            var done = false
            val monitor = object : AdDisplayMonitor(
                bus, CoroutineScopes.getDefaultScope(), AdSdk.ADMOB, AdSdk.ADMOB, AdFormat.INTERSTITIAL,
                listOf(adActivity.javaClass.name), null,
            ) {}
            assertNotNull("the limit applies to AdMob interstitials", monitor.create { done = true })
            monitor.publisherTimeout = 1
            monitor.fillEventsData()
            bus.registerListeners(monitor.eventsData)

            bus.emit(AdEvent.ON_AD_ACTIVITY_DISPLAYED, adActivity)
            waitFor("the force close") { adActivity.isFinishing && events.contains(AdEvent.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION) }
            assertEquals(AdEvent.BEFORE_AD_FORCE_CLOSED, events.first())
            waitFor("the watch to finish") { done }
        } finally {
            MibeFenManager.setConfiguration(configuration())
            MibeFenManager.getScopeHolder().refreshTimeouts()
        }
    }

    @Test
    fun anAdWithoutATimeLimitIsNotWatched() {
        MibeFenManager.setConfiguration(configuration())
        MibeFenManager.getScopeHolder().refreshTimeouts()
        val monitor = object : AdDisplayMonitor(
            EventBus(CoroutineScopes.getDefaultScope()), CoroutineScopes.getDefaultScope(), AdSdk.UNITY, AdSdk.UNITY,
            AdFormat.INTERSTITIAL, listOf("com.unity3d.ads.AdActivity"), null,
        ) {}
        assertNull(monitor.create { })
    }

    private fun texts(view: android.view.View, out: MutableList<String> = mutableListOf()): List<String> {
        if (view is TextView) out.add(view.text.toString())
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    @Test
    fun theIntegrationDashboardListsTheSdksState() {
        AdapterRegistry.applyConfig(
            JSONObject().put("applovin", JSONArray("""[{"ad_ver":"12.0.0","sdk_ver":"2.20.0"},{"ad_ver":"12.9.9","sdk_ver":"2.28.0"}]""")),
            JSONObject().put("applovin", true), false
        )
        val intent = Intent(app, DashboardActivity::class.java).putExtra("MEDIATION", AdSdk.ADMOB.id)
        val controller = Robolectric.buildActivity(DashboardActivity::class.java, intent).setup()
        val recycler = controller.get().findViewById<RecyclerView>(com.mibefen.sdk.R.id.rv_sections)
        val shown = mutableListOf<String>()
        waitFor("the sections") {
            recycler.measure(0, 0)
            recycler.layout(0, 0, 1080, 20000)
            shown.clear()
            texts(recycler, shown)
            shown.any { it.contains("APPLOVIN") }
        }
        assertTrue(shown.toString(), shown.contains("2.28.0"))
        assertTrue(shown.toString(), shown.contains(app.packageName))
        assertTrue(shown.toString(), shown.any { it.contains("12.4.0") })
        controller.pause().stop().destroy()
    }
}
