package com.zalrobex.weplansdk

interface WebAnalysisSettings {
    val loadWaitMillis: Long
    val maxWaitMillis: Long
    fun toJsonString(): String
}
