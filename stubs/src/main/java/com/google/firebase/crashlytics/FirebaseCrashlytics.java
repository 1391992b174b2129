// Stand-in for Firebase Crashlytics: keeps recorded exceptions, logs and keys in memory; nothing is sent.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private final List<Throwable> recorded = Collections.synchronizedList(new ArrayList<>());
    private final List<String> logs = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> keys = Collections.synchronizedMap(new LinkedHashMap<>());
    private volatile String userId;
    private volatile boolean collectionEnabled = true;

    public static FirebaseCrashlytics getInstance() { return INSTANCE; }

    public void recordException(Throwable throwable) { if (throwable != null) recorded.add(throwable); }
    public void log(String message) { logs.add(message); }
    public void setUserId(String id) { userId = id; }
    public void setCustomKey(String key, String value) { keys.put(key, value); }
    public void setCustomKey(String key, boolean value) { keys.put(key, String.valueOf(value)); }
    public void setCustomKey(String key, int value) { keys.put(key, String.valueOf(value)); }
    public void setCustomKey(String key, long value) { keys.put(key, String.valueOf(value)); }
    public void setCrashlyticsCollectionEnabled(boolean enabled) { collectionEnabled = enabled; }

    public List<Throwable> getRecordedExceptions() { return new ArrayList<>(recorded); }
    public List<String> getLogs() { return new ArrayList<>(logs); }
}
