/*
 * Holds the ref ids for VAST and MRAID, with MRAID defaulting to UNCACHEABLE.
 */
package p.haeg.mediation

data class BigoRefIdParams(
    val vastRefId: AdObjectType,
    val mraidRefId: AdObjectType = AdObjectType.UNCACHEABLE
)
