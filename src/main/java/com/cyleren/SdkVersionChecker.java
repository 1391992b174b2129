package com.cyleren;

import android.os.Build;

/**
 * Answers which Android API level the device runs.
 */
public class SdkVersionChecker {
  public int sdkInt() {
    return Build.VERSION.SDK_INT;
  }

  public boolean isAtLeast(int apiLevel) {
    return sdkInt() >= apiLevel;
  }
}
