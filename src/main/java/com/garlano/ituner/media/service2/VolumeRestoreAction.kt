/*
 * Restores full volume after ducking, and resumes playback only when asked.
 */
package com.garlano.ituner.media.service2

internal suspend fun volumeRestoreAction(presenter: PlaybackPresenter, shouldPlay: Boolean) {
    presenter.mediaPlayer.setVolume(1.0f)
    if (shouldPlay) {
        presenter.mediaPlayer.play()
    }
}
