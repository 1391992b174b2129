package com.quabebex.client.models

import kotlinx.serialization.Serializable

/** GSM cell details, as extractGsmInfo reads them; the property names are the JSON keys. */
@Serializable
data class GsmDetails(
    val arfcn: Int,
    val asuLevel: Int,
    val cid: Int,
    val lac: Int,
    val level: Int,
    val mcc: Int,
    val mnc: Int,
    val rssi: Int,
    val timingAdvance: Int,
)
