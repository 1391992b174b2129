/*
 * Hosts a JobService that, each time the heartbeat job runs, initializes the SDK at most once per
 * 12 hours. It also hosts a content provider whose creation sets up Firebase with performance
 * collection off, starts the SDK and initializes date utilities. The 12-hour gate is a timestamp
 * in the SDK preferences repository. That timestamp is written before initialization is attempted,
 * so an attempt counts even if init fails. Every path through the job ends with jobFinished on the
 * UI thread, and the provider's data methods are inert stubs.
 */
package com.zalrobex.sdk.core.provider

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import androidx.core.net.toUri
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.weplansdk.SdkContainer
import com.zalrobex.weplansdk.SdkInitializer
import com.zalrobex.weplansdk.SdkMode
import com.zalrobex.weplansdk.SdkStarter
import com.google.firebase.FirebaseApp
import com.google.firebase.perf.FirebasePerformance

class HeartbeatProvider: ContentProvider() {

    class HeartbeatJobService: JobService() {

        override fun onStartJob(params: JobParameters): Boolean {

            // onStartJob returns true at once, so the system keeps the job running until
            // jobFinished is called from this background block.
            doAsync {
                // The SDK is initialized from here at most once every 12 hours
                var shouldInitThis = false
                try {
                    val repository = SdkContainer.get(applicationContext).getPreferencesRepository()
                    // With nothing stored, the default of 0 is the epoch, so the first run always
                    // passes the check. A value stored at 08:00 blocks initialization until after
                    // 20:00.
                    val lastTimeInit = WeplanDate(repository.getLongPreference(LastHeartbeatAttempt, 0L))
                    if (lastTimeInit.plusHours(12).isBeforeNow()) {
                        // The timestamp is saved before init, so a failure during init still
                        // consumes the 12-hour window.
                        repository.saveLongPreference(LastHeartbeatAttempt, WeplanDateUtils.nowMillis())
                        shouldInitThis = true
                    }
                } catch (ex: Exception) {
                }

                // If reading or writing preferences threw, shouldInitThis stays false and the job
                // just finishes without initializing.
                if(shouldInitThis) {
                    try {
                        SdkInitializer.init(applicationContext)
                        // On success, completion is signalled only from this callback.
                        // needsReschedule is false because the periodic schedule brings the job
                        // back anyway.
                        SdkInitializer.initWithCallback(applicationContext) {
                            uiThread {
                                jobFinished(params, false)
                            }
                        }
                    } catch (ex: Exception) {
                        uiThread {
                            jobFinished(params, false)
                        }
                    }
                } else {
                    try {
                        uiThread {
                            jobFinished(params, false)
                        }
                    } catch (ex: Exception) {
                        uiThread {
                            jobFinished(params, false)
                        }
                    }
                }
            }

            return true
        }

        /**
         * Returning false tells the system not to retry this run if it is stopped early.
         */
        override fun onStopJob(p0: JobParameters?): Boolean = false

        companion object {
            private const val LastHeartbeatAttempt: String = "heartbeat_last_timestamp"
        }

    }

    /**
     * Content providers are created before Application.onCreate. Firebase errors are swallowed
     * here, so SdkStarter.start still runs.
     */
    override fun onCreate(): Boolean {
        context?.let {

            try {
                FirebaseApp.initializeApp(it, SdkMode.current().getFirebaseOptions(it))

                FirebasePerformance.getInstance().setPerformanceCollectionEnabled(false)
            } catch (ex: Exception) {}

            SdkStarter.start(it)

            try {
                WeplanDateUtils.init(it)
            } catch (ex: Exception) {
            }
        }
        // Returns true even when context is null, so the provider is always reported as loaded.
        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? = "".toUri()

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = -1

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = TypeHeartbeat

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = -1

    private companion object {
        private const val TypeHeartbeat: String = "heartbeat"
    }

}
