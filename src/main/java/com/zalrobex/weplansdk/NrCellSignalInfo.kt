package com.zalrobex.weplansdk

interface NrCellSignalInfo {
    val ssRsrp: Int
    val ssRsrq: Int
    val ssSinr: Int
    val csiRsrp: Int
    val timingAdvance: Int
}
