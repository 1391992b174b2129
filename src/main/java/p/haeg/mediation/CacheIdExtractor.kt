/*
 * Reads the "hb_cache_id" value from the session's ad view once, at construction, and passes it on
 * when the ad view is ready.
 */
package p.haeg.mediation

import android.util.ArrayMap
import java.lang.ref.WeakReference

class CacheIdExtractor(adNetworkParams: AdSession, private val reflectionId: AdObjectType) : BidderAdapterBase(adNetworkParams) {

    private var cacheId: String? = null

    init {
        try {
            extractCacheId()
        } catch (e: Exception) {
            e.log()
        }
    }

    override fun onAdViewReady(adView: WeakReference<Any>) {
        try {
            onAdViewCached(adView,cacheId.orEmpty())
        } catch (ignored: Exception) {
        }
    }

    fun extractCacheId() {
        // Stays null if any step fails: no ad view, no resolver result, a value that is not an
        // ArrayMap, or an entry that is not a String.
        cacheId = (networkParams.adView?.run {
            AdMarkupResolver.resolve(reflectionId, this, "hb_cache_id", dataHolder?.adUuid?.md)?.value
        } as? ArrayMap<String, Any?>)?.get("hb_cache_id") as? String
    }
}
