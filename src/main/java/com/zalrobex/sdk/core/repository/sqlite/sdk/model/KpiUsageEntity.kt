package com.zalrobex.sdk.core.repository.sqlite.sdk.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * Usage counters of one KPI for one connection type in one aggregation period: events and bytes
 * generated and synced, in total and as already reported to analytics.
 */
@DatabaseTable(tableName = "kpi_usage")
class KpiUsageEntity {

    @DatabaseField(columnName = "_id", generatedId = true)
    var id: Int = 0
        private set

    @DatabaseField(columnName = "kpi")
    var kpi: String = ""
        private set

    @DatabaseField(columnName = "timestamp")
    var timestamp: Long = 0L
        private set

    @DatabaseField(columnName = "connection")
    var connection: Int = 0
        private set

    @DatabaseField(columnName = "event_count")
    var eventCount: Int = 0
        private set

    @DatabaseField(columnName = "bytes_gen")
    var bytesGen: Long = 0L
        private set

    @DatabaseField(columnName = "bytes_sync")
    var bytesSync: Long = 0L
        private set

    @DatabaseField(columnName = "bytes_analytics_gen")
    var bytesAnalyticsGen: Long = 0L
        private set

    @DatabaseField(columnName = "bytes_analytics_sync")
    var bytesAnalyticsSync: Long = 0L
        private set

    @DatabaseField(columnName = "event_analytics_count")
    var eventAnalyticsCount: Int = 0
        private set

    fun initData(kpi: String, timestamp: Long, connection: Int) {
        this.kpi = kpi
        this.timestamp = timestamp
        this.connection = connection
    }

    /** Adds each delta to its counter. */
    fun addConsumption(
        eventCount: Int,
        bytesGen: Long,
        bytesSync: Long,
        bytesAnalyticsGen: Long,
        bytesAnalyticsSync: Long,
        eventAnalyticsCount: Int
    ) {
        this.eventCount += eventCount
        this.bytesGen += bytesGen
        this.bytesSync += bytesSync
        this.bytesAnalyticsGen += bytesAnalyticsGen
        this.bytesAnalyticsSync += bytesAnalyticsSync
        this.eventAnalyticsCount += eventAnalyticsCount
    }
}
