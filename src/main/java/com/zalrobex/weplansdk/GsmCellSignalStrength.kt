package com.zalrobex.weplansdk

interface GsmCellSignalStrength {
    val source: SignalStrengthSource
    val bitErrorRate: Int get()
    val dbm: Int get()
    val signalStrength: Int get()
    val timingAdvance: Int get()
    fun getAsuLevel(): Int
}
