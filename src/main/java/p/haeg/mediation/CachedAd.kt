package p.haeg.mediation

import com.mibefen.sdk.engine.AdResult

/** An ad the SDK watches: it can tell its verdict and be released. */
interface CachedAd {
    fun getAdResult(): AdResult?

    /** Drops the watch: listeners, controllers and references. */
    fun destroyAd() {}
}
