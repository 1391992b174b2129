package com.zalrobex.weplansdk

interface PingParams {
    val count: Int
    val interval: Double
    val packetSize: Int
}
