package com.zalrobex.weplansdk

interface StorageStatus {
    val total: Long
    val free: Long
    val available: Long
}
