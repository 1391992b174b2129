// Stand-in for the Moloco SDK's logger (the ad network's core is not served): writes to the Android log.
package com.moloco.sdk.internal;

import android.util.Log;

public final class MolocoLogger {
    public static final MolocoLogger INSTANCE = new MolocoLogger();

    private MolocoLogger() {
    }

    public static void info(String tag, String message) {
        Log.i("Moloco/" + tag, message);
    }
}
