/*
 * Adds the time-window queries shared by syncable tables to the basic ORMLite source: the newest
 * row by timestamp, a bounded page of rows in a timestamp range, and batch deletion by rowId.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SyncableEntity
import com.zalrobex.weplansdk.PolicyContext
import com.zalrobex.weplansdk.SyncableDataSource
import java.sql.SQLException

abstract class SyncableSdkDataOrmLiteDataSource<RAW : SyncableEntity<SNAPSHOT>, SNAPSHOT : PolicyContext>(
    context: Context,
    classType: Class<RAW>
) : SdkDataOrmLiteBasicDataSource<RAW>(
    context = context,
    typeParameterClass = classType
), SyncableDataSource {

    /**
     * Limit 1 with descending timestamp returns the latest row, and a SQLException yields null.
     */
    override fun getLast(): RAW? {
        return try {
            dao.queryBuilder()
                .limit(1L)
                .orderBy("timestamp", false)
                .query().firstOrNull()
        } catch (e: SQLException) {
            null
        }
    }

    override fun deleteData(data: List<RAW>): Int {
        val ids = data.map { it.rowId }
        return deleteBatch(ids)
    }

    /**
     * BETWEEN is inclusive at both ends. With startMillis 1000, endMillis 2000 and limit 50, up to
     * 50 rows with timestamp in [1000, 2000] come back in ascending _id order. A SQLException
     * yields an empty list.
     */
    override fun getData(startMillis: Long, endMillis: Long, limit: Long): List<RAW> {
        return try {
            dao
                .queryBuilder()
                .limit(limit)
                .orderBy("_id", true)
                .where()
                .between("timestamp", startMillis, endMillis)
                .query()
        } catch (e: SQLException) {
            listOf()
        }
    }

}
