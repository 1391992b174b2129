package com.garlano.ituner.media.service2.session

/**
 * The song now playing, as the session publishes it.
 */
data class TrackInfo(
    val artist: String,
    val title: String,
    val album: String,
    val genre: String,
) {
    /** "artist - title", or whichever of the two is known; empty when neither is. */
    fun displayText(): String = listOf(artist, title).filter { it.isNotBlank() }.joinToString(" - ")
}
