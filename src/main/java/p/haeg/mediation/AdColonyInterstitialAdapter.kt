package p.haeg.mediation

import org.json.JSONObject

/**
 * Remote config of Adcolony interstitial ads: the SDK config's section for the network, kept as the ad config
 * manager hands it over when it creates this config.
 */
class AdColonyInterstitialAdapter(private val adSdkConfig: JSONObject?) {
    fun getConfig(): JSONObject = adSdkConfig ?: JSONObject()
}
