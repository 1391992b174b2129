/*
 * Provides the interstitial ad object for MAX sessions. It asks MaxAdHelper for a bid response,
 * sets the session's shown flag to whether one exists and stores it as the payload, then returns
 * the ad view unchanged. Other mediators get the ad view directly; the handler comes from
 * InterstitialFallbackLoader.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk

internal class MaxAdObjectProvider(
    override val adNetworkParams: AdSession
) : AdNetworkWrapper() {

    override fun createAdapter(): AdNetworkHandler {
        return InterstitialFallbackLoader().load(adNetworkParams)
    }

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorData.adSdk) {
            AdSdk.MAX -> {
                fetchMaxAd()
            }

            else -> {
                adNetworkParams.adView
            }
        }
    }

    override fun createListener(): Nothing? {
        return null
    }

    private fun fetchMaxAd(): Any? {
        MaxAdHelper.getBidResponse(adNetworkParams.adView)?.let {
            adNetworkParams.shown = true
            adNetworkParams.adPayload = it
        } ?: run {
            adNetworkParams.shown = false
            adNetworkParams.adPayload = null
        }
        return adNetworkParams.adView
    }
}
