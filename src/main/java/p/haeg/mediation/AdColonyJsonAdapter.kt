/*
 * Reads a creative id out of an AdColony ad object. fetchAdData asks AdDataBuilder for a JSON view
 * of the object, using the method name, keys and metadata from the JSON config. It then walks
 * info, then metadata, to raw_ad_creative_id and stores that in creativeId, which getAdId returns.
 * The other data accessors return null or UNKNOWN, and both clear methods leave creativeId as it
 * is.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class AdColonyJsonAdapter(
    val adFormat: AdFormat,
    val config: AdNetworkParamsHolder,
    val cidReflectionId: AdObjectType,
) : AdAdapter<Any?>() {

    private var creativeId: String? = null

    override fun fetchAdData(adView: WeakReference<Any>) {
        val details = config.getJsonConfig()
        AdDataBuilder.build(
            type = cidReflectionId,
            adObject = adView.get(),
            methodName = details.getMe(),
            reg = details.getKeys(),
            md = details.getActualMd(AdSdk.ADCOLONY, adFormat)
        )?.let { data ->
            data.optJSONObject("info")?.let { info ->
                info.optJSONObject("metadata")?.let { metadata ->
                    creativeId = metadata.optString("raw_ad_creative_id")
                }
            }
        }
    }

    override fun clear() {}

    override fun clearData() {}

    override fun getResponseFormat() = null

    override fun getData() = null

    override fun getAdType() = CreativeType.UNKNOWN

    /**
     * An empty string comes back when no fetch succeeded or a JSON level was missing; optString
     * also yields an empty string when the id key is absent.
     */
    override fun getAdId() = creativeId ?: ""
}
