package com.zalrobex.weplansdk

interface LteCellSignalInfo {
    val cqi: Int
    val rsrp: Int
    val rsrq: Int
}
