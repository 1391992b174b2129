package com.cyleren;

/**
 * A test video: how long it plays in seconds, its quality label, URL, the CDN that serves it, how it
 * is served and its bitrate (-1 when unknown).
 */
public final class AdEventDispatcher {
  public final int durationSeconds;
  public final String quality;
  public final String url;
  public final String cdn;
  public final SourceType sourceType;
  public final int bitrate;

  public AdEventDispatcher(int durationSeconds, String quality, String url, String cdn, SourceType sourceType, int bitrate) {
    this.durationSeconds = durationSeconds;
    this.quality = quality;
    this.url = url;
    this.cdn = cdn;
    this.sourceType = sourceType;
    this.bitrate = bitrate;
  }
}
