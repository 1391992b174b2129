/*
 * Adapts a native ad to a mediation analysis flow. analyzeAd starts the analysis and returns any
 * early result from runAnalysis. Otherwise it wraps the ad object from analysisParams in
 * MediatorExtraData, builds network parameters and reports the ad as loaded. Most interface
 * methods are one-line delegations that pass this instance to MediatedAd.MediatedAdHelper, so
 * state lives in the nullable properties the helper reads and writes. Verification never waits,
 * and event reporting and the receive, click and failure callbacks do nothing.
 */
package p.haeg.mediation

import com.mibefen.sdk.adapter.AdQualityListener
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.AdResult
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.mediators.AHAnalyzeListener
import com.mibefen.sdk.engine.mediators.AdAnalysisParameters
import com.mibefen.sdk.engine.mediators.AdAnalysisResult

open class AdAnalyzer<T : Any>(
    mediationParams: MediationParams?
) : MediatedAd<T>,
    AdLoadListener,
    AdEventListener2 {
    /**
     * eventBus below is built from this same scope, so scope must stay declared above it, because
     * property initializers run in declaration order.
     */
    override val scope = CoroutineScopes.instance.defaultScope
    override var mediationParams: MediationParams? = mediationParams
    override var analysisParams: AdAnalysisParameters? = null
    override var adLoader: DataEnricher? = null
    override var adRequest: FeatureFlowManager? = null
    override var adProvider: AdNetworkWrapper? = null
    override val eventBus: EventBus = EventBus(scope)
    /**
     * Only the controller is created eagerly; the loader, request, provider and result holder
     * start as null.
     */
    override var adController: AdEventTarget? = AdEventTarget()
    override var adResultHolder: AdCallback2<T>? = null

    /**
     * Each construction marks the NATIVE format as SUCCESS_INIT in the shared registry cache,
     * overwriting any earlier status for that key.
     */
    init {
        AdRegistry.instance.formatAdCache[AdFormat.NATIVE] = AdIntegrationStatus.SUCCESS_INIT
    }


    @Suppress("UNCHECKED_CAST")
    fun analyzeNativeAd(nativeAd: Any?) {
        // Reads analysisParams rather than the data passed to analyzeAd; when it is null, no extra
        // data or network parameters are built, and only the cast and load notification run.
        analysisParams?.let { parameters ->
            val extraData = MediatorExtraData(
                mediationParams?.sdk ?: AdSdk.NONE,
                parameters.getAdObject(),
                AdFormat.NATIVE,
                parameters.getAdNetworkUnitId()
            ).apply {
                // The network cid wins, and the mediation cid is used only when getAdNetworkCid
                // returns null. The sdk above falls back to AdSdk.NONE when mediationParams or its
                // sdk is null.
                setCid(parameters.getAdNetworkCid() ?: parameters.getMediationCid())
                setBidResponse(parameters.getBidResponse())
                setExtraData(parameters.getExtraData(), parameters.getAdFormat())
                setAdNetworkUnitId(parameters.getAdNetworkUnitId())
                setAdNetworkSdk(parameters.getAdNetworkSdk())
            }

            buildAdNetworkParams(parameters.getAdObject(), extraData)
        }
        // Unchecked cast to the generic ad type; notifyAdLoaded runs whether or not analysisParams
        // was set.
        val adResult = nativeAd as T
        notifyAdLoaded(adResult)
    }


    override fun buildAdNetworkParams(
        adObject: Any,
        adNetworkEventExtraData: MediatorExtraData,
        filteredArguments: String?
    ): AdSession = MediatedAd.MediatedAdHelper.buildAdNetworkParams(this, adObject, adNetworkEventExtraData, filteredArguments)

    /**
     * Ad provider setup is routed to the helper's retryAdLoad with the same arguments.
     */
    override fun setupAdProvider(adObject: Any, adNetworkEventExtraData: MediatorExtraData, filtered: String?) = MediatedAd.MediatedAdHelper.retryAdLoad(this, adObject, adNetworkEventExtraData, filtered)
    override fun reportAdEvent(
        adObject: Any,
        adContent: String?,
        adNetworkSdk: AdSdk,
        mediationUnitId: String?,
        adNetworkUnitId: String?,
        mediationCid: String?,
        adNetworkCid: String?,
        extraData: Map<String, Any?>?,
        displayMediationEvent: AdQualityListener?
    ) = Unit

    /**
     * Always returns DO_NOT_WAIT, and the timeout listener is never touched.
     */
    override fun verifyAd(
        adObject: Any,
        adContent: String?,
        adNetworkSdk: AdSdk,
        mediationUnitId: String?,
        adNetworkUnitId: String?,
        mediationCid: String?,
        adNetworkCid: String?,
        extraData: Map<String, Any?>?,
        mediationEvent: AdQualityTimeoutListener
    ): VerificationStatus = VerificationStatus.DO_NOT_WAIT

    /**
     * The order matters: startAnalysis runs first, and a non-null runAnalysis result ends the call
     * after notifying the listener. Otherwise the ad goes through analyzeNativeAd. An invalid ad
     * then yields INVALID_AD_OBJECT to both the listener and the caller, and a valid one returns
     * null.
     */
    override fun analyzeAd(
        data: AdAnalysisParameters,
        listener: AHAnalyzeListener?
    ): AdAnalysisResult? {
        startAnalysis(data, listener)
        runAnalysis(data)?.let {
            listener?.onAdAnalyzed(it, AdIncidentFactory.toAdIncidentInfo(data))
            return it
        }

        // Wrapped in JsonUtils.runSafely, and the ad object is taken from analysisParams, not from
        // data.
        JsonUtils.runSafely { analyzeNativeAd(analysisParams?.getAdObject()) }

        if (isAdInvalid()) {
            listener?.onAdAnalyzed(AdAnalysisResult.INVALID_AD_OBJECT, AdIncidentFactory.toAdIncidentInfo(data))
            return AdAnalysisResult.INVALID_AD_OBJECT
        }

        // The fallback result is evaluated for its side effects only; the analysis itself stays pending.
        getFallbackResult()
        return null
    }

    override fun startAnalysis(data: AdAnalysisParameters, listener: AHAnalyzeListener?) = MediatedAd.MediatedAdHelper.analyzeAd(this, data, listener)
    override fun runAnalysis(data: AdAnalysisParameters): AdAnalysisResult? = MediatedAd.MediatedAdHelper.validateAdAnalysis(this, data)
    /**
     * Calls the MediatedAd interface's default explicitly, as getAdUnitId and getAdContentId below
     * also do.
     */
    override fun getFallbackResult(): AdResult? = super<MediatedAd>.getFallbackResult()
    override fun getAdResult(): AdResult = MediatedAd.MediatedAdHelper.getAdResultOrUnknown(this)
    override fun onAdDismissed() = MediatedAd.MediatedAdHelper.destroyAd(this)
    override fun onAdReset() = MediatedAd.MediatedAdHelper.onAdImpression(this)
    override fun onAdShown(adObject: Any?) = MediatedAd.MediatedAdHelper.onAdStateChanged(this, adObject)
    override fun clearState() = MediatedAd.MediatedAdHelper.onReset(this)
    override fun onAdShown() = MediatedAd.MediatedAdHelper.ensureNativeHandler(this)
    override fun onDestroy() = MediatedAd.MediatedAdHelper.onAdError(this)
    override fun clearAdState() = MediatedAd.MediatedAdHelper.destroyAdNetworkAdapter(this)
    /**
     * Validity is judged only by the helper's isAdNull check on this instance.
     */
    override fun isAdInvalid(): Boolean = MediatedAd.MediatedAdHelper.isAdNull(this)
    override fun getAdUnitId() = super<MediatedAd>.getAdUnitId()
    override fun getAdContentId() = super<MediatedAd>.getAdContentId()
    override fun onAdReceived(ad: Any) = Unit
    override fun onAdClicked(adObject: Any, adFormat: AdFormat) = Unit
    override fun onAdFailed(adObject: Any, adFormat: AdFormat) = Unit

}
