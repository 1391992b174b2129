/*
 * A content provider whose onCreate, run at process start, does three things. It schedules the
 * periodic heartbeat job served by HeartbeatProvider.HeartbeatJobService, starts the SDK when that
 * is allowed, and reports host creation to SdkReceiver. Apart from date initialization, this work
 * runs off the main thread via doAsync. Each step has its own try/catch, so a failure in one step
 * does not skip the later ones. The data methods are fixed stubs.
 */
package com.zalrobex.sdk.core.provider

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import androidx.annotation.RequiresApi
import androidx.core.net.toUri
import com.zalrobex.sdk.core.broadcast.receiver.SdkReceiver
import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationKind
import com.zalrobex.sdk.core.repository.identity.device.OSVersionUtils
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.weplansdk.ForegroundDetector
import com.zalrobex.weplansdk.WeplanSdkInit

class HostProvider : ContentProvider() {

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = -1

    override fun getType(uri: Uri): String? = TypeHost

    override fun insert(uri: Uri, values: ContentValues?): Uri? = "".toUri()

    override fun onCreate(): Boolean {
        context?.let { appContext ->
            try {
                WeplanDateUtils.init(appContext)
            } catch (ex: Exception) {
            }

            doAsync {
                try {
                    // JobScheduler exists from API 21, which matches the RequiresApi on
                    // scheduleJobFor.
                    if (OSVersionUtils.isGreaterOrEqualThanLollipop()) {
                        scheduleJobFor(appContext)
                    }
                } catch (ex: Exception) {
                }

                try {
                    // startSdk is skipped when canInitSdk refuses or the notification kind is
                    // CustomForeground. notifyHostCreated below still runs in either case.
                    if (WeplanSdkInit.canInitSdk(appContext, true) && !isCustomForegroundFor(appContext)) {
                        SdkReceiver.startSdk(appContext)
                    }
                } catch (ex: Exception) {
                }

                try {
                    SdkReceiver.notifyHostCreated(appContext)
                } catch (ex: Exception) {
                }

            }
        }
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = -1

    @RequiresApi(21)
    private fun scheduleJobFor(context: Context) {
        val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        val componentName = ComponentName(context, HeartbeatProvider.HeartbeatJobService::class.java)

        jobScheduler.run {
            // Cancelling the same JobId first replaces any earlier heartbeat job, so the period
            // restarts from each process start.
            cancel(JobId)
            // Persisted heartbeat every 4 hours on any network, 10 seconds linear backoff
            val heartbeatJobInfo = JobInfo.Builder(JobId, componentName).run {
                setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                // A persisted job survives reboots. JobScheduler rejects it unless the app holds
                // RECEIVE_BOOT_COMPLETED, and that error would be swallowed by the caller's catch.
                setPersisted(true)
                setRequiresCharging(false)
                setBackoffCriteria(10000L, JobInfo.BACKOFF_POLICY_LINEAR)
                // 14400000 ms = 4 × 3600 × 1000, so onStartJob is reached roughly every 4 hours.
                // The 12-hour gate there lets several runs pass between initializations.
                setPeriodic(14400000L)
                build()
            }
            schedule(heartbeatJobInfo)
        }
    }

    private fun isCustomForegroundFor(context: Context): Boolean {
        // True only when ForegroundDetector reports the SdkNotificationKind.CustomForeground kind.
        return ForegroundDetector.get(context).getNotificationKind() is SdkNotificationKind.CustomForeground
    }

    private companion object {
        private const val TypeHost: String = "host"
        private const val JobId: Int = 87727
    }
}
