package com.zalrobex.weplansdk

interface AlarmSettings {
    val intervalMinutes: Int
    val intervalType: AlarmIntervalType
    val syncFirstDelayMillis: Long
    val syncDefaultDelayMillis: Long
    val syncDeadlineMillis: Long
}
