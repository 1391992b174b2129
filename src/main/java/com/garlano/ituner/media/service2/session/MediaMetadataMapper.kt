package com.garlano.ituner.media.service2.session

import android.support.v4.media.MediaMetadataCompat
import com.garlano.ituner.media.service2.session.mapping.DisplayPlayable
import com.garlano.ituner.media.service2.session.mapping.MediaId
import com.garlano.mytuner.dataprovider.db.objects.BaseMediaObject
import com.garlano.mytuner.dataprovider.db.objects.Coordinates

/**
 * Maps the playable in the session to the session's metadata and back.
 * The playable's own texts go to DISPLAY_TITLE / DISPLAY_SUBTITLE / DISPLAY_ICON_URI; the song now
 * playing (TrackInfo) to ARTIST / TITLE / ALBUM / GENRE, with its artwork in ART_URI.
 */
object MediaMetadataMapper {

    @JvmStatic
    fun toMetadata(item: BaseMediaObject, track: TrackInfo?, artUri: String?, durationMs: Long): MediaMetadataCompat =
        MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, item.mediaID)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, item.title)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, item.getSubTitle(null))
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, item.imageURL)
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, track?.artist.orEmpty())
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, track?.title?.takeIf { it.isNotEmpty() } ?: item.title)
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, track?.album.orEmpty())
            .putString(MediaMetadataCompat.METADATA_KEY_GENRE, track?.genre.orEmpty())
            .putString(MediaMetadataCompat.METADATA_KEY_ART_URI, artUri.orEmpty())
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, durationMs)
            .build()

    @JvmStatic
    fun toMediaId(metadata: MediaMetadataCompat?): MediaId? =
        MediaId.matches(metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))

    @JvmStatic
    fun getMediaId(metadata: MediaMetadataCompat?): MediaId? = toMediaId(metadata)

    /**
     * Null when the metadata names no playable.
     */
    @JvmStatic
    fun toPlayableInfo(metadata: MediaMetadataCompat?): DisplayPlayable? {
        val mediaId = toMediaId(metadata) ?: return null
        val artist = metadata!!.getString(MediaMetadataCompat.METADATA_KEY_ARTIST).orEmpty()
        val title = metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE).orEmpty()
        val displayTitle = metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE).orEmpty()
        val song = TrackInfo(artist, title.takeIf { it != displayTitle }.orEmpty(), "", "").displayText()
        val art = metadata.getString(MediaMetadataCompat.METADATA_KEY_ART_URI).orEmpty()
        return DisplayPlayable(
            mediaId = mediaId,
            title = displayTitle,
            subtitle = metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE).orEmpty(),
            artworkUrl = metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI).orEmpty(),
            metadata = if (song.isEmpty() && art.isEmpty()) null else DisplayPlayable.NowPlaying(song.ifEmpty { null }, art.ifEmpty { null }),
        )
    }
}

@JvmName("mediaIdOf")
fun toMediaId(metadata: MediaMetadataCompat?): MediaId? = MediaMetadataMapper.toMediaId(metadata)

fun MediaMetadataCompat?.toMediaId(): MediaId? = MediaMetadataMapper.toMediaId(this)

fun MediaMetadataCompat?.toMediaItemInfo(): DisplayPlayable? = MediaMetadataMapper.toPlayableInfo(this)

/**
 * The playable as a screen shows it before the session has it (no song yet).
 */
fun BaseMediaObject.toDisplayPlayable(coordinates: Coordinates?): DisplayPlayable? {
    val id = MediaId.matches(mediaID) ?: return null
    return DisplayPlayable(id, title.orEmpty(), getSubTitle(coordinates).orEmpty(), imageURL.orEmpty(), null)
}
