package com.cyleren;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;

/**
 * Drives a Media3 player for a video test: set a source, play, stop.
 */
public final class ExoPlayerAdapter implements PlaybackControl {
  public final ExoPlayer player;

  public ExoPlayerAdapter(ExoPlayer player) {
    this.player = player;
  }

  public void setSource(AdEventDispatcher source) {
    player.setMediaItem(MediaItem.fromUri(source.url));
    player.prepare();
  }

  @Override
  public void play() {
    player.setPlayWhenReady(true);
  }

  @Override
  public void stop() {
    player.stop();
    player.release();
  }
}
