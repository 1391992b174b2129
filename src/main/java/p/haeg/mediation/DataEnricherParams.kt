/*
 * Pairs an enrichment key with a function that supplies its value.
 */
package p.haeg.mediation

data class DataEnricherParams(
    val type: EnrichKey,
    val function: () -> Any?
)
