package com.garlano.ituner.media.service2.dependencies.metadata

import com.garlano.ituner.media.player.MediaPlayer2
import com.garlano.ituner.utils.AppUtils
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.retry

object MetadataRepository {

    fun metadataFlow(
        player: MediaPlayer2,
        stationId: Long,
        station: String,
        streamUrl: String,
        apiToken: String
    ): Flow<MetadataResult> {

        // 1. Polling Flow
        val pollingFlow = pollFlow(
            source = MetadataFetcher.metadataFlow(stationId, streamUrl, apiToken),
            periodSeconds = 15L
        ) { response ->
            // Keep polling while there is no metadata or it is not flagged by noMetadataAvailable
            response.metadata?.noMetadataAvailable != true
        }

        // 2. Retry and Mapping flow
        val retryAndMappingFlow = pollingFlow
            .map { mapResponseToResult(it, station) }
            .distinctUntilChanged()
            .retryOnError(retries = 2, delaySeconds = 15L)

        // 3. Player Fallback flow
        val playerFallbackFlow = PlayerMetadataSource.nowPlayingFlow(player, station)

        // 4. Continue with the player's metadata once the API flow ends, and map errors to an error result
        return retryAndMappingFlow
            .onCompletion {
                // An emit here rethrows the upstream failure, so the player fallback follows only
                // polling that ended normally (a response flagged noMetadataAvailable); failures left
                // after retries reach the catch below instead.
                emitAll(playerFallbackFlow)
            }
            .catch {
                // This also catches failures from the player fallback, emits one error result and
                // then completes.
                emit(MetadataResult.createFallback(station, AppUtils.getCurrentDateUk(), "MASTER_ERROR"))
            }
    }

    private fun mapResponseToResult(response: TimestampedMetadata, station: String): MetadataResult {
        val meta = response.metadata ?: return MetadataResult.createFallback(
            station = station,
            fetchedAt = response.timestamp,
            provider = "MASTER_API_NULL"
        )

        return MetadataResult(
            artist = meta.artistName,
            title = meta.trackName,
            album = "",
            genre = "",
            durationMs = 0L,
            artworkUrl = meta.artworkUrlLarge,
            station = station,
            fetchedAt = response.timestamp,
            provider = "MASTER_API_PARSE"
        )
    }

    private fun pollFlow(
        source: Flow<TimestampedMetadata>,
        periodSeconds: Long,
        predicate: suspend (TimestampedMetadata) -> Boolean
    ): Flow<TimestampedMetadata> = flow {
        var shouldContinue = true
        do {
            // Re-collecting the cold source runs a fresh fetch each cycle. If the source emits
            // nothing, the previous decision stands.
            source.collect { value ->
                emit(value)
                shouldContinue = predicate(value)
            }
            if (shouldContinue) {
                kotlinx.coroutines.delay(TimeUnit.SECONDS.toMillis(periodSeconds))
            }
        } while (shouldContinue)
    }

    /**
     * Each retry re-collects everything upstream, restarting polling and resetting
     * distinctUntilChanged, so an earlier result can be emitted again. With retries = 2, the third
     * failure propagates.
     */
    private fun Flow<MetadataResult>.retryOnError(
        retries: Long,
        delaySeconds: Long
    ): Flow<MetadataResult> = retry(retries) {
        kotlinx.coroutines.delay(TimeUnit.SECONDS.toMillis(delaySeconds))
        true
    }
}
