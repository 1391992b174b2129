/*
 * Writes volume changes to the volume history table, working on the default dispatcher. fadeTo
 * cancels any save job left from an earlier call. If a change is still pending, fadeTo keeps that
 * change's start values and replaces only its end volume. The launched job then clears the pending
 * change and writes it, and any failure goes to the crash reporter.
 */
package com.garlano.ituner.usecases.volume

import com.garlano.ituner.media.service2.dependencies.crashreporter.CrashReporter
import com.garlano.ituner.BaseApplication
import com.garlano.mytuner.dataprovider.db.objects.VolumeHistory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VolumeController(
    private val crashReporter: CrashReporter,
) {
    private var fadeJob: Job? = null
    private var currentChange: VolumeChange? = null

    suspend fun fadeTo(volume: Float) {
        withContext(Dispatchers.Default) {
            fadeJob?.cancel("Callback invoked")
            val currentChange = currentChange
            val nextChange = if (currentChange != null) {
                currentChange.copy(endVolume = volume)
            } else {
                VolumeChange.forVolume(volume)
            }
            this@VolumeController.currentChange = nextChange

            // The job is a child of the withContext scope, so fadeTo returns only after the job
            // finishes or is cancelled.
            fadeJob = launch {
                // If a later call has already cancelled this job, it stops here, and the
                // superseded change is neither cleared nor written.
                ensureActive()
                // Clearing this first means the next call starts a fresh change through forVolume.
                this@VolumeController.currentChange = null
                saveToDatabase(nextChange)
            }
        }
    }

    private fun saveToDatabase(volumeChange: VolumeChange) {
        try {
            VolumeHistory.insertVolume(
                BaseApplication.get.database,
                volumeChange.startDate,
                volumeChange.startVolume,
                volumeChange.endVolume
            )
        } catch (e: Throwable) {
            // Failures are reported instead of rethrown, so a database error never propagates out
            // of fadeTo.
            crashReporter.recordException(e)
        }
    }
}
