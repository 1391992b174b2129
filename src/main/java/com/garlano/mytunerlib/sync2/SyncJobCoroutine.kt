package com.garlano.mytunerlib.sync2

import android.app.job.JobParameters
import com.garlano.mytunerlib.startup.SessionManager
import com.garlano.mytunerlib.location.Failure
import com.garlano.mytunerlib.location.navigation.result.getOrNull
import com.garlano.mytunerlib.util.ExceptionReporter

class SyncJobCoroutine(
    private val service: SyncJobService,
    private val params: JobParameters
) {
    suspend operator fun invoke() {
        // Any exception while loading or switching modes is reported below instead of propagating.
        val outcome = kotlin.runCatching {
            val lookup = SessionManager.loader.loadConfig(service.applicationContext)
            val repository = lookup.repository
            val binding = repository.bindingComponent
            if (binding != null) {
                // Nothing runs without both a binding and resolved components.
                val components = getOrNull(binding) as PlayerComponents?
                if (components != null) {
                    val result = repository.setPlaybackMode(true)
                    if (result is Failure) {
                        repository.handleError(result.cause)
                    }
                }
            }
        }
        val error = outcome.exceptionOrNull()
        if (error != null) {
            ExceptionReporter.reportThrowable(error)
        }
        // Runs on success and failure alike; false asks the system not to reschedule the job.
        service.jobFinished(params, false)
    }
}
