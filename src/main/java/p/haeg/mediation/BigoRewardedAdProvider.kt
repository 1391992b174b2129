/*
 * Gets the ad object for a Bigo rewarded ad, choosing the path from the session's mediator SDK.
 * For MAX it first reports bidding data, then builds a RewardVideoAd through reflection. For
 * ADMOB, GAM, ADMOST and GRAVITE it builds the ad the same way without reporting. Any other SDK
 * gets the session's current adView back unchanged. Both build paths log and return null when the
 * Bigo class is not on the classpath. No listener is created, and the adapter wraps the same
 * session.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import sg.bigo.ads.api.RewardVideoAd

class BigoRewardedAdProvider(
    private val adNetworkParams: AdSession
) : AdNetworkWrapper() {

    override fun createAdObject(): Any? {
        // For example, a session whose mediator is AdSdk.MAX takes the checked path, while
        // AdSdk.NONE falls to else and returns adView, which may be null.
        return when (getAdNetworkParams().mediatorData.i()) {
            AdSdk.MAX -> createBigoRewardedAdChecked()
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.ADMOST, AdSdk.GRAVITE -> createBigoRewardedAd()
            else -> getAdNetworkParams().adView
        }
    }

    override fun getAdNetworkParams(): AdSession {
        return adNetworkParams
    }

    /**
     * The Nothing? return type means this override can only ever return null.
     */
    override fun createListener(): Nothing? {
        return null
    }

    override fun createAdapter(): BigoRewardedAdNetwork {
        return BigoRewardedAdNetwork(getAdNetworkParams())
    }

    private fun createBigoRewardedAd(): Any? {

        if (!ClassChecker.isClassAvailable("sg.bigo.ads.api.RewardVideoAd")) {
            ErrorLogger.logMessage("Bigo class [sg.bigo.ads.api.RewardVideoAd] does not exists, please check!")
            return null
        }

        // The as-cast throws if the registered REWARDED adapter for BIGO_ADS is missing or is not
        // a BigoRewardedAdConfig.
        val bigoRewardedAdConfig =
            (AdConfigManager.getInstance()
                .getAdapter(AdSdk.BIGO_ADS, AdFormat.REWARDED) as BigoRewardedAdConfig)

        return ReflectionUtils.createInstance(
            AdObjectType.BIGO_REWARDED_OBJECT,
            RewardVideoAd::class.java,
            getAdNetworkParams().adView,
            bigoRewardedAdConfig
                .objConfig.getMd()
        )
    }

    private fun createBigoRewardedAdChecked(): Any? {

        // Reporting happens before the class check, so bidding data is sent even when the Bigo
        // class is missing and null is returned.
        BiddingDataReporter.sendBiddingData(getAdNetworkParams())

        if (!ClassChecker.isClassAvailable("sg.bigo.ads.api.RewardVideoAd")) {
            ErrorLogger.logMessage("Bigo class [sg.bigo.ads.api.RewardVideoAd] does not exists, please check!")
            return null
        }

        val bigoRewardedAdConfig =
            (AdConfigManager.getInstance()
                .getAdapter(AdSdk.BIGO_ADS, AdFormat.REWARDED) as BigoRewardedAdConfig)

        return ReflectionUtils.createInstance(
            AdObjectType.BIGO_REWARDED_OBJECT,
            RewardVideoAd::class.java,
            getAdNetworkParams().adView,
            bigoRewardedAdConfig
                .objConfig.getMd()
        )
    }
}
