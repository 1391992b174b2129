/*
 * Handles a MyTarget native ad delivered through mediation. loadAd casts the object to NativeAd,
 * wraps it and its ad source in MediatorExtraData, and resolves an ad network wrapper through
 * AdapterFactory. When checkAdapter returns false, the wrapper's listener supplies the ad object
 * and network params instead. Enrichment params pair the ad source with the current network
 * payload.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.my.target.nativeads.NativeAd
import org.json.JSONObject

class MyTargetNativeLoader(mediationParams: MediationParams) :
    BaseMediationAdLoader<NativeAd?>(mediationParams, null) {

    override fun loadAd(adObject: Any?) {
        // loadAd requires a NativeAd; a null or any other object makes the cast throw.
        processNativeAd(adObject as NativeAd)
    }

    override fun createCallbackParams(
        adRef: Any?,
        extractedData: JSONObject?,
    ): AdPayload? =
        createEnrichmentParams(
            adRef as NativeAd,
            extractedData
        )

    override fun getAdExtras(): NativeAd? = null

    /**
     * A missing ad or ad source becomes "".
     */
    fun getAdSource(nativeAd: NativeAd?) = nativeAd?.adSource ?: ""

    fun processNativeAd(
        nativeAd: NativeAd
    ) {
        val mediatorExtraData = MediatorExtraData(
            AdSdk.MYTARGET,
            nativeAd,
            AdFormat.NATIVE,
            getAdSource(nativeAd)
        )
        mediatorExtraData.setAdSource(getAdSource(nativeAd))

        adNetworkWrapper = AdapterFactory.resolveAdapter(
            createAdNetworkParams(
                nativeAd,
                mediatorExtraData,
                "MyTargetMediationAdapter"
            )
        )
        if (!checkAdapter(adNetworkWrapper, "MyTargetMediationAdapter")) {
            // adObject and adNetworkParams are overwritten only when checkAdapter fails and a
            // listener exists.
            adNetworkWrapper?.listener?.let { params ->
                adObject = params.params
                adNetworkParams = params.payload
            }
        }
    }

    fun createEnrichmentParams(
        nativeAd: NativeAd,
        extractedData: JSONObject?,
    ): AdPayload {
        // Built from the ad source and the payload of adNetworkParams at the time of the call.
        return AdPayload(
            getAdSource(nativeAd),
            adNetworkParams.getAdPayload()
        )
    }

}
