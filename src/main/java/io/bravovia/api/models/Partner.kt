/*
 * Gson model that pairs a partner id with its extras.
 */
package io.bravovia.api.models

import com.google.gson.annotations.SerializedName
import io.bravovia.models.Extras

data class Partner(
    @SerializedName("extras") val extras: Extras,
    @SerializedName("id") val id: String
)
