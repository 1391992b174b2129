// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (firebase-config), which no registry
// here serves. Values come from the in-app defaults (setDefaultsAsync with a map or an XML
// <defaultsMap> resource); there is no remote server, so fetchAndActivate succeeds with "nothing
// new activated" and every value read is a default or a static one.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseRemoteConfig {
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new ConcurrentHashMap<>();
    private final Map<String, String> activated = new ConcurrentHashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    /** Reads a <defaultsMap><entry><key/><value/></entry>...</defaultsMap> XML resource. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, Object> values = new HashMap<>();
        try (XmlResourceParser parser = FirebaseApp.getInstance().getApplicationContext()
                .getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                        value = null;
                    }
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key = parser.getText();
                    else if ("value".equals(tag)) value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        values.put(key, value == null ? "" : value);
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        return setDefaultsAsync(values);
    }

    /** No remote server stands behind this stand-in: nothing new is fetched or activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public Map<String, FirebaseRemoteConfigValue> getAll() { Map<String, FirebaseRemoteConfigValue> all = new HashMap<>(); for (String key : defaults.keySet()) all.put(key, getValue(key)); for (String key : activated.keySet()) all.put(key, getValue(key)); return all; }

    public FirebaseRemoteConfigValue getValue(String key) {
        String remote = activated.get(key);
        if (remote != null) return new Value(remote, VALUE_SOURCE_REMOTE);
        String def = defaults.get(key);
        if (def != null) return new Value(def, VALUE_SOURCE_DEFAULT);
        return new Value("", VALUE_SOURCE_STATIC);
    }

    public boolean getBoolean(String key) {
        return getValue(key).asBoolean();
    }

    public long getLong(String key) {
        return getValue(key).asLong();
    }

    public double getDouble(String key) {
        return getValue(key).asDouble();
    }

    public String getString(String key) {
        return getValue(key).asString();
    }

    private static final class Value implements FirebaseRemoteConfigValue {
        private final String value;
        private final int source;

        Value(String value, int source) {
            this.value = value;
            this.source = source;
        }

        @Override
        public long asLong() {
            if (source == VALUE_SOURCE_STATIC) return 0L;
            return Long.parseLong(value.trim());
        }

        @Override
        public double asDouble() {
            if (source == VALUE_SOURCE_STATIC) return 0.0;
            return Double.parseDouble(value.trim());
        }

        @Override
        public String asString() {
            return value;
        }

        @Override
        public boolean asBoolean() {
            if (source == VALUE_SOURCE_STATIC) return false;
            String v = value.trim().toLowerCase();
            if (v.equals("true") || v.equals("1") || v.equals("yes") || v.equals("y") || v.equals("on")) return true;
            if (v.equals("false") || v.equals("0") || v.equals("no") || v.equals("n") || v.equals("off") || v.isEmpty()) return false;
            throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a boolean.");
        }

        @Override
        public int getSource() {
            return source;
        }
    }
}
