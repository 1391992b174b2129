package p.haeg.mediation

import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding

/**
 * PrebidInAppBidding is an implementation of the [InAppBidding] interface
 * that stores and provides access to the Prebid data object.
 *
 * @property prebidData The Prebid data object containing ad-related information.
 */
class PrebidInAppBidding(val prebidData: Any?) : InAppBidding {
    /**
     * The same object is returned for every format and ad unit id; the Amazon and Nimbus lookups
     * always yield null.
     */
    override fun getPrebidObject(adFormat: AdFormat, mediationAdUnitId: String): Any? = prebidData
    override fun getAmazonObject(adFormat: AdFormat, mediationAdUnitId: String): Nothing? = null
    override fun getNimbusObject(adFormat: AdFormat, mediationAdUnitId: String): Nothing? = null
}
