/*
 * Groups four AdObjectType values, one each for obj, json, creativeId and tag.
 */
package p.haeg.mediation

data class ApplovinFullScreenRefIds(
    val obj: AdObjectType,
    val json: AdObjectType,
    val creativeId: AdObjectType,
    val tag: AdObjectType,
)
