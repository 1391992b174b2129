/*
 * Collects the first ad's JSON record from a mediation SDK's internal config, found by reflection,
 * and keeps it together with its ad id and the response's event id. collectData works only while
 * no record is held. Once one is stored, later calls do nothing until reset clears all three
 * fields. getData, getAdId and getEventId read the cached values. A record is kept only when the
 * placement id in the JSON matches this loader's placement, ignoring case.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.applovin.sdk.AppLovinSdk

import java.lang.ref.WeakReference

import org.json.JSONObject

class MediationAdLoader(
    val config: AdapterConfig?,
    private val mediationSdk: AdSdk,
    private val adFormat: AdFormat,
    private val placementId: String?,
) : AdData2<Any?> {
    private var adId: String? = null
    private var adData: JSONObject? = null
    private var eventId: String? = null

    /**
     * Nothing is collected unless the AppLovin SDK class is present, even though the extraction
     * path is picked for mediationSdk and adFormat.
     */
    override fun collectData(adView: WeakReference<Any?>) {

        if (adData == null) {
            if (ClassChecker.isClassAvailable("com.applovin.sdk.AppLovinSdk")) {

                // When the held object is the AppLovin SDK itself, the search goes one level
                // further to the native object, falling back to the SDK object if none is found.
                val targetObj: Any? = if (adView.get() is AppLovinSdk) {
                    ReflectionUtils.findObject(
                        AdObjectType.APPLOVIN_NATIVE_OBJECT, AppLovinSdk::class.java, adView.get(), 9
                    ) ?: adView.get()
                } else {
                    adView.get()
                }
                // A null config skips extraction, and every field stays unset.
                val adConfigObject = config?.let {
                    JsonReflectionUtils.extract(
                        AdObjectType.F0,
                        targetObj,
                        it.getConfigDetails().getMe(),
                        it.getConfigDetails().getKeys(),
                        it.getConfigDetails().getActualMd(mediationSdk, adFormat)
                    )
                }

                if (adConfigObject != null) {
                    try {
                        // A placement mismatch returns before anything is stored, so a later call
                        // extracts again.
                        if (!AdInfoExtractor.getPlacementId(adConfigObject).equals(placementId, ignoreCase = true)) return
                        // getJSONArray throws when "ads" is missing or is not an array; the catch
                        // logs it, and the event id is not set either.
                        val adsArray = adConfigObject.getJSONArray("ads")
                        eventId = adConfigObject.optString("event_id")
                        // With an empty "ads" array the event id is still stored, but adData stays
                        // null, so the next collectData call extracts again.
                        if (adsArray.length() > 0) {
                            val firstAd = adsArray.getJSONObject(0)
                            adId = firstAd.optString("ad_id")
                            adData = firstAd
                        }
                    } catch (e: Exception) {
                        ErrorLogger.log(e)
                    }
                }
            }
        }
    }

    fun getAdId(): String? {
        return adId
    }

    override fun release() {

    }

    /**
     * Clearing adData is what lets the next collectData call collect afresh.
     */
    fun reset() {
        adData = null
        adId = null
        eventId = null
    }

    override fun getData(): JSONObject? {
        return adData
    }

    fun getEventId(): String? {
        return eventId
    }

}
