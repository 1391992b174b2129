package com.cyleren;

/**
 * The properties of a played media format that a video test reports.
 */
public interface FormatInfo {
  Float getFrameRate();

  Integer getWidth();

  Integer getHeight();

  ProfileLevel getCodecProfileLevel();

  Integer getChannelCount();

  String getCodecs();

  Float getPixelAspectRatio();

  String getMimeType();

  Integer getBitrate();

  String getLanguage();

  /** A codec's profile and level. */
  final class ProfileLevel {
    public final int profile;
    public final int level;

    public ProfileLevel(int profile, int level) {
      this.profile = profile;
      this.level = level;
    }
  }
}
