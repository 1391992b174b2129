/*
 * Finds the NimbusResponse for a session. Both public overloads lead to findNimbusResponse, which
 * asks InAppBidding for the object stored under the ad format and mediation ad unit id. A null
 * session, null mediator data, null bidding, an absent Nimbus class or a non-NimbusResponse object
 * all give null.
 */
package p.haeg.mediation

import com.adsbynimbus.request.NimbusResponse
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding

object NimbusResponseResolver {

    fun getNimbusResponse(adNetworkParams: AdSession?): NimbusResponse? {
        return adNetworkParams?.let {
            getNimbusResponse(adNetworkParams.bidding, adNetworkParams.mediatorData)
        }
    }

    fun getNimbusResponse(
        inAppBidding: InAppBidding?,
        mediatorExtraData: MediatorExtraData?,
    ): NimbusResponse? {
        return mediatorExtraData?.let {
            findNimbusResponse(inAppBidding, it.adFormat, it.mediationAdUnitId)
        }
    }

    private fun findNimbusResponse(
        inAppBidding: InAppBidding?,
        adFormat: AdFormat,
        mediationAdUnitId: String,
    ): NimbusResponse? =
        if (isAvailable("com.adsbynimbus.request.NimbusResponse")) {
            inAppBidding?.getNimbusObject(adFormat, mediationAdUnitId) as? NimbusResponse
        } else {
            null
        }
}
