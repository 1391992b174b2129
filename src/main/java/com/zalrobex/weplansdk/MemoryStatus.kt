package com.zalrobex.weplansdk

interface MemoryStatus {
    fun available(): Long
    fun total(): Long
    fun threshold(): Long
    fun low(): Boolean

    object DEFAULT : MemoryStatus {
        override fun available(): Long = 0L
        override fun total(): Long = 0L
        override fun threshold(): Long = 0L
        override fun low(): Boolean = false
    }
}
