/*
 * Bundles a cache file name with its last-caching-time and existence preference keys.
 */
package p.haeg.mediation

class CacheKeys(
    val fileNameToCache: String,
    val lastCachingTimePrefKey: String,
    val existencePrefKey: String
)
