// Stand-in for the Speedchecker speed-test SDK (outside code that no registry serves): init starts
// nothing; no measurement runs.
package com.speedchecker.android.sdk;

import android.content.Context;

public final class SpeedcheckerSDK {
    private SpeedcheckerSDK() {
    }

    public static void init(Context context) {
    }
}
