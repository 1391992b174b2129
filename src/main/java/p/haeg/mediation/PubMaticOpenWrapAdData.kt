/*
 * Extracts creative data from a PubMatic OpenWrap bid event. The bid's partner, price and creative
 * id become header-bidding info, and its renderable content is stored as VAST or MRAID markup by
 * its opening tag. Getters return these stored values, with the MRAID markup returned as the
 * placement id and the VAST markup as the ad unit name.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.adformat.AdFormat
import com.pubmatic.sdk.openwrap.core.POBBidEvent
import java.lang.ref.WeakReference
import org.json.JSONObject

internal class PubMaticOpenWrapAdData(val adFormat: AdFormat) : AdAdapter<Any?>() {

    private var mraidContent: String? = null
    private var vastContent: String? = null
    private var bidInfo: HeaderBiddingProperties? = null
    private var jsonData: JSONObject? = null
    private var creativeId: String = ""
    private var mediaType: CreativeType = CreativeType.UNKNOWN
    private var renderType: AdDataType = AdDataType.UNKNOWN

    override fun parseBidEvent(adView: WeakReference<Any?>) {
        // A non-blank creative id means a bid was already parsed, so later events are ignored.
        if (creativeId.isNotBlank()) return
        val className = "com.pubmatic.sdk.openwrap.core.POBBidEvent"
        if (isClassPresent(className)) {
            val event = adView.get() as POBBidEvent

            val bid = event.bid
            bid?.let {
                bidInfo = HeaderBiddingProperties(
                    it.partnerName, "openWrap", it.price, "USD", it.creativeId
                )
                creativeId = it.creativeId ?: ""
                mediaType = if (it.isVideo) CreativeType.VIDEO else CreativeType.HTML
                val renderable = it.renderableContent
                // Content starting with "<VAST" or "< VAST", in any letter case, is VAST;
                // everything else, null content included, is stored as MRAID.
                if (renderable?.startsWith("<VAST", true) == true || renderable?.startsWith(
                        "< VAST",
                        true
                    ) == true
                ) {
                    renderType = AdDataType.VAST
                    vastContent = renderable
                } else {
                    renderType = AdDataType.MRAID
                    mraidContent = renderable
                }
            }
        }
    }

    override fun onBidDestroyed() {

    }

    override fun clearData() {
        // Only markup and JSON are cleared; bid info, creative id and types stay, so the
        // creative-id guard still blocks a new parse.
        mraidContent = null
        vastContent = null
        jsonData = null
    }

    override fun getAdInfo(): HeaderBiddingProperties? {
        return bidInfo
    }

    override fun getDataType(): AdDataType {
        return renderType
    }

    override fun getAdType(): CreativeType {
        return mediaType
    }

    override fun getAdId(): String {
        return creativeId
    }

    override fun getPlacementId(): String? {
        return mraidContent
    }

    override fun getAdUnitName(): String? {
        return vastContent
    }

    override fun getData(): JSONObject? {
        return jsonData
    }
}
