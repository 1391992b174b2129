package com.cyleren;

/**
 * The player a video test runs with.
 */
public final class PlayerHandle {
  public final ExoPlayerAdapter player;

  public PlayerHandle(ExoPlayerAdapter player) {
    this.player = player;
  }
}
