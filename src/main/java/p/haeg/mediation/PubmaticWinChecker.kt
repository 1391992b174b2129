/*
 * Tells whether a PubMatic OpenWrap ad response holds a winning bid that has won, finding the
 * POBAdResponse inside the ad by reflection with settings from the OPEN_WRAP_DFP adapter config.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.pubmatic.sdk.common.models.POBAdResponse
import com.pubmatic.sdk.openwrap.core.POBBid

object PubmaticWinChecker {

    private fun findDfpConfig(adFormat: AdFormat): AdConfigHolder<Any>? {
        return AdConfigManager.getInstance().getAdapter(AdSdk.OPEN_WRAP_DFP, adFormat) as? AdConfigHolder<Any>
    }

    fun hasWonBid(ad: Any?, adFormat: AdFormat): Boolean {
        if (ad != null && ClassChecker.isClassAvailable("com.pubmatic.sdk.common.models.POBAdResponse")
            && ClassChecker.isClassAvailable("com.pubmatic.sdk.openwrap.core.POBBid"))
        {
            val adNetworkDetails = findDfpConfig(adFormat)
                ?.adNetworkDetails
            val bid = ReflectionUtils.findField(
                responseFormat = POBAdResponse::class.java,
                adResponse = ad,
                genericDeclaredFields = adNetworkDetails?.md ?: 0
            )?.winningBid as? POBBid
            bid?.let {
                return it.hasWon()
            }
        }
        // False covers a null ad, missing PubMatic classes, no response found, a winningBid that
        // is not a POBBid, and a bid that has not won.
        return false
    }
}
