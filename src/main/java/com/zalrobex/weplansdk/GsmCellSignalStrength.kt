package com.zalrobex.weplansdk

interface GsmCellSignalStrength {
    val source: SignalStrengthSource
    val bitErrorRate: Int
    val dbm: Int
    val signalStrength: Int
    val timingAdvance: Int
    fun getAsuLevel(): Int
}
