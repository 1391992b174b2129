/*
 * Picks the interstitial adapter for a session. It fetches the MYTARGET interstitial config,
 * parses the session's ad view with it and stores that parser on the session as its adLoader. It
 * then returns MyTargetInterstitialAdapter3 for JSON-type content or MyTargetInterstitialAdapter2
 * otherwise.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class AdNetworkFactory2 {
    fun createAdNetwork(adNetworkParams: AdSession): AdNetworkListener3 {
        val adFormat = AdFormat.INTERSTITIAL
        val adapterConfig =
            ConfigManager.getInstance().getAdapter<InterstitialConfig3>(AdSdk.MYTARGET, adFormat) as? InterstitialConfig3
        val elementParser = AdResponseParser(adFormat, adapterConfig)
        elementParser.parseAdView(WeakReference(adNetworkParams.adView))
        adNetworkParams.adLoader = elementParser
        if (elementParser.isJsonType()) {
            return MyTargetInterstitialAdapter3(
                adNetworkParams
            )
        } else {
            return MyTargetInterstitialAdapter2(
                adNetworkParams
            )
        }
    }
}
