// Stand-in for Unity Ads' MetaData: committed values are kept for the process.
package com.unity3d.ads.metadata;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class MetaData {
    private static final Map<String, Object> committed = new LinkedHashMap<>();
    private final Map<String, Object> values = new LinkedHashMap<>();

    public MetaData(Context context) {}

    public boolean set(String key, Object value) {
        values.put(key, value);
        return true;
    }

    public void commit() {
        synchronized (committed) { committed.putAll(values); }
    }

    public static Object getCommitted(String key) {
        synchronized (committed) { return committed.get(key); }
    }
}
