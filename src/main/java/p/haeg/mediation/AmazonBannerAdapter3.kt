/*
 * Adapts an Amazon banner ad served through a mediator to the SDK's ad object, with most getters
 * delegating to the mediator's extra data and falling back to fixed defaults. On load it records
 * the bid id from the Amazon ad view and resolves a creative id. The creative id comes from one
 * reflective search first, then from a DynamicPoller that repeats the search and is waited on
 * before the result is read. getCreativeId tries the cached value, then the DTBAdResponse, then a
 * fresh search. destroy cancels any running poller.
 */
package p.haeg.mediation

import android.view.ViewGroup
import com.amazon.aps.ads.ApsAd
import com.amazon.aps.ads.ApsAdView
import com.amazon.device.ads.DTBAdResponse
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener
import kotlinx.coroutines.CoroutineScope

class AmazonBannerAdapter3(
    private val mediatorExtraData: MediatorExtraData?,
    private val amazonObject: Any?,
    eventBus: EventBus?,
    private val coroutineScope: CoroutineScope,
    private val bannerConfig: BannerFactory
) : BaseAdObject(null, eventBus) {

    /**
     * Kept so destroy can cancel the poller; it is null when no poll was started or after destroy.
     */
    private var pollJob: DynamicPoller<*>? = null

    /**
     * Set in onAdLoaded; findCrid keeps only responses whose bid id equals this one.
     */
    private var bidId: String? = null
    /**
     * Stays blank until onAdLoaded resolves it, and getCreativeId treats blank as not yet
     * resolved.
     */
    private var crid: String = ""

    override fun getBannerFormat(): AdFormatConfig3 =
        mediatorExtraData?.getFormatConfig(AdFormat.BANNER) ?: AdFormatConfig3(AdFormat.BANNER)

    override fun getAdUnitId(): String = mediatorExtraData?.getAdUnitId() ?: ""

    override fun getCreativeType(): CreativeType = CreativeType.HTML

    /**
     * Null params give true, and null content makes isBlank yield null, which also falls back to
     * true, so only non-blank content gives false.
     */
    override fun hasNoContent(params: AdPayload?): Boolean {
        return params?.let { info ->
            info.getAdContent()?.isBlank()
        } ?: true
    }

    override fun getBidId(): String? = bidId

    override fun destroy() {
        super.destroy()
        mediatorExtraData?.release()
        pollJob?.cancel()
        pollJob = null
    }

    override fun getMediatorSdk(): AdSdk {
        return mediatorExtraData?.getMediatorSdkType() ?: AdSdk.NONE
    }

    override fun onShown() {
        // no-op
    }

    override fun getContainerView(): ViewGroup? = mediatorExtraData?.getView() as? ViewGroup

    override fun getEmptyView(): Nothing? = null
    override fun getFullscreenView(): Nothing? = null

    override fun getNativeAd(): Nothing? = null

    override fun getAdSdk(): AdSdk = AdSdk.AMAZON

    override fun getPlacementId(): String? {
        return mediatorExtraData?.getPlacementId()
    }

    override fun onAdLoaded(view: Any?) {
        // The ApsAdView type is used only when that class can be found at runtime.
        if (ClassChecker.isClassAvailable("com.amazon.aps.ads.ApsAdView")) {
            val amazonAdView = view as? ApsAdView

            // A view that is not an ApsAdView leaves bidId null.
            bidId = amazonAdView?.bidId
            crid = loadCrid()
        }
    }

    override fun getCreativeId(objectToSearch: Any?): String {
        if (crid.isNotBlank()) return crid

        if (ClassChecker.isClassAvailable("com.amazon.device.ads.DTBAdResponse") == false) {
            return ""
        }

        // Any other object type gives null here and falls through to the reflective search.
        val dtbAdResponse = amazonObject as? DTBAdResponse
        dtbAdResponse?.crid?.let {
            return it
        }

        // findCrid returns "" when classes are missing and null when nothing matched, and both
        // become "".
        return findCrid() ?: ""
    }

    private fun findCrid(): String? {
        // check if adapters not available, because the reflection would not be made
        if (ClassChecker.isClassAvailable("com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener") == false
            || ClassChecker.isClassAvailable("com.amazon.aps.ads.ApsAd") == false
        ) {
            // This is an empty string rather than null, so loadCrid treats it as a hit and starts
            // no poller.
            return ""
        }
        // Fields are read by reflection using descriptors from bannerConfig, first the MAX
        // listener inside amazonObject and then the ApsAd responses inside that listener.
        var crid: String? = ""
        // find applovin listener by reflection
        val maxAdViewAdapterListener =
            ReflectionUtils.getValue(
                AdObjectType.AMAZON_MAX_BANNER_MRAID_VIEW_ADAPTER_LISTENER,
                MaxAdViewAdapterListener::class.java,
                amazonObject,
                bannerConfig.getListenerConfig().md
            )

        // find Amazon responses by reflection in case we have MaxAdViewAdapterListener
        maxAdViewAdapterListener?.let { listener ->
            val responses = ReflectionUtils.getValues(
                ApsAd::class.java,
                listener,
                bannerConfig.getResponsesConfig().md.toInt()
            )
            // compare with stored bidId and find crid
            responses?.forEach {
                (it as ApsAd).runCatching {
                    // The qualified this is needed because inside runCatching this is the ApsAd;
                    // two null bid ids also compare equal.
                    if (this.bidId == this@AmazonBannerAdapter3.bidId) {
                        crid = this.crid
                        // return@forEach only ends the current element, so the scan goes through
                        // every response and the last match's crid is the one kept, even a blank
                        // one.
                        if (crid.isNullOrBlank()) {
                            return@forEach
                        }
                    }
                }.onFailure {
                    // A failure while reading one response is logged and the scan moves on.
                    ErrorLogger log it
                }
            }
        }
        // A null or blank result becomes null so loadCrid can tell "not found" and start polling.
        if (crid.isNullOrBlank()) {
            return null
        }
        return crid
    }

    private fun loadCrid(): String {
        // An immediate result, including "" when the classes are missing, skips the poller.
        findCrid()?.let { return it }

        // Filled only by the stc callback below; it stays null if the poller never delivers a
        // value.
        var cridStored: String? = null

        val config = bannerConfig.getCridPollerConfig()

        // findCrid is passed as tc and its value reaches stc; the job is stored so destroy can
        // cancel it.
        pollJob = DynamicPoller.start(
            config = PollerConfig(
                initialDelayMs = config.initialDelayMS,
                maxDurationMs = config.timeoutMS,
                maxIteration = config.maxIteration,
                delayMultiplier = config.delayMultiplier,
                coroutineScope = coroutineScope,
                sharedPrefKeyForStats = "am_mx_dbrg_c_p_k",
                description = AmazonBannerAdapter3::class.simpleName
            ),
            tc = { findCrid() },
            stc = { cridStored = it }
        )
        // cridStored is read only after this call, so onAdLoaded waits here for the poll to end.
        pollJob?.waitForCompletion()

        return cridStored ?: ""
    }
}
