/*
 * Base for ad adapters built on AdData2. Subclasses must supply an ad id and a way to clear data,
 * while the other metadata getters default to UNKNOWN, null, an empty string or not expired.
 */
package p.haeg.mediation

abstract class AdAdapter<T> :
    AdData2<T> {

    abstract fun getAdId(): String

    open fun getAdType(): CreativeType {
        return CreativeType.UNKNOWN
    }

    open fun getDataType(): AdDataType {
        return AdDataType.UNKNOWN
    }

    open fun getResponseFormat(): AdContainer? {
        return null
    }

    open fun getContentType(): String? {
        return null
    }

    open fun getPlacementId(): String? {
        return null
    }

    open fun getAdIdentifier(adView: Any?): String? {
        return null
    }

    open fun extractAdId(objectToSearchIn: Any?): String {
        return ""
    }

    open fun getAdUnitName(): String? {
        return null
    }

    open fun isExpired(): Boolean {
        return false
    }

    abstract fun clearData()
}
