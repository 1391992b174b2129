package com.zalrobex.weplansdk

interface LteConnection {
    val source: SignalStrengthSource
    fun rsrp(): Int
    fun rssi(): Int
    fun signalStrength(): Int
    fun dbm(): Int
    fun rsrq(): Int
    fun timingAdvance(): Int
    fun cqi(): Int
    fun asu(): Int
    fun cqiTableIndex(): Int
    fun rssnr(): Int
}
