package com.cyleren;

/**
 * Told of each bandwidth sample the player's meter takes while a video test loads.
 */
public interface LoadEventListener {
  void onBandwidthSample(int elapsedMs, long bytesTransferred, long bitrateEstimate);
}
