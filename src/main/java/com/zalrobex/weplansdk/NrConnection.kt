package com.zalrobex.weplansdk

interface NrConnection {
    val source: SignalStrengthSource
    val csiRsrp: Int
    val csiRsrq: Int
    val csiSinr: Int
    val csiCqiTableIndex: Int
    val csiCqiReport: List<Int>
    val ssRsrp: Int
    val ssRsrq: Int
    val ssSinr: Int
    val dbm: Int
    val asuLevel: Int
    val timingAdvanceMicros: Int?
}
