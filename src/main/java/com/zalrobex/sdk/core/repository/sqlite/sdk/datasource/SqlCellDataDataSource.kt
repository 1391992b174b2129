/*
 * Stores cell data aggregated by timestamp and granularity. createCellData builds an unsaved
 * entity from a cell snapshot, and getCellData finds the row for the same subscription,
 * aggregation timestamp, granularity and snapshot key. update writes through saveRaw, and the
 * remaining methods serve paging by range and deletion by id.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.SdkDataOrmLiteBasicDataSource
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.CellDataEntity
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.CellDataDataSource
import com.zalrobex.weplansdk.CellSnapshot
import com.zalrobex.weplansdk.SdkSubscription
import java.sql.SQLException

internal class SqlCellDataDataSource(context: Context) : SdkDataOrmLiteBasicDataSource<CellDataEntity>(
    context = context,
    typeParameterClass = CellDataEntity::class.java
), CellDataDataSource {

    /**
     * Aggregation info is set first, then common and snapshot-specific data, and this method does
     * not save the entity.
     */
    override fun createCellData(cellSnapshot: CellSnapshot, dateTime: WeplanDate, granularity: Int, sdkSubscription: SdkSubscription): CellDataEntity {
        return CellDataEntity().also {
            it.setAggregationInfo(dateTime, granularity)
            it.setCommonInfo(sdkSubscription.subscriptionId, cellSnapshot)
            it.setCustomData(cellSnapshot)
        }
    }

    override fun getCellData(
        timestamp: Long,
        granularity: Int,
        cellSnapshot: CellSnapshot,
        sdkSubscription: SdkSubscription
    ): CellDataEntity? {
        // The sdk_version filter is the fixed literal 398, so rows stored with any other
        // sdk_version value are never matched here. A SQLException gives null.
        return try {
            dao.queryBuilder()
                .where()
                .eq("subscription_id", sdkSubscription.subscriptionId)
                .and()
                .eq("sdk_version", 398)
                .and()
                .eq("aggregation_timestamp", timestamp)
                .and()
                .eq("granularity", granularity)
                .and()
                .eq("key", cellSnapshot.getKey())
                .queryForFirst()
        } catch (e: SQLException) {
            null
        }
    }
    
    /**
     * Explicitly uses the CellDataDataSource default implementation of getLast instead of any
     * inherited from the base class.
     */
    override fun getLast(): CellDataEntity? =
        super<CellDataDataSource>.getLast()

    override fun update(cellData: CellDataEntity) {
        saveRaw(cellData)
    }

    override fun deleteData(data: List<CellDataEntity>): Int {
        val ids = data.map(CellDataEntity::id)
        return deleteBatch(ids)
    }

    /**
     * The range filter is on aggregation_timestamp rather than a timestamp column. BETWEEN is
     * inclusive, and results come in ascending _id order.
     */
    override fun getData(startMillis: Long, endMillis: Long, limit: Long): List<CellDataEntity> {
        return try {
            dao
                .queryBuilder()
                .limit(limit)
                .orderBy("_id", true)
                .where()
                .between("aggregation_timestamp", startMillis, endMillis)
                .query()
        } catch (e: SQLException) {
            listOf()
        }
    }
}
