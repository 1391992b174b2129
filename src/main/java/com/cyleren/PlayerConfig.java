package com.cyleren;

/**
 * How a video test's player adapts: the adaptive track selection's timings and bandwidth fraction,
 * and which bandwidth meter it uses (1 default, 2 default with per-network estimates, 3 the SDK's
 * own meter, else the player's default) with its initial bitrate estimates in bit/s.
 */
public final class PlayerConfig {
  public int minDurationForQualityIncreaseMs = 10000;
  public int maxDurationForQualityDecreaseMs = 25000;
  public int minDurationToRetainAfterDiscardMs = 25000;
  public float bandwidthFraction = 0.7f;
  public boolean adjustTrackSelectorParameters;
  public int bandwidthMeterType;
  public long defaultBitrateEstimate = 1_000_000L;
  public int slidingWindowMaxWeight = 2000;
  public long wifiBitrateEstimate = 1_000_000L;
  public long bitrateEstimate2g = 1_000_000L;
  public long bitrateEstimate3g = 1_000_000L;
  public long bitrateEstimate4g = 1_000_000L;
  public long bitrateEstimate5gSa = 1_000_000L;
  public long bitrateEstimate5gNsa = 1_000_000L;
  public long bitrateEstimateType11 = 1_000_000L;
}
