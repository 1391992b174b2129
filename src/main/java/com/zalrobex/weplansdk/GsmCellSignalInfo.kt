package com.zalrobex.weplansdk

interface GsmCellSignalInfo {
    val rssi: Int
}
