package com.pelmelix.m2sdk.business.repositories

import com.pelmelix.m2sdk.business.models.MNSI
import com.pelmelix.m2sdk.database.daos.MNSIDao

/**
 * Stored cell records (MNSI).
 */
class MNSIRepository(private val dao: MNSIDao) {
    fun save(record: MNSI): Long = dao.insert(record)

    fun getAll(): List<MNSI> = dao.getAll()

    fun count(): Int = dao.count()

    fun wipe() {
        dao.deleteAll()
    }
}
