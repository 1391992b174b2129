/*
 * Passes the request and its priority to the PlaybackRepository held in the config's prefs and
 * returns the result of buildPreviousRadioRecord.
 */
package com.garlano.mytunerlib.polling

import com.garlano.mytunerlib.alarmsync.PlaybackRepository
import com.garlano.mytunerlib.request.RequestPriority
import com.garlano.mytunerlib.request.RequestType

class FetchSuspend(
    private val source: LocationConfig,
    private val request: RequestType,
    private val options: RequestPriority,
) {
    /**
     * The cast throws unless prefs is a PlaybackRepository.
     */
    suspend fun run() =
        (source.prefs as PlaybackRepository).buildPreviousRadioRecord(
            request,
            options,
        )
}
