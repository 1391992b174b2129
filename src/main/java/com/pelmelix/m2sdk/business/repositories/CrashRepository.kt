package com.pelmelix.m2sdk.business.repositories

import com.pelmelix.m2sdk.business.models.CrashRecord
import com.pelmelix.m2sdk.database.daos.CrashDao

/**
 * Stored crashes of the SDK's threads.
 */
class CrashRepository(private val crashDao: CrashDao) {
    fun save(record: CrashRecord): Long = crashDao.insert(record)

    fun getAll(): List<CrashRecord> = crashDao.getAll()

    fun wipe() {
        crashDao.deleteAll()
    }
}
