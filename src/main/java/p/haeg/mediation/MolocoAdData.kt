/*
 * Pulls a creative out of a Moloco FullscreenAd. parseBid resolves the bid JSON through
 * AdMarkupResolver, takes crid and adm from the first bid of the first seatbid, and keeps adm only
 * when it looks like VAST or XML; in that case it also switches the data type to VAST and the
 * creative type to video. The getters expose whatever parseBid stored, so they are meaningful only
 * after it has run. clearData resets the reference, JSON, id and markup, but it leaves adDataType
 * and creativeType as they were.
 */
package p.haeg.mediation

import com.moloco.sdk.publisher.FullscreenAd
import java.lang.ref.WeakReference
import org.json.JSONObject

class MolocoAdData(
    private val config: AdFormatConfig?,
    private val dataRefId: AdObjectType,
) : AdAdapter<Any?>() {

    private var markup: String? = null
    private var bidJson: JSONObject? = null
    private var adRef: WeakReference<Any?>? = null
    private var creativeId: String = ""
    private var adDataType: AdDataType = AdDataType.MRAID
    private var creativeType: CreativeType = CreativeType.HTML

    override fun parseBid(adView: WeakReference<Any?>) {
        // Once a creative id has been stored, later calls do nothing until clearData resets it to
        // "". An empty crid leaves it blank, so the next call parses again.
        if (creativeId.isNotBlank()) return
        if (!isAvailable("com.moloco.sdk.publisher.FullscreenAd")) return

        // The safe cast leaves a null reference when the view is not a FullscreenAd, and the check
        // below then stops parsing.
        adRef = WeakReference(adView.get() as? FullscreenAd)
        if (adRef?.get() == null) return

        config?.getDataConfig()?.let { dataRef ->
            // Parse the bid data
            AdMarkupResolver.resolveMarkup(dataRefId, adRef?.get(), dataRef.key, dataRef.md)?.value?.let { bidData ->
                // Parse bid data into a JSON object
                val bidObject = JSONObject(bidData).apply {
                    // Reads seatbid[0].bid[0]. optJSONArray returns null for a missing seatbid,
                    // but the getJSONArray and getJSONObject calls that follow throw JSONException
                    // when their key or index is absent.
                    optJSONArray("seatbid")?.getJSONObject(0)?.getJSONArray("bid")?.getJSONObject(0)?.let { bidObject ->
                        creativeId = bidObject.optString("crid")
                        markup = bidObject.optString("adm")
                    }
                }
                // Store the parsed JSON object in bidJson
                bidJson = bidObject
            }
        }

        markup?.let {
            // The match ignores case, so "<vast ..." or "<?XML ..." give VAST video, while markup
            // such as "<html>..." is dropped and getData returns null.
            if (it.startsWith("<VAST", true) || it.startsWith("<?xml", true)) {
                adDataType = AdDataType.VAST
                creativeType = CreativeType.VIDEO
            } else {
                markup = null
            }
        }
    }

    override fun onDisplay() = Unit

    override fun getData(): String? {
        return markup
    }

    override fun getDataType(): AdDataType {
        return adDataType
    }

    override fun getAdType(): CreativeType {
        return creativeType
    }

    override fun getAdId(): String {
        return creativeId
    }

    override fun getResponseFormat(): Void? {
        return null
    }

    /**
     * adDataType and creativeType are not reset, so a VAST result keeps its types until another
     * parse changes them.
     */
    override fun clearData() {
        adRef?.clear()
        adRef = null

        bidJson = null
        creativeId = ""

        markup = null
    }
}
