package com.zalrobex.weplansdk

interface WcdmaCellSignalInfo {
    val dbm: Int
    val rssi: Int
}
