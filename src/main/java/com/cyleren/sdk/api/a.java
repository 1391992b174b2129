package com.cyleren.sdk.api;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's entry point as the host app calls it: b initialises with the client key, c tells whether
 * data collection is started, e starts it and f stops it. The state outlives the process.
 */
public final class a {
    static final String PREFS = "com.cyleren.sdk";
    static final String KEY_CLIENT_KEY = "CLIENT_KEY";
    static final String KEY_STARTED = "STARTED";

    private a() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Initialises the SDK with the client key, kept as given. */
    public static void b(Application application, String clientKey) {
        if (clientKey == null || clientKey.trim().isEmpty()) {
            throw new IllegalArgumentException("Client key must not be empty");
        }
        prefs(application).edit().putString(KEY_CLIENT_KEY, clientKey).apply();
    }

    /** Whether data collection is started. */
    public static boolean c(Application application) {
        return prefs(application).getBoolean(KEY_STARTED, false);
    }

    /** Starts data collection; needs an earlier b. */
    public static void e(Application application) {
        SharedPreferences prefs = prefs(application);
        if (prefs.getString(KEY_CLIENT_KEY, null) == null) {
            throw new IllegalStateException("SDK not initialised");
        }
        prefs.edit().putBoolean(KEY_STARTED, true).apply();
    }

    /** Stops data collection. */
    public static void f(Application application) {
        prefs(application).edit().putBoolean(KEY_STARTED, false).apply();
    }
}
