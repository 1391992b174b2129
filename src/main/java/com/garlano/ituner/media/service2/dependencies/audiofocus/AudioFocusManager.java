package com.garlano.ituner.media.service2.dependencies.audiofocus;

import android.content.Context;
import android.media.AudioManager;

import androidx.media.AudioAttributesCompat;

public final class AudioFocusManager implements AudioFocusController {

  public final AudioManager audioManager;
  public androidx.media.a focusRequest;

  public AudioFocusManager(Context context) {
    Object service = context.getSystemService("audio");
    this.audioManager = (AudioManager) service;
  }

  public final AudioManager.OnAudioFocusChangeListener createFocusListener(
      AudioFocusController.AudioFocusCallback audioFocusCallback) {
    // Values follow AudioManager: -1 is a permanent loss, -2 a transient loss, -3 a transient loss
    // that allows ducking, and 1 a gain. Any other value is ignored.
    return focusChange -> {
      switch (focusChange) {
        default: {
          break;
        }
        case -1: {
          timber.log.a.a_4.a("on focus lost (permanent)");
          audioFocusCallback.onFocusLost(AudioFocusController.AudioFocusLossType.PERMANENT);
          break;
        }
        case -2: {
          timber.log.a.a_4.a("on focus lost (transient)");
          audioFocusCallback.onFocusLost(AudioFocusController.AudioFocusLossType.SHORT);
          break;
        }
        case -3: {
          timber.log.a.a_4.a("on focus lost (duck)");
          audioFocusCallback.onFocusLost(AudioFocusController.AudioFocusLossType.SHORT_CAN_DUCK);
          break;
        }
        case 1: {
          timber.log.a.a_4.a("on focus gained");
          audioFocusCallback.onFocusGained();
        }
      }
    };
  }

  @Override
  public boolean requestFocus(AudioFocusController.AudioFocusCallback audioFocusCallback) {
    timber.log.a.a_4.a("requested focus");
    AudioAttributesCompat audioAttributesCompat = new AudioAttributesCompat.a().b(3).a();
    // Every request builds a new listener and replaces the stored request, so abandonFocus
    // releases only the latest one.
    androidx.media.a audioFocusRequestCompat = new androidx.media.a.b(1).c(audioAttributesCompat).e(this.createFocusListener(audioFocusCallback)).g(false).a();
    AudioManager audioManager = this.audioManager;
    this.focusRequest = audioFocusRequestCompat;
    // True only when the result equals 1.
    return androidx.media.b.b(audioManager, audioFocusRequestCompat) == 1;
  }

  @Override
  public void abandonFocus() {
    timber.log.a.a_4.a("abandoned focus");
    // Does nothing if focus was never requested. The stored request is kept after abandoning.
    androidx.media.a audioFocusRequestCompat = this.focusRequest;
    if (audioFocusRequestCompat != null) {
      androidx.media.b.a(this.audioManager, audioFocusRequestCompat);
    }
  }
}
