package com.cyleren;

/**
 * Media3 classes whose members tell which module versions are present.
 */
public enum Media3Class {
  MEDIA3_DASH("androidx.media3.exoplayer.dash.DashMediaSource"),
  MEDIA3_DASH_MEDIA_PERIOD("androidx.media3.exoplayer.dash.DashMediaPeriod"),
  MEDIA3_DASH_MANIFEST_PARSER("androidx.media3.exoplayer.dash.manifest.DashManifestParser"),
  MEDIA3_HLS("androidx.media3.exoplayer.hls.HlsMediaSource");

  private final String className;

  Media3Class(String className) {
    this.className = className;
  }

  public String className() {
    return className;
  }
}
