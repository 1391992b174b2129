/*
 * Bundles an ad payload, the callback to notify, and the enricher keys to apply.
 */
package p.haeg.mediation

data class EnrichmentCallbackData(
    val params: AdPayload,
    val callback: EnrichCallback,
    val enricherKeys: List<EnrichKey>,
)
