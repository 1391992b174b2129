// Stand-in for the Speedchecker speed-test SDK (outside code that no registry serves): init only records
// that the app started it; no measurement runs.
package com.speedchecker.android.sdk;

import android.content.Context;

public final class SpeedcheckerSDK {
    private static volatile boolean initialized;

    private SpeedcheckerSDK() {
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
