package com.zalrobex.weplansdk

interface WebAnalysisSettings {
    val loadWaitMillis: Long
    val maxWaitMillis: Long
    fun toJsonString(): String

    object Default : WebAnalysisSettings {
        override val loadWaitMillis: Long = 0L
        override val maxWaitMillis: Long = 0L
        override fun toJsonString(): String = ""
    }
}
