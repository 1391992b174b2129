package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.repository.sqlite.sdk.model.KpiUsageEntity

interface KpiUsageDataSource {
    fun addUsage(data: KpiUsageEntity, eventCount: Int, bytesGen: Long, bytesSync: Long, bytesAnalyticsGen: Long, bytesAnalyticsSync: Long)
    fun create(kpiKey: String, timestamp: Long, connectionType: Int): KpiUsageEntity
    fun get(kpiKey: String, connectionType: Int, timestamp: Long): KpiUsageEntity?
    fun getPeriod(kpiKey: String, connectionType: Int, timestampStart: Long, timestampEnd: Long): List<KpiUsageEntity>
    fun updateAnalyticsUsage(data: KpiUsageEntity)
    fun getPeriod(kpiKey: String, timestampStart: Long, timestampEnd: Long): List<KpiUsageEntity>
    fun delete(dataList: List<KpiUsageEntity>)
    fun getDataBefore(timestamp: Long): List<KpiUsageEntity>
}
