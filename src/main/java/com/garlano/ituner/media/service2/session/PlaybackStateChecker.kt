package com.garlano.ituner.media.service2.session

import android.support.v4.media.session.PlaybackStateCompat

object PlaybackStateChecker {

    @JvmStatic
    fun isPlaying(state: PlaybackStateCompat?): Boolean = state?.state == PlaybackStateCompat.STATE_PLAYING

    /**
     * Playing, or on its way (connecting or buffering).
     */
    @JvmStatic
    fun isPlayingOrLoading(state: PlaybackStateCompat?): Boolean = when (state?.state) {
        PlaybackStateCompat.STATE_PLAYING,
        PlaybackStateCompat.STATE_BUFFERING,
        PlaybackStateCompat.STATE_CONNECTING -> true
        else -> false
    }
}
