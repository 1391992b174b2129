/*
 * Chooses a Vungle interstitial adapter by probing the session's ad view with a VungleAdWrapper,
 * which also becomes the session's ad loader.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class InterstitialAdapterFactory {
    
    fun createAdapter(adNetworkParams: AdSession): AdListener3 {
        // isVideo is read only after extractAdData has run on the view, so it picks the video or
        // non-video adapter below.
        val isVideo = VungleAdWrapper(AdFormat.INTERSTITIAL).also {
            it.extractAdData(WeakReference(adNetworkParams.adView))
            adNetworkParams.setAdLoader(it)
        }.isVideo()
        
        return if (isVideo) {
            VungleInterstitialAdapter(adNetworkParams)
        } else {
            VungleInterstitialNonVideoAdapter(adNetworkParams)
        }
    }
}
