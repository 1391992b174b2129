// Stand-in for the RenlaRix SDK's StabilityHelper: logs an exception that the SDK caught.
package com.renlarix.sdk;

import android.util.Log;

public final class StabilityHelper {
    private StabilityHelper() {
    }

    public static void logException(Object source, Throwable e) {
        Log.w("RenlaRix", String.valueOf(source), e);
    }
}
