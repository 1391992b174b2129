/*
 * Default behaviour for a mediated ad that holds a provider, load tracker, result holder, feature
 * manager and event bus. setupAdProvider builds an AdSession from the ad and mediation data and
 * resolves a provider for it, retrying with the provider's adDataId. getAdResult then wraps that
 * provider's listener and params in a fresh AdCallback2. Load, impression and error events go to
 * the provider listener, the bus and the result holder. destroyAd releases the controller, bus,
 * feature manager and holder and nulls the stored request, holder, loader and parameters.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.AdapterStatus
import com.mibefen.sdk.engine.AdResult
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.AdStateResult
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.mediators.AHAnalyzeListener
import com.mibefen.sdk.engine.mediators.AdAnalysisParameters
import com.mibefen.sdk.engine.mediators.AdAnalysisResult
import kotlinx.coroutines.CoroutineScope

interface MediatedAd<T> : CachedAd {
    val adRequest: FeatureFlowManager?
    val adProvider: AdNetworkAdapter2?
    val adLoader: AdLoadTracker?
    val adResultHolder: AdCallback2<T>?
    val eventBus: EventBus
    val adController: AdEventTarget?
    val scope: CoroutineScope
    val analysisParams: AdAnalysisParameters?
    val mediationParams: MediationParams?

    fun setAdRequest(adRequest: FeatureFlowManager?)
    fun setAdProvider(adProvider: AdNetworkAdapter2?)
    fun setAdLoader(adLoader: AdLoadTracker?)
    fun setAdResultHolder(adResultHolder: AdCallback2<T>?)
    fun setAnalysisParams(analysisParams: AdAnalysisParameters?)
    fun setMediationParams(mediationParams: MediationParams?)
    fun initAd()
    fun clearAdState()

    // At most five attempts; another one is made only while the resolved provider reports isAdReady()
    fun setupAdProvider(ad: Any, mediatorExtraData: MediatorExtraData, adAdapterName: String? = null) {
        var adPayloadId: String? = adAdapterName
        for (i in 1..5) {
            clearAdState()
            setAdProvider(AdapterFactory.resolveAdapter(createNetworkParams(ad, mediatorExtraData, adPayloadId)))
            if (adProvider?.isAdReady() != true) return
            // Before a retry the SDK is set to NONE and the provider's adDataId becomes the
            // adapter name for the next AdSession.
            mediatorExtraData.setSdk(AdSdk.NONE)
            adPayloadId = adProvider?.adDataId
        }
    }

    fun createNetworkParams(
        ad: Any,
        mediatorExtraData: MediatorExtraData,
        adNetworkAdapterName: String?
    ): AdSession {
        val networkParams = AdSession(
            adController,
            mediatorExtraData,
            ad,
            eventBus,
            this.mediationParams?.publisherEvents,
            this.mediationParams?.inAppBidding
        )
        // A null adapter name becomes an empty ad id.
        networkParams.adId = adNetworkAdapterName ?: ""
        return networkParams
    }

    override fun getAdResult(): AdResult? {
        // Each call replaces the result holder with a new one built from the current provider;
        // with no provider, its listener and params are passed as null.
        setAdResultHolder(
            AdCallback2(
                adProvider?.listener,
                adProvider?.adNetworkParams,
                adLoader,
                eventBus,
                null,
                adController
            )
        )
        return adResultHolder?.result
    }

    override fun proceedOnAdLoadSuccess(ad: T) {
        // initAd runs before the listener and the bus learn of the load.
        initAd()
        adProvider?.listener?.callback?.onAdLoaded(ad)
        eventBus.emit(AdEvent.ON_AD_LOADED, ad)
    }

    override fun onAdImpression() {
        adResultHolder?.onImpression()
    }

    override fun onAdError() {
        adResultHolder?.onAdError()
    }

    override fun analyzeAd(
        parameters: AdAnalysisParameters,
        listener: AHAnalyzeListener?
    ) {
        this.setAnalysisParams(parameters)
        adController?.register(AdVerificationNotifier(listener = listener))
    }

    override fun validateAdAnalysis(parameters: AdAnalysisParameters): AdAnalysisResult? {
        // Checks run in order: missing unit id, disabled SDK, then adapter version mismatch; null
        // is returned when none applies.
        if (parameters.adNetworkUnitId.isNullOrEmpty()) {
            return AdAnalysisResult.MISSING_AD_NETWORK_UNIT_ID
        }
        return if (AdConfigManager.getInstance().isAdSdkEnabled(parameters.adNetworkSdk)) {
            when (AdapterRegistry.getAdapterStatus(parameters.adNetworkSdk)) {
                AdapterStatus.VERSION_MISMATCH -> AdAnalysisResult.VERSION_MISMATCH
                else -> null
            }
        } else {
            AdAnalysisResult.UNSUPPORTED_AD_NETWORK
        }
    }

    override fun getAdResultOrUnknown(): AdResult {
        return adResultHolder?.getResultOrNull() ?: AdResult(AdStateResult.UNKNOWN)
    }

    override fun isAdNull() = adProvider == null

    override fun onAdStateChanged(newData: Any?) {}

    override fun ensureNativeHandler() {
        // The feature manager is created only once, for the native format; SDKs missing from
        // analysis or mediation params fall back to NONE.
        if (adRequest != null) return
        setAdRequest(
            FeatureFlowManager(
                FeaturesParams(
                    eventBus,
                    scope,
                    analysisParams?.adNetworkSdk ?: AdSdk.NONE,
                    emptyList(),
                    AdFormat.NATIVE,
                    mediationParams?.sdk ?: AdSdk.NONE,
                    null
                )
            )
        )
    }

    override fun destroyAdNetworkAdapter() {
        // The provider is released before its reference is dropped, so isAdNull reports true
        // afterwards.
        adProvider?.release()
        setAdProvider(null)
    }

    override fun destroyAd() {
        adController?.clear()
        eventBus.destroy()
        adRequest?.release()
        setAdRequest(null)
        adResultHolder?.release()
        setAdResultHolder(null)
        setAdLoader(null)
        clearAdState()
        setAnalysisParams(null)
        setMediationParams(null)
    }

    override fun onReset() {}

    override fun getNoAd(): Nothing? = null

    override fun getNoAdHandler(): Nothing? = null
}
