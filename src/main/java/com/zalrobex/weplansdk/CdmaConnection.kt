package com.zalrobex.weplansdk

interface CdmaConnection {
    val source: SignalStrengthSource
    val cdmadbm: Int
    val cdmaEcio: Int
    val cdmaLevel: Int
    val evdoDbm: Int
    val evdoEcio: Int
    val evdoLevel: Int
    val evdoSnr: Int
    val signalFirst: Int
    val signalSecond: Int
}
