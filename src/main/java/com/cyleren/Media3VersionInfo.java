package com.cyleren;

import androidx.media3.common.MediaLibraryInfo;

/**
 * The Media3 version the host app carries and whether its DASH and HLS modules are present.
 */
public class Media3VersionInfo {

  public static int versionInt() {
    return MediaLibraryInfo.VERSION_INT;
  }

  public static String logTag() {
    return "Media3 " + MediaLibraryInfo.VERSION;
  }

  public boolean isDashAvailable() {
    return ReflectionChecker.hasClass(Media3Class.MEDIA3_DASH.className());
  }

  public boolean isHlsAvailable() {
    return ReflectionChecker.hasClass(Media3Class.MEDIA3_HLS.className());
  }

  public String dashVersion() {
    return isDashAvailable() ? MediaLibraryInfo.VERSION : "none";
  }

  public String hlsVersion() {
    return isHlsAvailable() ? MediaLibraryInfo.VERSION : "none";
  }
}
