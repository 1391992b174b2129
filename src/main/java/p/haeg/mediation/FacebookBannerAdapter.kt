/*
 * Adapts a Facebook banner for scanning. It fetches the Facebook banner handler from
 * BannerAdHolder at construction and again on reload. extractAdId uses that handler's config to
 * build a JSON snapshot from the ad view, and the id, placement and request-id getters all read
 * fields of that snapshot.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import org.json.JSONObject

internal class FacebookBannerAdapter(private val mediationSdk: AdSdk) :
    AdAdapter<Any>() {

    private var bannerHandler: BannerAdHandler? = null

    init {
        loadAdHandler()
    }

    /**
     * Uses the "ct" field, and returns an empty string when no snapshot has been built.
     */
    override val adId: String
        get() = json?.optString("ct").orEmpty()

    /**
     * Uses the "markup" field, and is null only while the snapshot itself is null.
     */
    override val placementId: String?
        get() = json?.optString("markup")

    override val dataType: CreativeType
        get() = CreativeType.MRAID

    override val adType: CreativeType
        get() = CreativeType.HTML

    override val data: JSONObject?
        get() = json

    /**
     * Set only by extractAdId and cleared by clearData. Until a build succeeds, every getter sees
     * null.
     */
    private var json: JSONObject? = null

    fun getRequestId(): String? {
        return json?.optString("request_id")
    }

    override fun reload() {
        loadAdHandler()
    }

    /**
     * Drops the snapshot but keeps the handler, so a later extractAdId can rebuild it.
     */
    override fun clearData() {
        json = null
    }

    private fun loadAdHandler() {
        bannerHandler = BannerAdHolder.getInstance().getAdapter(AdSdk.FACEBOOK, AdFormat.BANNER) as BannerAdHandler?
    }

    /**
     * With no handler registered, the previous snapshot is left as it was. A collected view passes
     * null to the builder.
     */
    override fun extractAdId(adView: WeakReference<Any>) {
        bannerHandler?.let {
            json = AdDataBuilder.build(
                AdObjectType.FACEBOOK_BANNER_JSON,
                adView.get(),
                it.adConfig.me,
                it.adConfig.keys,
                it.adConfig.getActualMd(mediationSdk, AdFormat.BANNER)
            )
        }
    }
}
