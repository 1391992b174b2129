package com.pelmelix.m2sdk.business.repositories

import com.pelmelix.m2sdk.business.models.NDTResult
import com.pelmelix.m2sdk.database.daos.NDTDao

/**
 * Stored speed test results.
 */
class NDTRepository(private val dao: NDTDao) {
    fun save(result: NDTResult): Long = dao.insert(result)

    fun getAll(): List<NDTResult> = dao.getAll()

    fun wipe() {
        dao.deleteAll()
    }
}
