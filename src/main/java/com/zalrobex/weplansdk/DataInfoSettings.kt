package com.zalrobex.weplansdk

interface DataInfoSettings {
    fun shouldDeleteOld(): Boolean
    fun getValidDays(): Int
    fun isForegroundUsageAllowed(): Boolean
}
