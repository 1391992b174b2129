/*
 * Turns a player's stream-title callbacks into a flow of song metadata for one station. The
 * listener is registered on collection and cleared when collection stops. Empty and repeated
 * titles are dropped, and each new title is looked up through the Apple songs search and mapped to
 * a MetadataResult, with mapLatest cancelling an unfinished lookup when a newer title arrives.
 */
package com.garlano.ituner.media.service2.dependencies.metadata

import com.garlano.ituner.media.player.MediaPlayer2
import com.garlano.ituner.media.player.listeners.StreamTitleListener
import com.garlano.ituner.utils.AppUtils
import com.garlano.mytuner.dataprovider.api.apple.AppleSong
import com.garlano.mytuner.dataprovider.api.apple.AppleSongsAPI
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.withContext

object PlayerMetadataSource {

    @OptIn(ExperimentalCoroutinesApi::class)
    fun nowPlayingFlow(
        player: MediaPlayer2,
        station: String
    ): Flow<MetadataResult> =
        callbackFlow<String> {
            val listener = object : StreamTitleListener {
                override fun onTitleChanged(title: String) {
                    trySend(title)
                }
            }
            player.setStreamTitleListener(listener)
            // Keeps the flow open until cancellation, then unregisters the listener.
            awaitClose { player.setStreamTitleListener(null) }
        }
        .flowOn(Dispatchers.Main)
        .flowOn(Dispatchers.IO)
        .filter { it.isNotEmpty() }
        .distinctUntilChanged()
        .mapLatest { icy ->
            val fetchedAt = AppUtils.getCurrentDateUk()
            // A failed lookup yields an incomplete fallback tagged ICY_ERROR instead of ending the
            // flow.
            try {
                val apple = fetchAppleSong(icy, station)
                toMetadata(apple, icy, station, fetchedAt, "ICY_PARSE_APPLE")
            } catch (t: Throwable) {
                MetadataResult.createFallback(station, fetchedAt, "ICY_ERROR")
            }
        }

    private suspend fun fetchAppleSong(
        icy: String,
        station: String
    ): AppleSong = withContext(Dispatchers.IO) {
        // A null search result becomes AppleSong.EMPTY, so no error is raised.
        AppleSongsAPI.searchTrack(icy, station) ?: AppleSong.EMPTY
    }

    /**
     * Takes artist, title and artwork from the search hit and puts the raw stream title in genre.
     */
    private fun toMetadata(
        apple: AppleSong,
        icy: String,
        station: String,
        fetchedAt: Date,
        provider: String
    ): MetadataResult = MetadataResult(
        artist        = apple.artistName,
        title         = apple.trackName,
        album         = "",
        genre         = icy,
        durationMs    = 0L,
        artworkUrl    = apple.artwork,
        station       = station,
        fetchedAt     = fetchedAt,
        provider      = provider
    )
}
