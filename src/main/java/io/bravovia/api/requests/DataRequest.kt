/*
 * Gson request body built by DataRequestFactory; each property maps to the JSON key named in its
 * SerializedName, so renaming a Kotlin property leaves the wire format unchanged.
 */
package io.bravovia.api.requests

import com.google.gson.annotations.SerializedName
import io.bravovia.consent.models.ConsentData
import io.bravovia.identifier.IdentifierType
import io.bravovia.models.AdapterData
import io.bravovia.models.ClientInfo
import io.bravovia.models.DeviceInfo
import io.bravovia.models.Extras
import io.bravovia.models.NetworkInfo2

/**
 * Only consent and extras are nullable; every other field must be supplied.
 */
data class DataRequest(
    @SerializedName("adapters") val adapters: List<AdapterData>,
    @SerializedName("asset") val asset: String,
    @SerializedName("client") val client: ClientInfo,
    @SerializedName("consent") val consent: ConsentData?,
    @SerializedName("device") val device: DeviceInfo,
    @SerializedName("extras") val extras: Extras?,
    @SerializedName("network") val network: NetworkInfo2,
    @SerializedName("uid") val uid: String,
    @SerializedName("uidType") val uidType: IdentifierType,
    @SerializedName("version") val version: String
)
