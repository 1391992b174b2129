package com.quabebex.client.models

import kotlinx.serialization.Serializable

/** LTE cell details, as extractLteInfo reads them; the property names are the JSON keys. */
@Serializable
data class LteDetails(
    val asuLevel: Int,
    val bands: IntArray?,
    val bandwidth: Int?,
    val ci: Int,
    val cqi: Int,
    val earfcn: Int,
    val level: Int,
    val mcc: Int?,
    val mnc: Int?,
    val pci: Int,
    val rsrp: Int,
    val rsrq: Int,
    val rssi: Int,
    val rssnr: Int,
    val tac: Int,
    val timingAdvance: Int,
)
