/*
 * Fetches a station's radio metadata on the IO dispatcher and pairs it with a UK date taken before
 * the request; a skipped or failed request yields a null response instead of throwing, so polling
 * callers keep going.
 */
package com.garlano.ituner.media.service2.dependencies.metadata

import com.garlano.ituner.utils.AppUtils
import com.garlano.mytuner.dataprovider.api.APIResponse
import com.garlano.mytuner.dataprovider.api.MetadataApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import timber.log.Timber

object MetadataFetcher {

    suspend fun fetchMetadata(
        stationId: Long,
        streamUrl: String,
        apiToken: String
    ): TimestampedMetadata = withContext(Dispatchers.IO) {
        val date = AppUtils.getCurrentDateUk()
        if (streamUrl.isBlank()) {
            // A blank stream URL skips the network call entirely.
            return@withContext TimestampedMetadata(null, date)
        }

        var response: APIResponse.RadioMetadata? = null
        try {
            val apiInterface = MetadataApi.instance
            // Unix time in whole seconds, e.g. 12345 ms becomes 12.
            val timestamp = System.currentTimeMillis() / 1000
            response = apiInterface.fetchRadioMetadata(apiToken, stationId, timestamp, streamUrl)
        } catch (t: Throwable) {
            Timber.e(t, "Unable to execute API request")
        }

        TimestampedMetadata(response, date)
    }

    fun metadataFlow(
        stationId: Long,
        streamUrl: String,
        apiToken: String
    ): Flow<TimestampedMetadata> = flow {
        // Cold and single-shot: every collection runs a fresh request.
        emit(fetchMetadata(stationId, streamUrl, apiToken))
    }.flowOn(Dispatchers.IO)
}
