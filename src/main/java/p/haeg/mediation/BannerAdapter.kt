/*
 * Chooses the banner ad object for an ad session. For sessions mediated by AdSdk.ADMOB, GAM or
 * MAX, it asks a loader for a banner-format object found from the session's ad view; for other
 * sessions it uses the ad view itself. The adapter comes from a factory, and no listener is made.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class BannerAdapter(private val adNetworkParams: AdSession) : AdNetworkWrapper() {

    override fun getAdNetworkParams(): AdSession {
        return adNetworkParams
    }

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorData.mediatorSdk) {
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX -> {
                VungleAdLoader.loadVungleAd(
                    adNetworkParams.adView,
                    AdFormat.BANNER,
                    AdObjectType.VUNGLE_BANNER_OBJECT
                )
            }
            else -> adNetworkParams.adView
        }
    }

    override fun createAdapter(): AdListener3 =
        BannerAdapterFactory2().buildAdapter(adNetworkParams)

    override fun createListener(): Nothing? = null
}
