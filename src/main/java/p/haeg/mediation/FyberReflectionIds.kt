/*
 * Groups the AdObjectType identifiers for nine Fyber objects, strings and tags, so they can be
 * passed as one value.
 */
package p.haeg.mediation

data class FyberReflectionIds(
    val inneractiveAdSpotManager: AdObjectType,
    val cid: AdObjectType,
    val inneractiveFullscreenUnitController: AdObjectType,
    val fullscreenUnitControllerString: AdObjectType,
    val inneractiveAdSpotString: AdObjectType,
    val vastTag: AdObjectType,
    val vastEscapedTag: AdObjectType,
    val htmlViewTag: AdObjectType,
    val tnsResponse: AdObjectType
)
