/*
 * Prebid BannerView adapter that sits between the banner and the app's listener. captureListener
 * reads the banner's existing BannerViewListener by reflection, attachListener installs
 * internalListener on the banner, and internalListener forwards callbacks to the captured
 * listener. On load, an embedded GAM banner inside the BannerEventHandler is handed to
 * GamBannerAd. Otherwise mediator data is built from the Prebid bid response and bound.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.api.rendering.BannerView
import org.prebid.mobile.api.rendering.listeners.BannerViewListener
import org.prebid.mobile.rendering.bidding.interfaces.BannerEventHandler

internal class PrebidBannerAdapter6(private val mediationParams: MediationParams) :
    BaseInterstitialAdapter<BannerView>(mediationParams) {
    /**
     * Created in init before initState; attachListener still checks isInitialized and installs
     * nothing when it is unset.
     */
    private lateinit var internalListener: BannerViewListener
    /**
     * The app's original listener; while it is null, callbacks stop at internalListener.
     */
    private var listener: BannerViewListener? = null

    init {
        createInternalListener()
        initState()
    }

    override fun getBannerListener(): BannerViewListener {
        return internalListener
    }

    override fun captureListener() {
        try {
            val bannerView = viewRef.get()
            if (bannerView != null) {
                // Looks the field up by type name on the banner's class, and a successful read
                // returns early.
                val listenerField = ReflectionUtils2.findFieldOfType(bannerView.javaClass, "BannerViewListener")
                listener = ReflectionUtils2.getFieldValue(bannerView, listenerField) as? BannerViewListener
                return
            }
        } catch (e: Exception) {
            // Any reflection failure is logged as a missing listener and leaves listener
            // unchanged.
            AnrSource.logMissingListener(
                AnrSource.MISSING_AD_LISTENER,
                "BannerViewListener",
                "Missing Prebid BannerViewListener"
            )
            logException(e)
        }
    }

    override fun attachListener() {
        if (::internalListener.isInitialized) {
            viewRef.get()?.run {
                setBannerListener(internalListener)
            }
        }
    }

    private fun createInternalListener() {
        internalListener = object : BannerViewListener {
            override fun onAdLoaded(ad: BannerView?) {
                // The app's onAdLoaded is forwarded from inside onLoaded, not here, and only on
                // the paths that reach it.
                onBannerLoaded()
                onLoaded(ad)
            }

            override fun onAdFailed(ad: BannerView?, exception: AdException?) {
                listener?.onAdFailed(ad, exception)
            }

            override fun onAdClicked(bannerView: BannerView?) {
                listener?.onAdClicked(bannerView)
            }

            override fun onAdClosed(bannerView: BannerView?) {
                listener?.onAdClosed(bannerView)
            }

            override fun onAdDisplayed(ad: BannerView?) {
                // View attachment is reported to adListener before the display is forwarded to the
                // app.
                adListener?.onViewAttached(ad)
                listener?.onAdDisplayed(ad)
            }
        }
    }

    override fun onLoaded(ad: Any?) {
        // The helper is reset on every load. A null ad, a missing event handler or a missing
        // embeddedBanner field ends the method with nothing forwarded to the app.
        helper.reset()
        if (ad != null) {
            val eventHandler = ReflectionUtils.findObject(
                BannerEventHandler::class.java, ad, 0
            )
            if (eventHandler != null) {
                val handler = ReflectionUtils2.findField(eventHandler.javaClass, "embeddedBanner")
                if (handler != null) {
                    // Allows reading the field even when it is not public.
                    handler.isAccessible = true
                    // A GAM banner embedded in the event handler takes over; otherwise the Prebid banner is reported
                    val banner = handler.get(eventHandler)
                    if (banner != null) {
                        GamBannerAd(mediationParams).onLoaded(banner)
                    } else {
                        onPrebidBannerReady(ad as BannerView, eventHandler)
                    }
                    // Forwarded after whichever branch ran, so the app hears of the load once the
                    // GAM or Prebid path is done.
                    listener?.onAdLoaded(ad as BannerView)
                }
            }
        }
    }

    private fun onPrebidBannerReady(ad: BannerView, eventHandler: BannerEventHandler) {
        val gamAdUnit = PrebidAdInspector.getGamAdUnitId(eventHandler)
        val mediatorData = createMediatorData(ad, gamAdUnit, null)
        // The first and last sizes become the config's two sizes, so a single size fills both and
        // an empty list makes first() throw.
        val sizes = ad.bidResponse.adUnitConfiguration.sizes
        val format = AdFormat.BANNER
        mediatorData.setFormatConfig(AdFormatConfig3(format, sizes.first(), sizes.last()))
        bindAdData(
            ad, mediatorData, "PrebidBannerAdapter"
        )
        // When isFormatSupported is false for banners, adListener switches to the wrapper's own
        // listener, which is then told that the wrapper's view loaded.
        if (!isFormatSupported(adNetworkWrapper, format)) {
            adNetworkWrapper?.let {
                val networkListener = it.getAdListener()
                adListener = networkListener
                networkListener?.onAdLoaded(it.getAdView())
            }
        }
    }

    fun createMediatorData(
        view: BannerView, creativeId: String?, excludedData: Any?,
    ): MediatorExtraData {
        // As a side effect, adUnitId takes the creative id argument, which here is the GAM ad unit
        // id; excludedData is unused.
        this.adUnitId = creativeId
        return MediatorExtraData(
            AdSdk.PREBID, view, AdFormat.BANNER, creativeId
        )
    }
}
