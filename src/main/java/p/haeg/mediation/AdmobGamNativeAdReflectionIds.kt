/*
 * Holds reflection cache keys; only the JSON one is required.
 */
package p.haeg.mediation

data class AdmobGamNativeAdReflectionIds(
    val jsonReflectionId: CacheType,
    val objectReflectionId: CacheType? = null,
    val customObjectReflectionId: CacheType? = null)
