package io.bravovia.models

import com.google.gson.annotations.SerializedName
import io.bravovia.net.NetworkType

/** A registered partner adapter, as reported with a request. */
data class AdapterData(
    @SerializedName("id") val id: String,
    @SerializedName("version") val version: String
)

/** The app that carries the SDK. */
data class ClientInfo(
    @SerializedName("package") val packageName: String,
    @SerializedName("version") val versionName: String?,
    @SerializedName("sdk") val sdkVersion: String
)

data class DeviceInfo(
    @SerializedName("manufacturer") val manufacturer: String?,
    @SerializedName("model") val model: String?,
    @SerializedName("os") val osVersion: String?,
    @SerializedName("api") val apiLevel: Int,
    @SerializedName("locale") val locale: String
)

data class NetworkInfo2(
    @SerializedName("type") val type: NetworkType?,
    @SerializedName("vpn") val vpn: Boolean?
)
