package com.zalrobex.sdk.core.repository.sqlite.sdk

import android.content.Context
import com.j256.ormlite.dao.Dao
import com.zalrobex.sdk.core.database.sdk.SdkDatabaseHelper
import java.sql.SQLException

/**
 * OrmLite access to one table of the SDK database, keyed by an Int id column "_id".
 */
abstract class SdkDataOrmLiteBasicDataSource<T>(
    context: Context,
    private val typeParameterClass: Class<T>
) {

    private val helper = SdkDatabaseHelper.getInstance(context)

    private val daoLazy: Lazy<Dao<T, Int>> = lazy {
        helper.ensureTable(typeParameterClass)
        helper.getDao<Dao<T, Int>, T>(typeParameterClass)
    }

    protected val dao: Dao<T, Int>
        @JvmName("dao") get() = daoLazy.value

    fun getDao(): Dao<T, Int> = daoLazy.value

    /** Inserts or updates the row; a failed write is dropped. */
    fun saveRaw(data: T) {
        try {
            dao.createOrUpdate(data)
        } catch (e: SQLException) {
        }
    }

    /** Deletes the rows with these ids; returns how many went, 0 on failure. */
    fun deleteBatch(ids: List<Int>): Int {
        if (ids.isEmpty()) return 0
        return try {
            dao.deleteIds(ids)
        } catch (e: SQLException) {
            0
        }
    }

    /** The row with the lowest id, or null. */
    fun getFirst(): T? {
        return try {
            dao.queryBuilder().orderBy("_id", true).queryForFirst()
        } catch (e: SQLException) {
            null
        }
    }
}
