package com.zalrobex.sdk

import android.Manifest
import android.app.Application
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Context
import com.zalrobex.sdk.core.provider.HeartbeatProvider
import com.zalrobex.sdk.core.provider.HostProvider
import com.zalrobex.weplansdk.SdkContainer
import com.zalrobex.weplansdk.SdkService
import com.zalrobex.weplansdk.WeplanSdkInit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The SDK's process bootstrap: the host provider schedules the heartbeat job and starts the SDK when
 * it is enabled; the heartbeat job brings it up at most once every 12 hours.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SdkBootstrapTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun sdkStarts() = generateSequence { shadowOf(app).nextStartedService }
        .count { it.component?.className == SdkService::class.java.name }

    private fun enableSdk() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        SdkContainer.get(app).getPreferencesRepository().saveBooleanPreference("sdk_enabled", true)
    }

    @Test
    fun theHostProviderSchedulesThePersistedHeartbeatAndStartsAnEnabledSdk() {
        enableSdk()
        Robolectric.setupContentProvider(HostProvider::class.java)
        val scheduler = app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        waitFor { scheduler.allPendingJobs.isNotEmpty() }

        val job = scheduler.allPendingJobs.single()
        assertEquals(HeartbeatProvider.HeartbeatJobService::class.java.name, job.service.className)
        assertEquals(14400000L, job.intervalMillis)
        assertTrue(job.isPersisted)
        var started = 0
        waitFor { started += sdkStarts(); started > 0 }
        assertEquals(1, started)
    }

    @Test
    fun theHeartbeatJobStartsTheSdkAtMostOnceEvery12Hours() {
        enableSdk()
        assertTrue(WeplanSdkInit.canInitSdk(app))
        val service = Robolectric.setupService(HeartbeatProvider.HeartbeatJobService::class.java)
        val params = JobParameters(null, "", 87727, android.os.PersistableBundle(), android.os.Bundle(), null, 0, false, false, false, null, null, null)
        assertTrue(service.onStartJob(params))
        var started = 0
        waitFor { started += sdkStarts(); started > 0 }
        assertEquals(1, started)
        val stamp = SdkContainer.get(app).getPreferencesRepository().getLongPreference("heartbeat_last_timestamp", 0L)
        assertNotEquals(0L, stamp)

        assertTrue(service.onStartJob(params))
        Thread.sleep(500)
        ShadowLooper.idleMainLooper()
        assertEquals(0, sdkStarts())
        assertEquals(stamp, SdkContainer.get(app).getPreferencesRepository().getLongPreference("heartbeat_last_timestamp", 0L))
    }
}
