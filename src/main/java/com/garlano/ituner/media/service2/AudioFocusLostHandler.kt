/*
 * Handles a loss of audio focus. If the player was playing, it stores the loss type and a
 * was-playing flag on the focus listener, then unsubscribes metadata. A permanent or short loss
 * also turns off metadata acceptance and pauses, while a duckable loss only lowers the volume. The
 * presenter is marked as lacking focus in every case, even when nothing was playing.
 */
package com.garlano.ituner.media.service2

import com.garlano.ituner.media.service2.dependencies.audiofocus.AudioFocusController
import com.garlano.ituner.media.service2.dependencies.audiofocus.AudioFocusController.AudioFocusLossType.PERMANENT
import com.garlano.ituner.media.service2.dependencies.audiofocus.AudioFocusController.AudioFocusLossType.SHORT
import com.garlano.ituner.media.service2.dependencies.audiofocus.AudioFocusController.AudioFocusLossType.SHORT_CAN_DUCK
import com.google.firebase.crashlytics.FirebaseCrashlytics

internal suspend fun audioFocusLostHandler(
    focusLoss: AudioFocusController.AudioFocusLossType,
    presenter: PlaybackPresenter,
    focusListener: PlaybackPresenter.FocusListener,
) {
    FirebaseCrashlytics.getInstance().log(
        "onFocusLost $focusLoss    check isPlaying=${presenter.mediaPlayer.isPlaying()}",
    )
    // Captured before pausing so the metadata check below sees the original state
    val wasPlaying = presenter.mediaPlayer.isPlaying()
    if (wasPlaying) {
        focusListener.setPendingFocus(focusLoss)
        when (focusLoss) {
            PERMANENT,
            SHORT,
            -> {
                FirebaseCrashlytics.getInstance()
                    .log("setting acceptMetadata false (ON FOCUS LOST)")
                presenter.acceptMetadata.set(false)
                presenter.mediaPlayer.pause()
            }
            // Ducking keeps playback running at 0.2 volume; volumeRestoreAction resets it to 1.0.
            SHORT_CAN_DUCK -> presenter.mediaPlayer.setVolume(0.2f)
        }
        focusListener.setWasPlaying(true)
    }

    if (wasPlaying) {
        presenter.unsubscribeMetadata()
    }
    presenter.setHasAudioFocus(false)
}
