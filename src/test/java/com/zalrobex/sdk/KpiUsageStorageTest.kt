package com.zalrobex.sdk

import android.app.Application
import com.zalrobex.weplansdk.SdkContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * KPI usage counters kept with OrmLite in the SDK's database.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KpiUsageStorageTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val usage = SdkContainer.get(app).getKpiUsageDataSource()

    @Test
    fun usageIsCountedPerKpiConnectionAndPeriodAndAnalyticsCatchUp() {
        val row = usage.create("ping", 1000L, 1)
        usage.addUsage(row, 2, 500L, 300L, 0L, 0L)
        usage.addUsage(usage.get("ping", 1, 1000L)!!, 1, 100L, 50L, 0L, 0L)
        usage.addUsage(usage.create("ping", 1000L, 2), 1, 10L, 10L, 0L, 0L)
        usage.addUsage(usage.create("web", 2000L, 1), 4, 40L, 40L, 0L, 0L)

        val stored = usage.get("ping", 1, 1000L)!!
        assertEquals(3, stored.eventCount)
        assertEquals(600L, stored.bytesGen)
        assertEquals(350L, stored.bytesSync)
        assertNull(usage.get("ping", 3, 1000L))
        assertEquals(2, usage.getPeriod("ping", 0L, 1000L).size)
        assertEquals(1, usage.getPeriod("ping", 2, 1000L, 1000L).size)

        // Reporting to analytics brings the analytics counters up to the totals.
        usage.updateAnalyticsUsage(stored)
        val reported = usage.get("ping", 1, 1000L)!!
        assertEquals(600L, reported.bytesAnalyticsGen)
        assertEquals(350L, reported.bytesAnalyticsSync)
        assertEquals(3, reported.eventAnalyticsCount)
        assertEquals(600L, reported.bytesGen)

        // Rows strictly before a time can be found and deleted.
        val old = usage.getDataBefore(2000L)
        assertEquals(setOf("ping"), old.map { it.kpi }.toSet())
        usage.delete(old)
        assertTrue(usage.getPeriod("ping", 0L, 5000L).isEmpty())
        assertEquals(1, usage.getPeriod("web", 0L, 5000L).size)
    }
}
