/*
 * Builds a Media3 media source for a stream URL and turns ICY metadata into a track title string.
 * The media source uses an HTTP data source whose type is chosen from the URL, together with a
 * shared retry policy. The two public functions delegate to the private builders, and the adapter
 * calls them when it prepares and when it receives metadata.
 */
package com.garlano.mytunercustomplayer.exoplayer

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Metadata
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.rtsp.RtspMediaSource
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.media3.extractor.metadata.icy.IcyInfo
import com.garlano.mytunercustomplayer.exoplayer.exceptions.UnsupportedStreamTypeException
import timber.log.Timber

private fun createLoadErrorPolicy(): LoadErrorHandlingPolicy =
    DefaultLoadErrorHandlingPolicy(10)

private fun buildMediaSource(url: String): MediaSource {
    val uri = Uri.parse(url)

    return DefaultHttpDataSource.Factory()
        .setUserAgent(null)
        .setAllowCrossProtocolRedirects(true)
        .setConnectTimeoutMs(8000)
        .setReadTimeoutMs(8000)
        .run {
            // The type is inferred from the URI, for example a .m3u8 path gives HLS. RTSP does not
            // use the HTTP factory, and any type not listed throws.
            when (val type = Util.inferContentType(uri)) {
                C.CONTENT_TYPE_SS -> SsMediaSource.Factory(this)
                C.CONTENT_TYPE_DASH -> DashMediaSource.Factory(this)
                C.CONTENT_TYPE_HLS -> HlsMediaSource.Factory(this)
                C.CONTENT_TYPE_RTSP -> RtspMediaSource.Factory()
                C.CONTENT_TYPE_OTHER -> ProgressiveMediaSource.Factory(this)
                else -> throw UnsupportedStreamTypeException(type)
            }
        }
        .setLoadErrorHandlingPolicy(
            createLoadErrorPolicy()
        )
        .createMediaSource(MediaItem.fromUri(url))
}

/**
 * When several IcyInfo entries occur, the last one wins; other entry types are logged and skipped.
 * Returns an empty string when none is found or it is filtered.
 */
private fun parseIcyMetadata(metadata: Metadata): String {
    var raw: String? = null
    (0 until metadata.length()).forEach { i ->
        when (val data = metadata.get(i)) {
            is IcyInfo -> raw = data.title
            else -> Timber.Forest.w("Unrecognized metadata format => ${data.javaClass.name}")
        }
    }
    // A null title, or one that the filter rejects, becomes an empty string.
    return raw
        ?.let(::filterTrackTitle)
        ?: ""
}

private fun filterTrackTitle(raw: String): String? = when {
    // A bare " - " or placeholder text counts as no title; for example, "Artist - Song" passes
    // through unchanged.
    raw == " - " -> null
    raw.contains("Now Playing info goes here", ignoreCase = true) -> null
    else -> raw
}

fun createMediaSource2(url: String) = buildMediaSource(url)

fun extractMetadata(metadata: Metadata) = parseIcyMetadata(metadata)
