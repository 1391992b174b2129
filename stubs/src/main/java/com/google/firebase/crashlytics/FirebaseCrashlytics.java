// Stands in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which no registry
// here serves: only the members the code calls. Logs, keys and recorded exceptions are kept in
// memory (there is no crash server) and written to the Android log.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final List<String> logs = new ArrayList<>();
    private final Map<String, Object> keys = new LinkedHashMap<>();
    private final List<Throwable> exceptions = new ArrayList<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void log(String message) {
        logs.add(message);
        Log.d(TAG, message);
    }

    public synchronized void recordException(Throwable throwable) {
        exceptions.add(throwable);
        Log.w(TAG, "recorded exception", throwable);
    }

    public synchronized void setCustomKey(String key, String value) {
        keys.put(key, value);
    }

    public synchronized void setCustomKey(String key, long value) {
        keys.put(key, value);
    }
}
