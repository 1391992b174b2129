/*
 * Keeps per-KPI usage counters keyed by kpi, connection type and timestamp. create builds an
 * unsaved entity, and get and the getPeriod overloads read existing rows. addUsage and
 * updateAnalyticsUsage change counters through addConsumption and then persist with saveRaw, while
 * getDataBefore and delete find and remove old rows.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.SdkDataOrmLiteBasicDataSource
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.KpiUsageEntity
import com.zalrobex.weplansdk.KpiUsageDataSource

class OrmLiteKpiUsageDataSource(context: Context) : SdkDataOrmLiteBasicDataSource<KpiUsageEntity>(
    context = context,
    typeParameterClass = KpiUsageEntity::class.java
), KpiUsageDataSource {

    /**
     * Forwards the caller's counters to addConsumption with 0 as the last argument, then saves the
     * entity, so a row made by create is persisted here.
     */
    override fun addUsage(
        data: KpiUsageEntity,
        eventCount: Int,
        bytesGen: Long,
        bytesSync: Long,
        bytesAnalyticsGen: Long,
        bytesAnalyticsSync: Long
    ) {
        data.addConsumption(
            eventCount,
            bytesGen,
            bytesSync,
            bytesAnalyticsGen,
            bytesAnalyticsSync,
            0
        )
        saveRaw(data)
    }

    /**
     * Only initialises the entity, and this method writes nothing to the table.
     */
    override fun create(kpiKey: String, timestamp: Long, connectionType: Int): KpiUsageEntity {
        return KpiUsageEntity().also {
            it.initData(kpiKey, timestamp, connectionType)
        }
    }

    /**
     * All three fields must match exactly, so a timestamp off by one millisecond finds no row. Any
     * failure returns null.
     */
    override fun get(kpiKey: String, connectionType: Int, timestamp: Long): KpiUsageEntity? {
        return try {
            dao.queryBuilder()
                .where()
                .eq("kpi", kpiKey)
                .and()
                .eq("connection", connectionType)
                .and()
                .eq("timestamp", timestamp)
                .queryForFirst()
        } catch (e: Exception) {
            null
        }
    }

    override fun getPeriod(
        kpiKey: String,
        connectionType: Int,
        timestampStart: Long,
        timestampEnd: Long
    ): List<KpiUsageEntity> {
        return try {
            dao.queryBuilder()
                .where()
                .eq("kpi", kpiKey)
                .and()
                .eq("connection", connectionType)
                .and()
                .between("timestamp", timestampStart, timestampEnd)
                .query()
        } catch (e: Exception) {
            listOf()
        }
    }

    /**
     * Passes zero for the first three arguments and, for the rest, the gap between each total and
     * its analytics counterpart. For example, with bytesGen 500 and bytesAnalyticsGen 300 the
     * fourth argument is 200.
     */
    override fun updateAnalyticsUsage(data: KpiUsageEntity) {
        data.addConsumption(
            0,
            0L,
            0L,
            data.bytesGen - data.bytesAnalyticsGen,
            data.bytesSync - data.bytesAnalyticsSync,
            data.eventCount - data.eventAnalyticsCount
        )
        saveRaw(data)
    }

    /**
     * Unlike the overload above, this one ignores connection type and returns rows of every
     * connection within the inclusive timestamp range.
     */
    override fun getPeriod(
        kpiKey: String,
        timestampStart: Long,
        timestampEnd: Long
    ): List<KpiUsageEntity> {
        return try {
            dao.queryBuilder()
                .where()
                .eq("kpi", kpiKey)
                .and()
                .between("timestamp", timestampStart, timestampEnd)
                .query()
        } catch (e: Exception) {
            listOf()
        }
    }

    override fun delete(dataList: List<KpiUsageEntity>) {
        deleteBatch(dataList.map { it.id })
    }

    /**
     * lt means strictly less than, so a row stamped exactly at timestamp is left out.
     */
    override fun getDataBefore(timestamp: Long): List<KpiUsageEntity> {
        return try {
            dao.queryBuilder().where().lt("timestamp", timestamp).query()
        } catch (e: Exception) {
            listOf()
        }
    }
}
