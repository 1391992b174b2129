package com.zalrobex.weplansdk

interface WebAnalysisStatus {
    val redirect: Long
    val appCache: Long
    val dns: Long
    val tcp: Long
    val request: Long
    val response: Long
    val unload: Long
    val processing: Long
    val domContentLoaded: Long
    val load: Long
}
