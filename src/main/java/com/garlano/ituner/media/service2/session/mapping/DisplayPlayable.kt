package com.garlano.ituner.media.service2.session.mapping

/**
 * What a screen shows of the playable in the session: its id, texts and artwork, and the song now
 * playing on it when known (metadata).
 */
data class DisplayPlayable(
    val mediaId: MediaId,
    val title: String,
    val subtitle: String,
    val artworkUrl: String,
    val metadata: NowPlaying?,
) {
    /** The current song: subtitle "artist - title" and its artwork. */
    data class NowPlaying(val subtitle: String?, val artUri: String?)
}
