package com.zalrobex.weplansdk

interface SyncPolicy {
    val timeNetwork: Long
    val timeWifi: Long
    val itemLimit: Int
    val collectionLimit: Int
    val serializationMethod: SerializationMethod
    val neighbouringCellsLimit: Int
}
