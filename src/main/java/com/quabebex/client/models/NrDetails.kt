package com.quabebex.client.models

import kotlinx.serialization.Serializable

/** NR (5G) cell details, as extractNrInfo reads them; the property names are the JSON keys. */
@Serializable
data class NrDetails(
    val asuLevel: Int,
    val bands: IntArray?,
    val csiCqiReport: List<Int>?,
    val csiRsrp: Int,
    val level: Int,
    val mcc: Int?,
    val mnc: Int?,
    val nci: Long,
    val nrarfcn: Int,
    val pci: Int,
    val ssRsrq: Int,
    val ssSinr: Int,
    val ssRsrp: Int,
    val tac: Int,
)
