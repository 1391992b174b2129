package com.quabebex.client.models

import kotlinx.serialization.Serializable

/** WCDMA cell details, as extractWcdmaInfo reads them; the property names are the JSON keys. */
@Serializable
data class WcdmaDetails(
    val asuLevel: Int,
    val cid: Int,
    val ecno: Int?,
    val lac: Int,
    val level: Int,
    val mcc: Int,
    val mnc: Int,
    val psc: Int,
    val rssi: Int,
    val uarfcn: Int,
)
