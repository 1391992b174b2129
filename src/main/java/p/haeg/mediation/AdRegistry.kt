/*
 * Holds process-wide state shared across adapters: three concurrent status caches keyed by ad
 * format, the known ad unit ids per format, and an initialization state that callers read and
 * replace.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.adformat.AdFormat
import java.util.concurrent.ConcurrentHashMap

internal object AdRegistry {
    var config: InitState = InitState.NotInitialized

    val formatAdCache = ConcurrentHashMap<AdFormat, AdIntegrationStatus>()
    val mediationAdCache = ConcurrentHashMap<AdFormat, AdIntegrationStatus>()
    val adCache = ConcurrentHashMap<AdFormat, AdIntegrationStatus>()
    val adUnitIds = ConcurrentHashMap<AdFormat, Set<String>>()

    fun addAdUnitId(adFormat: AdFormat, adUnitId: String?) {
        // A null id leaves the map untouched, so it creates no entry for the format.
        if (adUnitId == null) return
        adUnitIds[adFormat] = (adUnitIds[adFormat] ?: setOf()) + adUnitId
    }
}
