/*
 * Copies enriched values onto an AdPayload for each requested key: HTML and TAG as strings,
 * CONTENT as a JSONObject. Keys absent from the map and other key kinds are skipped. A value of
 * the wrong type throws ClassCastException, which stops the remaining keys.
 */
package p.haeg.mediation

import org.json.JSONObject
import java.util.concurrent.ConcurrentMap

fun applyEnrichedData(
    param: AdPayload,
    dataEnricherKeys: List<EnrichKey>,
    enrichedDataMap: ConcurrentMap<EnrichKey, Any>
) {
    dataEnricherKeys.forEach {
        when (it) {
            EnrichKey.HTML -> {
                enrichedDataMap[it]?.let { html ->
                    param.setHtml(html as String)
                }
            }

            EnrichKey.TAG -> {
                enrichedDataMap[it]?.let { tag ->
                    param.setTag(tag as String)
                }
            }

            EnrichKey.CONTENT -> {
                enrichedDataMap[it]?.let { content ->
                    param.setContent(content as JSONObject)
                }
            }

            else -> {}
        }
    }
}
