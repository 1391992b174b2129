/*
 * Builds the interstitial adapter for a Prebid-mediated session. A PrebidAdViewResolver is first
 * registered as the session's loader. When a Prebid object exists, the resolver is also given that
 * object to resolve an extra id. The resolver's data type then decides which ad object types are
 * collected, and its VAST check picks between the video adapter and the Prebid interstitial
 * adapter. The type lists depend on both the data type and the mediating SDK, and any other
 * combination yields an empty PrebidMediationRefIdParams.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import java.lang.ref.WeakReference

class MediationAdNetworkFactory {
    fun createAdNetwork(networkParams: AdSession): AdListener3 {
        val adProvider = PrebidAdViewResolver(adNetworkParams = networkParams)
        networkParams.setAdLoader(adProvider)

        // When no Prebid object is found, the extra-id step is skipped.
        PrebidObjectProvider.getPrebidObject(networkParams)?.let { prebidObject ->
            adProvider.resolveExtraId(WeakReference(prebidObject))
        }

        //select adObjectTypes
        val adObjectTypes = selectAdTypes(networkParams, adProvider.getAdDataType())

        // Return the appropriate adapter for the ad type
        return if (adProvider.isVastAd()) {
            InterstitialVideoAdapter(networkParams, adObjectTypes)
        } else {
            // Non-VAST content, MRAID included, takes this branch, and a warning is logged with
            // the network name.
            ErrorLogger.logWarning("PrebidMediationInterstitialMraidAdNetwork")
            PrebidInterstitialAdapter(networkParams, adObjectTypes)
        }
    }

    private fun selectAdTypes(
        networkParams: AdSession,
        adDataType: AdDataType,
    ): PrebidMediationRefIdParams {
        // Only MRAID and VAST carry type lists. For example, VAST under MAX gives the three MAX
        // VAST types: webview, dialog and ExoPlayer.
        return when (adDataType) {
            AdDataType.MRAID -> getMraidAdTypes(networkParams)
            AdDataType.VAST -> getVastAdTypes(networkParams)
            else -> PrebidMediationRefIdParams()
        }
    }

    private fun getMraidAdTypes(networkParams: AdSession): PrebidMediationRefIdParams {
        return when (networkParams.mediatorData.sdk) {
            AdSdk.ADMOB -> PrebidMediationRefIdParams(
                AdObjectType.PREBID_ADMOB_INTERSTITIAL_MRAID_WEBVIEW,
                AdObjectType.PREBID_ADMOB_INTERSTITIAL_MRAID_DIALOG,
            )

            AdSdk.MAX -> PrebidMediationRefIdParams(
                AdObjectType.PREBID_MAX_INTERSTITIAL_MRAID_WEBVIEW,
                AdObjectType.PREBID_MAX_INTERSTITIAL_MRAID_DIALOG,
            )

            else -> PrebidMediationRefIdParams()
        }
    }

    private fun getVastAdTypes(networkParams: AdSession): PrebidMediationRefIdParams {
        return when (networkParams.mediatorData.sdk) {
            // VAST adds an ExoPlayer entry on top of the webview and dialog pair that MRAID uses.
            AdSdk.ADMOB -> PrebidMediationRefIdParams(
                AdObjectType.PREBID_ADMOB_INTERSTITIAL_VAST_WEBVIEW,
                AdObjectType.PREBID_ADMOB_INTERSTITIAL_VAST_DIALOG,
                AdObjectType.PREBID_ADMOB_INTERSTITIAL_VAST_EXOPLAYER,
            )

            AdSdk.MAX -> PrebidMediationRefIdParams(
                AdObjectType.PREBID_MAX_INTERSTITIAL_VAST_WEBVIEW,
                AdObjectType.PREBID_MAX_INTERSTITIAL_VAST_DIALOG,
                AdObjectType.PREBID_MAX_INTERSTITIAL_VAST_EXOPLAYER,
            )

            else -> PrebidMediationRefIdParams()
        }
    }
}
