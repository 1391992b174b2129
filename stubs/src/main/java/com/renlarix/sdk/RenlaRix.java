// Stand-in for the RenlaRix ad network SDK's entry point (com.renlarix.sdk.RenlaRix), whose library
// no registry serves. init succeeds for a non-blank app key and fails for a blank one, answering
// the listener at once; no ads are fetched.
package com.renlarix.sdk;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public final class RenlaRix {
    private static final Set<String> initializedAppKeys = new LinkedHashSet<>();

    private RenlaRix() {
    }

    public static void init(Context context, String appKey, SdkInitListener listener) {
        if (appKey == null || appKey.trim().isEmpty()) {
            listener.onInitError();
            return;
        }
        synchronized (initializedAppKeys) {
            initializedAppKeys.add(appKey);
        }
        listener.onInitSuccess();
    }

    public static boolean isInitialized(String appKey) {
        synchronized (initializedAppKeys) {
            return initializedAppKeys.contains(appKey);
        }
    }

    public static String getSdkVersion() {
        return "1.9.2-standin";
    }
}
