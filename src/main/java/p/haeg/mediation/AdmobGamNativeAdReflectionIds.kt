/*
 * Bundles one required AdObjectType with two optional ones that default to null.
 */
package p.haeg.mediation

data class AdmobGamNativeAdReflectionIds(
    val jsonReflectionId: AdObjectType,
    val objectReflectionId: AdObjectType? = null,
    val customObjectReflectionId: AdObjectType? = null)
