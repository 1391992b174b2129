package com.zalrobex.weplansdk

interface PowerInfo {
    val chargeCounter: Int
    val currentNow: Int
    val currentAverage: Int
    val capacity: Int
    val energyCounter: Long
    val batteryStatus: BatteryStatus
}
