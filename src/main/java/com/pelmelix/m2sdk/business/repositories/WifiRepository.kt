package com.pelmelix.m2sdk.business.repositories

import com.pelmelix.m2sdk.business.models.WifiUsage
import com.pelmelix.m2sdk.database.daos.WifiDao

/**
 * Stored Wi-Fi and mobile data usage samples.
 */
class WifiRepository(private val dao: WifiDao) {
    fun save(record: WifiUsage): Long = dao.insert(record)

    fun getAll(): List<WifiUsage> = dao.getAll()

    fun count(): Int = dao.count()

    fun wipe() {
        dao.deleteAll()
    }
}
