/*
 * Contract for choosing one stream from a list of TrackQueue candidates: onStreams supplies them,
 * and resolve, given a StreamListener, returns the chosen URL with its owning queue, or Error.
 */
package com.garlano.ituner.media.service2.dependencies.streams

import com.garlano.mytuner.dataprovider.db.objects.TrackQueue

interface StreamResolver {

    interface StreamListener {
        fun onStreamChanged(queue: TrackQueue)
        fun onStreamReady(queue: TrackQueue)
        fun onLoadStarted()
    }

    fun onStreams(streams: List<@JvmWildcard TrackQueue>)
    fun resolve(listener: StreamListener): StreamResult
    sealed interface StreamResult {
        data class Success(val selectedStream: String, val owner: TrackQueue) : StreamResult
        data object Error : StreamResult
    }
}
