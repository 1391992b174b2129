/*
 * Stores location group rows, placed in time by their timestamp_start column. save builds an
 * entity from a snapshot and subscription and persists it. getLast and getData read back by that
 * column, and deleteById and deleteData remove rows in one batch.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.SdkDataOrmLiteBasicDataSource
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.LocationGroupEntity
import com.zalrobex.weplansdk.LocationGroupDataSource
import com.zalrobex.weplansdk.LocationGroupSnapshot
import com.zalrobex.weplansdk.SdkSubscription
import java.sql.SQLException

internal class SqlLocationGroupDataSource(context: Context) : SdkDataOrmLiteBasicDataSource<LocationGroupEntity>(
    context = context,
    typeParameterClass = LocationGroupEntity::class.java
), LocationGroupDataSource {

    /**
     * A SQLException becomes an empty list, so both a failed query and an empty table return null.
     */
    override fun getLast(): LocationGroupEntity? {
        val list = try {
             dao
                .queryBuilder()
                .limit(1L)
                .orderBy("timestamp_start", false)
                .query()
        } catch (e: SQLException) {
            listOf()
        }
        return if (list.isNotEmpty()) {
            list[0]
        } else null
    }

    override fun deleteById(idList: List<Int>): Int {
        return deleteBatch(idList)
    }

    override fun deleteData(data: List<LocationGroupEntity>): Int {
        val ids = data.map(LocationGroupEntity::id)
        return deleteBatch(ids)
    }

    /**
     * Returns up to limit rows whose timestamp_start lies inclusively between startMillis and
     * endMillis, in ascending _id order.
     */
    override fun getData(startMillis: Long, endMillis: Long, limit: Long): List<LocationGroupEntity> {
        return try {
            dao
                .queryBuilder()
                .limit(limit)
                .orderBy("_id", true)
                .where()
                .between("timestamp_start", startMillis, endMillis)
                .query()
        } catch (e: SQLException) {
            listOf()
        }
    }

    /**
     * The entity is filled through its invoke call with the subscription id and snapshot before
     * saveRaw writes it.
     */
    override fun save(locationGroup: LocationGroupSnapshot, sdkSubscription: SdkSubscription) {
        saveRaw(LocationGroupEntity().invoke(sdkSubscription.subscriptionId, locationGroup))
    }
}
