package p.haeg.mediation

import android.view.View
import com.mibefen.sdk.engine.AdResult
import com.mibefen.sdk.engine.AdStateResult
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The ads the SDK watches, by format: each entry holds the publisher's ad object weakly, its ad
 * unit id, and the watcher that tells its verdict.
 */
class AdCache2<T : CachedAd> {

    class Entry<T>(ad: Any, val adUnitId: String?, val watcher: T) {
        val adRef = WeakReference(ad)
    }

    private val entries = java.util.concurrent.ConcurrentHashMap<AdFormat, CopyOnWriteArrayList<Entry<T>>>()

    /** A second add of the same ad replaces its watcher. */
    fun addAd(adFormat: AdFormat, ad: Any, adUnitId: String?, watcher: T) {
        removeAd(adFormat, ad)
        entries.getOrPut(adFormat) { CopyOnWriteArrayList() }.add(Entry(ad, adUnitId, watcher))
    }

    fun getWatcher(ad: Any, adFormat: AdFormat): T? = find(adFormat) { it.adRef.get() === ad }?.watcher

    fun getAdResult(ad: Any, adFormat: AdFormat): AdResult = result(find(adFormat) { it.adRef.get() === ad })

    fun getAdUnitResult(adUnitId: String, adFormat: AdFormat): AdResult =
        result(entries[adFormat]?.lastOrNull { it.adUnitId == adUnitId })

    fun removeAd(adFormat: AdFormat, ad: Any) {
        val list = entries[adFormat] ?: return
        list.filter { it.adRef.get() === ad || it.adRef.get() == null }.forEach {
            it.watcher.destroyAd()
            list.remove(it)
        }
    }

    fun removeAdUnit(adUnitId: String, adFormat: AdFormat) {
        val list = entries[adFormat] ?: return
        list.filter { it.adUnitId == adUnitId }.forEach {
            it.watcher.destroyAd()
            list.remove(it)
        }
    }

    /** Drops banners whose view is one of the given views (or inside one). */
    fun removeViews(views: List<View>) {
        val list = entries[AdFormat.BANNER] ?: return
        list.filter { entry ->
            val ad = entry.adRef.get()
            ad == null || views.any { v -> ad === v || (ad is View && isInside(ad, v)) }
        }.forEach {
            it.watcher.destroyAd()
            list.remove(it)
        }
    }

    private fun isInside(view: View, container: View): Boolean {
        var p = view.parent
        while (p != null) {
            if (p === container) return true
            p = p.parent
        }
        return false
    }

    /** Forgets every entry without releasing the watchers. */
    fun clear() {
        entries.clear()
    }

    /** Releases every watcher and forgets the entries. */
    fun removeAll() {
        entries.values.forEach { list -> list.forEach { it.watcher.destroyAd() } }
        entries.clear()
    }

    fun size(): Int = entries.values.sumOf { it.size }

    private fun find(adFormat: AdFormat, predicate: (Entry<T>) -> Boolean): Entry<T>? =
        entries[adFormat]?.firstOrNull(predicate)

    private fun result(entry: Entry<T>?): AdResult =
        entry?.watcher?.getAdResult() ?: AdResult(AdStateResult.UNKNOWN)
}
