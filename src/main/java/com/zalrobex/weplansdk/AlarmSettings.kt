package com.zalrobex.weplansdk

interface AlarmSettings {
    val intervalMinutes: Int
    val intervalType: AlarmIntervalType
    val syncFirstDelayMillis: Long
    val syncDefaultDelayMillis: Long
    val syncDeadlineMillis: Long

    object Default : AlarmSettings {
        override val intervalMinutes: Int = 0
        override val intervalType: AlarmIntervalType = AlarmIntervalType.Default
        override val syncFirstDelayMillis: Long = 0L
        override val syncDefaultDelayMillis: Long = 0L
        override val syncDeadlineMillis: Long = 0L
    }
}
