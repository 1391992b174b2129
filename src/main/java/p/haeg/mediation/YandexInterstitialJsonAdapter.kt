/*
 * Builds a flat JSON summary of a Yandex interstitial ad. fetchAdData runs only while adJson is
 * null, only when the Yandex class is available, and only when the view is an InterstitialAd. It
 * resolves the ad's markup through AdMarkupResolver using the detail key and md, and parseAdData
 * then walks that markup along paths taken from the config. The result holds a text entry, a
 * description, an image and a landing_page, with the ad id kept separately in adId. clearData
 * drops adJson so the next fetch parses again.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.yandex.mobile.ads.interstitial.InterstitialAd
import org.json.JSONObject
import java.lang.ref.WeakReference

internal class YandexInterstitialJsonAdapter(
    private val config: InterstitialAdNetworkConfig?,
) : AdAdapter<Any?>() {

    private var adJson: JSONObject? = null
    private var adId: String = ""

    override fun fetchAdData(adView: WeakReference<Any>) {
        // parseAdData sets adJson to an empty object before anything else, so even a failed parse
        // blocks a refetch until clearData runs.
        if (adJson == null && ClassChecker.isClassAvailable("com.yandex.mobile.ads.interstitial.InterstitialAd")) {
            (adView.get() as? InterstitialAd)?.let { interstitial ->
                config?.getAdNetworkDetails()?.let { details ->
                    AdMarkupResolver.resolve(
                        AdObjectType.YANDEX_INTERSTITIAL_DATA,
                        interstitial,
                        details.getKey(),
                        details.getMd()
                    )?.getValue()?.let {
                        parseAdData(it, details)
                    }
                }
            }
        }
    }

    private fun parseAdData(
        data: String,
        dataCfg: RefStringConfigAdNetworksDetails,
    ) {
        try {
            adJson = JSONObject()
            // Path: the object at root[reg], then the array under key, then the element at index
            // ml. Any missing step makes categoryId null and adId empty.
            val categoryId = JSONObject(data).optJSONObject(dataCfg.getReg())
                ?.optJSONArray(dataCfg.getKey())
                ?.optJSONObject(dataCfg.getMl())
            adId = categoryId?.optString("id") ?: ""
            val linkKey = config?.getLandingPageDetails()?.getKey()
            val linkReg = config?.getLandingPageDetails()?.getReg()
            val keyImageTemp =
                config?.getLandingPageDetails()?.getRawCidRawData()?.split(":")
            val keyImage = keyImageTemp?.get(0) ?: ""
            val indexKeyImage = keyImageTemp?.get(1) ?: ""

            config?.getTextDetails()?.let { textDetails ->
                val keyType = textDetails.getKey()
                val keyValue = textDetails.getReg()
                val temp = textDetails.getRawCidRawData()?.split(":")
                val modifiedTitle = temp?.get(0) ?: ""
                val modifiedContent = temp?.get(1) ?: ""

                val ads = categoryId?.optJSONArray(dataCfg.getRawCidRawData())
                ads?.let {
                    for (i in 0 until it.length()) {
                        val adObject = it.optJSONObject(i)
                        adObject?.let {
                            // Each asset's modifiedTitle field chooses a branch. A match with the
                            // text key stores the modifiedContent string under that key. A match
                            // with the text reg stores it as description. A match with keyImage
                            // follows modifiedContent, then indexKeyImage, then linkKey, and
                            // stores the result as image. getString throws when the content is
                            // missing, which ends the loop in the catch.
                            if (adObject.optString(modifiedTitle) == keyType) {
                                adJson?.put(keyType, adObject.getString(modifiedContent))
                            } else if (adObject.optString(modifiedTitle) == keyValue) {
                                adJson?.put("description", adObject.getString(modifiedContent))
                            } else {
                                if (adObject.optString(modifiedTitle) == keyImage) {
                                    val imageKey = adObject.optJSONObject(modifiedContent)
                                        ?.optJSONObject(indexKeyImage)
                                        ?.optString(linkKey)
                                    adJson?.put("image", imageKey)
                                }
                            }
                        }
                    }
                }
            }

            val linkJson = categoryId?.optJSONObject(linkReg)?.optString(linkKey)
            // In org.json, putting a null value removes the key, so landing_page, like image
            // above, is simply absent when its path is missing.
            adJson?.put("landing_page", linkJson)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    override fun clear() {}

    /**
     * Only adJson is reset; adId keeps its last parsed value until the next parse.
     */
    override fun clearData() {
        adJson = null
    }

    override fun getAdType() = CreativeType.NORMAL

    override fun getResponseFormat() = CreativeType.INTERSTITIAL_AD_JSON

    override fun getData() = adJson

    override fun getAdId() = adId
}
