/*
 * Builds the rewarded ad adapter for an AdSession. createAdapter passes the session to
 * RewardedAdFactory3, and createAdObject chooses the ad object by the mediation SDK stored in the
 * session's mediator data.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class RewardedAdapter(@JvmField val adNetworkParams: AdSession) : AdNetworkWrapper() {

    override fun createAdapter(): AdAdapter {
        return RewardedAdFactory3().createRewardedAd(getAdNetworkParams())
    }

    override fun getAdNetworkParams(): AdSession {
        return adNetworkParams
    }

    /**
     * No listener is created for this adapter; the Nothing? return type permits only null.
     */
    override fun createListener(): Nothing? {
        return null
    }

    override fun createAdObject(): Any? {
        // Behind these mediators the Vungle ad object is taken out of the mediator's ad
        when (getAdNetworkParams().mediatorData.getMediationSdk()) {
            // Any SDK not listed here falls to else, which returns the session's ad object
            // unchanged.
            AdSdk.MAX,
            AdSdk.ADMOB,
            AdSdk.GAM,
            AdSdk.ADMOST,
            AdSdk.GRAVITE -> return VungleAdLoader.loadVungleAd(
                getAdNetworkParams().getAd(),
                AdFormat.REWARDED,
                AdObjectType.VUNGLE_REWARDED_OBJECT
            )

            else -> return getAdNetworkParams().getAd()
        }
    }
}
