/*
 * Holds one now-playing snapshot for a station: track fields plus when and by which provider it
 * was fetched. Equality and hashing use only artist and title, so the same song from different
 * times, stations or providers compares equal.
 */
package com.garlano.ituner.media.service2.dependencies.metadata

import java.util.Date

class MetadataResult(
    val artist: String,
    val title: String,
    val album: String,
    val genre: String,
    val durationMs: Long,
    val artworkUrl: String,
    val station: String,
    val fetchedAt: Date,
    val provider: String
) {
    /**
     * True when artist or title is empty, as in every createFallback result.
     */
    val isIncomplete: Boolean
        get() = artist.isEmpty() || title.isEmpty()

    override fun equals(other: Any?): Boolean {
        if (other !is MetadataResult) return false
        return artist == other.artist &&
                title == other.title
    }

    override fun hashCode(): Int {
        var result = artist.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    companion object {
        /**
         * Leaves every track field empty and duration zero, keeping only station, time and
         * provider.
         */
        fun createFallback(
            station: String,
            fetchedAt: Date,
            provider: String
        ): MetadataResult {
            return MetadataResult(
                artist = "",
                title = "",
                album = "",
                genre = "",
                durationMs = 0,
                artworkUrl = "",
                station = station,
                fetchedAt = fetchedAt,
                provider = provider
            )
        }
    }
}
