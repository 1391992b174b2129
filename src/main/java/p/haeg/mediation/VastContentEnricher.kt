/*
 * Enriches an ad payload's CONTENT entry by unwrapping a CDATA-wrapped VAST ad in its impression
 * data and then sanitizing that data. The work runs through runEnrichment on the given dispatcher,
 * which defaults to Dispatchers.Default.
 */
package p.haeg.mediation

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

class VastContentEnricher(
    coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default
) : AbstractDataEnricher(coroutineDispatcher), DataEnricher {

    override fun enrich(adPayload: AdPayload, dataEnricherCallback: EnrichCallback) {
        runEnrichment(adPayload, dataEnricherCallback,
            EnrichKey.CONTENT to {
                // The return value is ignored because JSONObject.put changes impressionData in
                // place, so sanitize sees the unwrapped content.
                unwrapVastContent(adPayload.impressionData)

                VastContentCleaner.sanitize(adPayload.impressionData)
            })
    }

    // Replaces a CDATA-wrapped VAST ad in the impression content with its decoded inner content.
    private fun unwrapVastContent(impressionObject: JSONObject?): JSONObject? {
        impressionObject?.let { impressionObject ->
            val contentKey = "ge_vast_content"
            val impressionContent = impressionObject.optString(contentKey, "")
            // Only content ending in "</tns:Ad>" is unwrapped; anything else is returned
            // unchanged.
            if (impressionContent.endsWith("</tns:Ad>")) {
                val startTag = "<![CDATA["
                val endTag = "]]>"
                val startIndex = impressionContent.indexOf(startTag)
                if (startIndex >= 0) {
                    // For example, "x<![CDATA[abc]]></tns:Ad>" passes "abc", the text between the
                    // first start tag and the first "]]>", to the decoder.
                    val endIndex = impressionContent.indexOf(endTag)
                    return impressionObject.put(
                        contentKey,
                        ImpressionContentDecoder.decode(impressionContent.substring(startIndex + startTag.length, endIndex))
                    )
                }
            }
            return impressionObject
        }
        // A null impression object gives null.
        return null
    }
}
