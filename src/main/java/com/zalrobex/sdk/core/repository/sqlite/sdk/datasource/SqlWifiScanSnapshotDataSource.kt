/*
 * Persists Wi-Fi scan snapshots tagged with a subscription id and reads them back by time window
 * or by newest timestamp. Deletions go through deleteBatch by row id. Query errors become empty or
 * null results instead of exceptions.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.SdkDataOrmLiteBasicDataSource
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.ScanWifiSnapshotEntity
import com.zalrobex.weplansdk.SdkSubscription
import com.zalrobex.weplansdk.WifiScanSnapshot
import com.zalrobex.weplansdk.WifiScanSnapshotRepository
import java.sql.SQLException

class SqlWifiScanSnapshotDataSource(context: Context) :
    SdkDataOrmLiteBasicDataSource<ScanWifiSnapshotEntity>(context, ScanWifiSnapshotEntity::class.java),
    WifiScanSnapshotRepository {

    override fun deleteById(idList: List<Int>): Int {
        return deleteBatch(idList)
    }

    override fun deleteData(data: List<ScanWifiSnapshotEntity>): Int {
        // Only the entities' ids are passed on, so their other fields play no part in the delete.
        return deleteBatch(data.map { it.id })
    }

    override fun getData(startMillis: Long, endMillis: Long, limit: Long): List<ScanWifiSnapshotEntity> {
        return try {
            // BETWEEN includes both bounds; rows are ordered by ascending _id before the limit
            // applies, e.g. limit 100 over 250 matches gives the 100 lowest ids.
            getDao().queryBuilder().limit(limit).orderBy("_id", true).where().between("timestamp", startMillis, endMillis).query()
        } catch (e: SQLException) {
            emptyList()
        }
    }

    override fun save(scanWifiSnapshot: WifiScanSnapshot, sdkSubscription: SdkSubscription) {
        // The snapshot is stored together with the subscription id it was taken under.
        ScanWifiSnapshotEntity().invoke(sdkSubscription.subscriptionId, scanWifiSnapshot)
            .apply {
                saveRaw(this)
            }
    }

    override fun getLast(): ScanWifiSnapshotEntity? {
        return try {
            // Descending timestamp with limit 1 yields the newest snapshot; an empty table or a
            // query error yields null.
            getDao().queryBuilder().limit(1L).orderBy("timestamp", false).query()
        } catch (e: SQLException) {
            listOf<ScanWifiSnapshotEntity>()
        }.let {
            if (it.isNotEmpty()) it[0] else null
        }
    }
}
