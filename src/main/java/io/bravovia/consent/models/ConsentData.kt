package io.bravovia.consent.models

import com.google.gson.annotations.SerializedName

data class ConsentData(
    @SerializedName("lastUpdated") val lastUpdated: Long = System.currentTimeMillis(),
    @SerializedName("granted") val granted: Boolean,
    @SerializedName("iabString") val iabString: String? = null,
    @SerializedName("source") val source: ConsentSource
)
