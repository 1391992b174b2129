/*
 * Reads and writes one opinion score entity class through an ORMLite DAO made once at construction
 * from the helper. Both lookups return the first matching row or null, and any exception in
 * lookups or writes is swallowed.
 */
package com.zalrobex.sdk.core.repository.sqlite.score.datasource

import com.zalrobex.weplansdk.OpinionScoreEntity
import com.zalrobex.weplansdk.OpinionScoreSource
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.dao.RuntimeExceptionDao

internal abstract class DefaultOpinionScoreDataSource<RAW : OpinionScoreEntity>(
    private val type: Class<RAW>,
    private val helper: OrmLiteSqliteOpenHelper
) : OpinionScoreSource {

    private val dao: RuntimeExceptionDao<RAW, Int> = helper.getRuntimeExceptionDao(type)

    fun getTypeParameterClass(): Class<RAW> {
        return type
    }

    override fun getByHostId(hostId: String): RAW? {
        return try {
            // If several rows share this host test id, only the first one the query returns comes
            // back.
            dao.queryBuilder().where()
                .eq("hostTestId", hostId)
                .queryForFirst()
        } catch (e: Exception) {
            null
        }
    }

    companion object {}
    fun getDao(): RuntimeExceptionDao<RAW, Int> {
        return dao
    }

    fun getLast(): RAW? {
        return try {
            // Sorting "_id" descending makes the first row the one with the highest id, and an
            // empty table gives null.
            dao.queryBuilder()
                .orderBy("_id", false)
                .queryForFirst()
        } catch (e: Exception) {
            null
        }
    }

    override fun update(score: RAW) {
        try {
            dao.createOrUpdate(score)
        } catch (e: Exception) {
        }
    }

}
