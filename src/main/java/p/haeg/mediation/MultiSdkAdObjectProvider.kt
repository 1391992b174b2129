/*
 * Provides the rewarded ad object and handler for several mediators. For ADMOB, GAM, ADMOST and
 * GRAVITE, the ad view goes to AdObjectFactory with the md value from the Chartboost interstitial
 * config. For MAX, the bid response is first stored in the session before the same factory call.
 * Other mediators get the raw ad view, and the handler comes from RewardedFallbackLoader.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class MultiSdkAdObjectProvider(
    override val adNetworkParams: AdSession
) : AdNetworkWrapper() {

    override fun createAdapter(): AdNetworkHandler {
        return RewardedFallbackLoader().load(adNetworkParams)
    }

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorData.adSdk) {
            AdSdk.ADMOB,
            AdSdk.GAM,
            AdSdk.ADMOST,
            AdSdk.GRAVITE -> {
                AdObjectFactory.create(
                    adNetworkParams.adView,
                    getChartboostDetails()?.details?.md
                )
            }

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
        // Sets shown and adPayload from the bid response, or clears both when there is none,
        // before building the object.
        MaxAdHelper.getBidResponse(adNetworkParams.adView)?.let {
            adNetworkParams.shown = true
            adNetworkParams.adPayload = it
        } ?: run {
            adNetworkParams.shown = false
            adNetworkParams.adPayload = null
        }
        return AdObjectFactory.create(
            adNetworkParams.adView,
            getChartboostDetails()?.details?.md
        )
    }

    private fun getChartboostDetails(): ChartboostDetails? {
        // The safe cast returns null instead of throwing when another config type is registered.
        return AdConfigManager.getInstance().getAdapter(AdSdk.CHARTBOOST, AdFormat.INTERSTITIAL) as? ChartboostDetails
    }
}
