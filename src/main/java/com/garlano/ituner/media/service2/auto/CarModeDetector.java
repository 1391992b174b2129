/*
 * Detects car UI mode by reading the UiModeManager's current mode type, logs which mode was found
 * and returns the result.
 */
package com.garlano.ituner.media.service2.auto;

import android.app.UiModeManager;
import android.content.Context;

public final class CarModeDetector {

  public static final CarModeDetector INSTANCE = new CarModeDetector();

  public static final boolean isCarMode(Context context) {
    // "uimode" is the UI mode service name, and the cast expects that service to return a
    // UiModeManager.
    Object systemService = context.getSystemService("uimode");
    UiModeManager uiModeManager = (UiModeManager) systemService;
    // 3 is the car UI mode type
    boolean isCarMode = uiModeManager.getCurrentModeType() == 3;

    if (isCarMode) {
      timber.log.Timber.Forest.d("Running in Car mode");
    } else {
      timber.log.Timber.Forest.d("Running in a non-Car mode");
    }

    return isCarMode;
  }

}
