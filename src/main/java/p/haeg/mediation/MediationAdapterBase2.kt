package p.haeg.mediation

import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * Watches an ad of a network the SDK has no dedicated adapter for, as the mediation handed it
 * over: its creative is checked against the block list through AdWatcher; T is the ad's type.
 */
open class MediationAdapterBase2<T>(val mediationParams: MediationParams) : AdWatcher(
    mediationParams.mediation,
    mediationParams.adFormat ?: AdFormat.BANNER,
    mediationParams.mediationUnitId,
    mediationParams.publisherEvents,
) {
    /** The ad object the mediation handed over. */
    @Suppress("UNCHECKED_CAST")
    fun getAd(): T = mediationParams.adObject as T
}
