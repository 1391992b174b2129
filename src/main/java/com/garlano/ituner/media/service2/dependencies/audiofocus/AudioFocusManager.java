/*
 * Requests and releases audio focus through AudioManagerCompat, and turns the system's
 * focus-change codes into calls on an AudioFocusCallback. requestFocus builds a full-gain request
 * for music-stream attributes, keeps it in focusRequest and reports whether focus was granted.
 * abandonFocus releases the last stored request. Each request gets a new listener bound to the
 * callback passed in.
 */
package com.garlano.ituner.media.service2.dependencies.audiofocus;

import android.content.Context;
import android.media.AudioManager;

import androidx.media.AudioAttributesCompat;

public final class AudioFocusManager implements AudioFocusController {

  public final AudioManager audioManager;
  /**
   * Holds the most recent request, which abandonFocus needs. It stays set after focus is
   * abandoned.
   */
  public androidx.media.AudioFocusRequestCompat focusRequest;

  public AudioFocusManager(Context context) {
    Object service = context.getSystemService("audio");
    this.audioManager = (AudioManager) service;
  }

  public final AudioManager.OnAudioFocusChangeListener createFocusListener(
      AudioFocusController.AudioFocusCallback audioFocusCallback) {
    return focusChange -> {
      // Codes other than the four handled here, such as a transient gain, are ignored.
      switch (focusChange) {
        default: {
          break;
        }
        case -1: {
          timber.log.Timber.Forest.d("on focus lost (permanent)");
          audioFocusCallback.onFocusLost(AudioFocusController.AudioFocusLossType.PERMANENT);
          break;
        }
        case -2: {
          timber.log.Timber.Forest.d("on focus lost (transient)");
          audioFocusCallback.onFocusLost(AudioFocusController.AudioFocusLossType.SHORT);
          break;
        }
        case -3: {
          timber.log.Timber.Forest.d("on focus lost (duck)");
          audioFocusCallback.onFocusLost(AudioFocusController.AudioFocusLossType.SHORT_CAN_DUCK);
          break;
        }
        case 1: {
          timber.log.Timber.Forest.d("on focus gained");
          audioFocusCallback.onFocusGained();
        }
      }
    };
  }

  @Override
  public boolean requestFocus(AudioFocusController.AudioFocusCallback audioFocusCallback) {
    timber.log.Timber.Forest.d("requested focus");
    // Legacy stream type 3 is AudioManager.STREAM_MUSIC, and builder type 1 is AUDIOFOCUS_GAIN.
    // Passing false to setWillPauseWhenDucked tells the system the app will not pause on a duck
    // loss.
    AudioAttributesCompat audioAttributesCompat = new AudioAttributesCompat.Builder().setLegacyStreamType(3).build();
    androidx.media.AudioFocusRequestCompat audioFocusRequestCompat = new androidx.media.AudioFocusRequestCompat.Builder(1).setAudioAttributes(audioAttributesCompat).setOnAudioFocusChangeListener(this.createFocusListener(audioFocusCallback)).setWillPauseWhenDucked(false).build();
    AudioManager audioManager = this.audioManager;
    // The request is stored before the result is known, so abandonFocus releases it even if it was
    // denied.
    this.focusRequest = audioFocusRequestCompat;
    // 1 is AUDIOFOCUS_REQUEST_GRANTED, so a failed or delayed result returns false.
    return androidx.media.AudioManagerCompat.requestAudioFocus(audioManager, audioFocusRequestCompat) == 1;
  }

  @Override
  public void abandonFocus() {
    timber.log.Timber.Forest.d("abandoned focus");
    androidx.media.AudioFocusRequestCompat audioFocusRequestCompat = this.focusRequest;
    // If requestFocus was never called, nothing is released.
    if (audioFocusRequestCompat != null) {
      androidx.media.AudioManagerCompat.abandonAudioFocusRequest(this.audioManager, audioFocusRequestCompat);
    }
  }
}
