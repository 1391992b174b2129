/*
 * Supplies the ad object that matches the mediator. For GAM mediation it searches the session's ad
 * view for a FrameLayout, and any other mediator gets the ad view itself. Each read of adapter
 * builds a fresh GamAdFactory around the same session.
 */
package p.haeg.mediation

import android.widget.FrameLayout
import com.mibefen.sdk.engine.AdSdk

class GamAdWrapper(private val adNetworkParams: AdSession) :
    AdNetworkWrapper<GamAdFactory, Void?>() {

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorData.mediationSdk) {
            AdSdk.GAM -> {
                createGamView()
            }

            else -> adNetworkParams.adView
        }

    }

    override val unsafeAdNetworkParams: AdSession
        get() = adNetworkParams

    override val adapter: GamAdFactory
        get() = GamAdFactory(unsafeAdNetworkParams)

    override val listener: Void?
        get() = null

    private fun createGamView(): Any? {
        // Searches the ad view's object graph for a FrameLayout instance, with 6 passed as the
        // search limit.
        val frameLayoutObj = ReflectionUtils.findInstance(
            FrameLayout::class.java,
            adNetworkParams.adView,
            6
        )

        return frameLayoutObj
    }

}
