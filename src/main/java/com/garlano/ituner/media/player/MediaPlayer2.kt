package com.garlano.ituner.media.player

import com.garlano.ituner.media.player.listeners.PlayerEventListener
import com.garlano.ituner.media.player.listeners.PlayerStateListener
import com.garlano.ituner.media.player.listeners.StreamTitleListener

/**
 * The playback service's player: one stream at a time, played locally or on a cast device.
 */
interface MediaPlayer2 {

    enum class PlayerType { LOCAL, REMOTE }

    /**
     * One stream to load: its URL, the texts shown for it and its artwork URL (extras).
     */
    data class MediaInfo2(
        val url: String,
        val title: String?,
        val subtitle: String?,
        val extras: String?,
    )

    fun isReady(): Boolean
    fun isLocal(): Boolean
    fun setMetadataListener(newListener: StreamTitleListener?)

    /**
     * The stream's titles (ICY) reach this listener; same as [setMetadataListener].
     */
    fun setStreamTitleListener(listener: StreamTitleListener?) = setMetadataListener(listener)
    fun setEventListener(newListener: PlayerEventListener?)
    fun setConnectionListener(newListener: PlayerStateListener?)
    fun load(info: MediaInfo2)
    fun getCurrentPosition(): Long
    fun getDuration(): Long
    fun isPlaying(): Boolean
    fun prepare()
    fun pause()
    fun play()
    fun release()
    fun reset()
    fun seekTo(pos: Long)
    fun seekToDefaultPosition()
    fun setVolume(volume: Float)
    fun setEqualizerGain(gain: Short)
    fun stop()
}
