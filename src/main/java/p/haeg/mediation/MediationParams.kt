/*
 * Holds what a mediation adapter is built from; winner and adFormat sit outside the constructor,
 * so data-class equality and copy ignore them.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding
import com.mibefen.sdk.engine.listeners.AHListener

data class MediationParams(
    val mediation: AdSdk,
    var adObject: Any,
    val inAppBidding: InAppBidding?,
    var adListener: Any?,
    val publisherEvents: AHListener?,
    var mediationUnitId: String?
) {
    var winner: RewardedAdType? = null
    var adFormat: AdFormat? = null
}
