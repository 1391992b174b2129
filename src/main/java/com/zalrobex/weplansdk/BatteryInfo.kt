package com.zalrobex.weplansdk

interface BatteryInfo {
    val status: BatteryStatus
    val temperatureRaw: Int
    val percentage: Float
    val health: BatteryHealth
    val pluggedStatus: PluggedStatus
    val chargeRate: Double?
}
