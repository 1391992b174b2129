/*
 * Resolves a prebid object for an ad session from its in-app bidding instance, keyed by the
 * mediator's ad id and ad unit id. Both overloads return null when any input is missing.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding

object PrebidObjectProvider {
    fun getPrebidObject(adNetworkParams: AdSession?): Any? {
        // Unwraps the session and delegates, so both overloads share one null check.
        adNetworkParams?.let {
            return getPrebidObject(
                it.getBidding(),
                it.mediatorData
            )
        }
        return null
    }

    fun getPrebidObject(inAppBidding: InAppBidding?, mediatorExtraData: MediatorExtraData?): Any? {
        if (inAppBidding != null && mediatorExtraData != null) {
            return inAppBidding.getPrebidObject(
                mediatorExtraData.getAdId(),
                mediatorExtraData.getAdUnitId()
            )
        }
        return null
    }
}
