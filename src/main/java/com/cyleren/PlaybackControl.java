/*
 * Declares play and stop, the two calls a playback implementation must supply.
 */
package com.cyleren;

public interface PlaybackControl {
  void stop();

  void play();
}
