package com.pelmelix.m2sdk.business.repositories

import com.pelmelix.m2sdk.business.models.MNSI
import com.pelmelix.m2sdk.database.daos.NoSignalMNSIDao

/**
 * Stored records taken while the device had no signal.
 */
class NoSignalMNSIRepository(private val dao: NoSignalMNSIDao) {
    fun save(record: MNSI): Long = dao.insert(record)

    fun getAll(): List<MNSI> = dao.getAll()

    fun count(): Int = dao.count()

    fun wipe() {
        dao.deleteAll()
    }
}
