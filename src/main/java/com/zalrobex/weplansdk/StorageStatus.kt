package com.zalrobex.weplansdk

interface StorageStatus {
    val total: Long
    val free: Long
    val available: Long

    companion object {
        val instance: StorageStatus = object : StorageStatus {
            override val total: Long = 0L
            override val free: Long = 0L
            override val available: Long = 0L
        }
    }
}
