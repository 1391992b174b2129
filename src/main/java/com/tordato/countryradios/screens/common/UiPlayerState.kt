/*
 * Holds whether playback is running and which media item is current.
 */
package com.tordato.countryradios.screens.common

import com.garlano.ituner.media.service2.session.mapping.MediaId

data class UiPlayerState(
    val isPlaying: Boolean,
    val currentPlayable: MediaId?,
)
