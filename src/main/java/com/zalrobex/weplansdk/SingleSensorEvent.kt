package com.zalrobex.weplansdk

interface SingleSensorEvent {
    val accuracy: Int
    val timestamp: Long
    val values: FloatArray
}
