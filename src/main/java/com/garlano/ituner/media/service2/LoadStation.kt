/*
 * Starts quality tracking for the station, bitrate and server, then loads the stream.
 */
package com.garlano.ituner.media.service2

internal suspend fun PlaybackPresenter.loadStation(stationId: String, bitrate: Int, serverId: Int) {
    qualityTracker.start(
        radioId = stationId,
        detectedBitrate = bitrate,
        serverId = serverId,
    )
    loadStream()
}
