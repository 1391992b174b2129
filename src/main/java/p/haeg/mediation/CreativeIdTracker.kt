/*
 * Keeps a creative id read by reflection from an ad view object, pulled from the "info" then
 * "metadata" JSON of the extracted ad data. Extraction is retried on each updateCreativeId call
 * while the id is blank or no data is cached. The id, a video-or-normal type and the cached data
 * are then served through the AdAdapter getters.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class CreativeIdTracker(
    private val reflectionId: AdObjectType,
    private val config: CreativeConfig
) : AdAdapter<Any>() {
    private var creativeId: String = ""
    private var lastData: String? = null
    private var isVideo: Boolean = false
    override fun updateCreativeId(adView: WeakReference<Any?>) {
        // If the weak reference has been cleared, nothing happens and any id already found is
        // kept.
        adView.get()?.let { view ->
            if (creativeId.isBlank() || lastData == null) {
                AdDataBuilder.extractJson(
                    reflectionId,
                    view,
                    config.adNetworkDetails.me,
                    config.adNetworkDetails.keys,
                    config.adNetworkDetails.getActualMd(AdSdk.ADCOLONY, AdFormat.REWARDED)
                )?.optJSONObject("info")?.optJSONObject("metadata")?.let {
                    // A missing key yields an empty string, which leaves the id blank so the next
                    // call tries again.
                    creativeId = it.optString("raw_ad_creative_id", "")
                }
            }

        }
    }

    override fun onAdLoadStart() {
        // No-op
    }

    override fun getResponseFormat(): Nothing? = null

    override fun getAdType(): CreativeType = if (isVideo) CreativeType.VIDEO else CreativeType.NORMAL

    override fun getAdId(): String = creativeId

    override fun getData(): String? = lastData

    /**
     * Dropping the cached data makes the next updateCreativeId call run the extraction again, even
     * when an id is already held.
     */
    override fun clearData() {
        lastData = null
    }
}
