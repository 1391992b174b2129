/*
 * Runs one web analysis of a URL as a JobScheduler job. schedule stores the URL and the settings
 * as JSON in the job extras. onStartJob reads them back and runs the analysis on a background
 * thread. It reports any non-null result, then calls jobFinished. Each new schedule call replaces
 * a pending job with the same fixed id. Exceptions during scheduling, starting, analysis and
 * reporting are swallowed.
 */
package com.zalrobex.sdk.core.repository.kpi.web

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import com.zalrobex.utils.async.doAsync
import com.zalrobex.weplansdk.ExtendedWebAnalysis
import com.zalrobex.weplansdk.WebAnalysisSettings
import com.zalrobex.weplansdk.WebAnalysisReporter

internal class WebAnalysisJobService : JobService() {

    /**
     * If doAnalysis throws, the exception is swallowed and the callback may never run, so
     * jobFinished may not be called either.
     */
    private fun analyzeUrl(url: String, settings: WebAnalysisSettings, callback: (ExtendedWebAnalysis?) -> Unit) {
        try {
            WebViewWebAnalysisDataSource(this@WebAnalysisJobService).doAnalysis(
                url = url,
                webAnalysisSettings = settings,
                callback = { analysis ->
                    callback(analysis)
                }
            )
        } catch (ex: Exception) {

        }
    }

    private fun reportResult(extendedWebAnalysis: ExtendedWebAnalysis) {
        try {
            WebAnalysisReporter.send(this, extendedWebAnalysis)
        } catch (ex: Exception) {

        }
    }

    /**
     * A missing URL extra reads as an empty string, which onStartJob rejects. Missing settings
     * fall back to WebAnalysisSettings.Default.
     */
    private fun readUrl(params: JobParameters) = params.extras.getString(JOB_EXTRA_URL, "")
    private fun readSettings(params: JobParameters) =
        params.extras.getString(JOB_EXTRA_WEBANALYSIS_SETTINGS)?.let { WebAnalysisSettings.fromJson(it) }
            ?: WebAnalysisSettings.Default

    /**
     * Returning true tells the system that work continues on another thread until jobFinished is
     * called. Returning false means there is nothing to run.
     */
    override fun onStartJob(params: JobParameters?): Boolean {
        try {
            if (params == null) {
                return false
            }
            val url = readUrl(params)
            val settings = readSettings(params)

            if (url.isEmpty()) {
                return false
            }

            doAsync {
                analyzeUrl(url, settings) { analysis ->
                    if (analysis != null) {
                        reportResult(analysis)
                    }
                    // jobFinished is called whether or not an analysis came back, and false asks
                    // the system not to reschedule the job.
                    jobFinished(params, false)
                }
            }
            return true
        } catch (ex: Exception) {
            return false
        }
    }

    /**
     * Returning true asks the system to reschedule the job if it is stopped before it finishes.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        return true
    }

    companion object {
        private const val JOB_ID = 3011
        private const val JOB_EXTRA_URL = "WebUrl"
        private const val JOB_EXTRA_WEBANALYSIS_SETTINGS = "WebAnalysisSettings"

        fun schedule(context: Context, url: String, webAnalysisSettings: WebAnalysisSettings) {

            try {
                val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
                // Replaces any pending analysis job
                jobScheduler.cancel(JOB_ID)
                // The job is not persisted, so a pending analysis does not survive a device
                // reboot.
                val builder = JobInfo.Builder(JOB_ID, ComponentName(context, WebAnalysisJobService::class.java))
                    .setPersisted(false)
                    .setRequiresCharging(false)
                val extras = PersistableBundle().apply {
                    putString(JOB_EXTRA_URL, url)
                    // The settings are stored as a JSON string so that fromJson can rebuild them
                    // in readSettings.
                    putString(JOB_EXTRA_WEBANALYSIS_SETTINGS, webAnalysisSettings.toJsonString())
                }
                jobScheduler.schedule(builder.setExtras(extras).build())
            } catch (ex: Exception) {
                // Ignore
            }
        }
    }
}
