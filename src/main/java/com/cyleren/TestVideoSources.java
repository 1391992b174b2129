/*
 * Two shared AdEventDispatcher constants for SD and HD clips; they differ only in their label and
 * media address.
 */
package com.cyleren;

public abstract class TestVideoSources {
  public static final AdEventDispatcher sdVideo = new AdEventDispatcher(
    50,
    "SD",
    "https://media.example/video/360_clipped.mp4",
    "cloudfront",
    SourceType.UNKNOWN,
    -1);
  public static final AdEventDispatcher hdVideo = new AdEventDispatcher(
    50,
    "HD",
    "https://media.example/video/720_clipped.mp4",
    "cloudfront",
    SourceType.UNKNOWN,
    -1);
}
