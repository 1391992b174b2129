package com.zalrobex.weplansdk

interface WcdmaConnection {
    val source: SignalStrengthSource
    val keyA: Int
    val keyB: Int
    val bitErrorRate: Int
    val rssi: Int
    val rscp: Int
    val ecno: Int
}
