// Stand-in for Google Mobile Ads' MobileAds entry point: records that it was initialized.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";
    private static volatile boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
