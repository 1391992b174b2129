package com.garlano.ituner.media.service2.dependencies.streams.parser

import android.net.Uri
import android.util.Log
import com.garlano.player.playlist.Playlist
import java.net.URI

internal object StreamParser : StreamUrlParser {

    private val TAG: String? = StreamParser::class.java.simpleName

    // MMS URIs are rewritten to http
    private const val MMS_SCHEME = "mms://"

    // Only URLs whose path ends with one of these suffixes are parsed as playlists
    private val EMPTY_PLACEHOLDERS = listOf(".m3u", ".pls", ".xspf")

    // Playlist entries whose URI scheme is in this list are ignored
    private val KNOWN_SCHEMES =
        listOf(
            "file"
        )

    override fun parse(url: String): ParseResult {
        return when {
            !url.endsWithPlaceholder() -> ParseResult.Skipped(url)
            else -> parsePlaylist(url, PlaylistParser.INSTANCE.parse(url))
        }
    }

    fun expandMmsUri(uri: String): List<String> {
        // Always attempt a http connection if stream is MMS
        val replaced = String.format("(?i)^%s", MMS_SCHEME)
        return if (uri.lowercase().startsWith(MMS_SCHEME)) {
            uri.replace("$replaced".toRegex(), "http://")
        } else {
            uri
        }.let(::listOf)
    }

    fun String.endsWithPlaceholder(): Boolean {
        // The path is checked when the URL has one, otherwise the whole string
        val strToCheck = Uri.parse(this).path ?: this
        return EMPTY_PLACEHOLDERS.any { strToCheck.endsWith(it) }
    }

    /**
     * A URI without a scheme gives a null scheme, which counts as unknown and is kept; malformed
     * text throws, which parsePlaylist turns into Error.
     */
    fun String.isUnknownScheme(): Boolean {
        val scheme = URI.create(this).scheme
        return !KNOWN_SCHEMES.contains(scheme)
    }

    /**
     * A null playlist, or any exception while reading entries, fails the whole playlist with
     * Error(url) rather than skipping one entry.
     */
    fun parsePlaylist(
        url: String,
        playlist: Playlist?
    ): ParseResult {
        return when (playlist) {
            null -> {
                Log.e(TAG, "Error parsing playlist result, result was null")
                ParseResult.Error(url)
            }

            else -> {
                try {
                    val unknownTypePlaylist = playlist.items
                    val directStreams = ArrayList<String>(4)
                    val playlistStreams = ArrayList<String>(4)
                    unknownTypePlaylist.forEach {
                        val uriValue = it.attribute("uri")
                        // Entries with a file scheme are dropped, entries carrying a playable
                        // attribute become direct streams, and all others are kept as playlist
                        // URLs.
                        when {
                            !uriValue.isUnknownScheme() -> Unit // no-op
                            it.attribute("playable") != null -> directStreams += expandMmsUri(uriValue)
                            else -> playlistStreams += uriValue
                        }
                    }
                    when {
                        // Playlist URLs are put in natural string order while direct streams keep
                        // playlist order; if both lists are empty, the throw below is caught and
                        // reported as Error.
                        directStreams.isNotEmpty() || playlistStreams.isNotEmpty() -> {
                            playlistStreams.sort()
                            ParseResult.Success(directStreams, playlistStreams)
                        }
                        else -> throw RuntimeException("Playlist did not contain valid streams")
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "Error parsing playlist result", e)
                    ParseResult.Error(url)
                }
            }
        }
    }
}
