package com.cyleren;

/**
 * How a test video is served.
 */
public enum SourceType {
  UNKNOWN,
  PROGRESSIVE,
  DASH,
  HLS
}
