package com.zalrobex.weplansdk

interface EntryResource {
    val initiatorType: String
    val requestStart: Double
    val responseEnd: Double
    val transferSizeBytes: Long
    val encodedBodyBytes: Long
}
