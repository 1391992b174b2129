package io.bravovia.consent.models

import com.google.gson.annotations.SerializedName

/** A consent attributed to an asset key and the device's Bravovia id, as sent to the API. */
data class ConsentRecord(
    @SerializedName("asset") val assetKey: String,
    @SerializedName("consent") val consent: ConsentData,
    @SerializedName("uid") val bravoviaId: String
)
