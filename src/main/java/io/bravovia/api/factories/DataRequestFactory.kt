/*
 * Builds a DataRequest by collecting adapter data for each partner adapter along with consent,
 * identifier, client, device and network details, then combining them with the caller's asset key,
 * optional extras and a fixed version string.
 */
package io.bravovia.api.factories

import android.content.Context
import io.bravovia.api.requests.DataRequest
import io.bravovia.consent.ConsentManager
import io.bravovia.identifier.IdentifierManager
import io.bravovia.models.Extras
import io.bravovia.models.factories.AdapterDataFactory
import io.bravovia.models.factories.ClientInfoFactory
import io.bravovia.models.factories.DeviceInfoFactory
import io.bravovia.models.factories.NetworkInfoFactory
import io.bravovia.partners.PartnerInitializer

object DataRequestFactory {
    suspend fun buildRequest(context: Context, assetKey: String, extras: Extras? = null): DataRequest {
        // Produces one entry per adapter in the order PartnerInitializer returns them, so an empty
        // adapter list gives an empty list.
        val adapterData = PartnerInitializer.adapters().map {
            AdapterDataFactory.build(context, it)
        }

        val consent = ConsentManager.get(context)
        // One fetched identifier supplies both uid and uidType below, so the two stay consistent.
        val identifier = IdentifierManager.fetch(context)
        val clientInfo = ClientInfoFactory.build(context)
        val deviceInfo = DeviceInfoFactory.create()
        val networkInfo = NetworkInfoFactory.build(context)

        return DataRequest(
            adapters = adapterData,
            asset = assetKey,
            client = clientInfo,
            consent = consent,
            device = deviceInfo,
            extras = extras,
            network = networkInfo,
            uid = identifier.id,
            uidType = identifier.type,
            version = "1.8.9"
        )
    }
}
