package com.pelmelix.m2sdk.features.badsignals

import com.pelmelix.m2sdk.business.models.MNSI
import com.pelmelix.m2sdk.database.daos.BadSignalsDao

/**
 * Stored cell records whose signal was too weak to be usable.
 */
class BadSignalsRepository(private val dao: BadSignalsDao) {
    fun save(record: MNSI): Long = dao.insert(record)

    fun getAll(): List<MNSI> = dao.getAll()

    fun wipe() {
        dao.deleteAll()
    }
}
