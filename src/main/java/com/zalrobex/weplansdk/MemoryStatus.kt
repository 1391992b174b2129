package com.zalrobex.weplansdk

interface MemoryStatus {
    fun available(): Long
    fun total(): Long
    fun threshold(): Long
    fun low(): Boolean
}
