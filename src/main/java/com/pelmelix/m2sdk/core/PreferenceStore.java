/*
 * Wraps a SharedPreferences instance and writes values keyed by SdkConfigKey, storing each under
 * the key's storageKey. putValue maps each Java value type onto a type that SharedPreferences can
 * hold. clearAll removes only the keys listed in SdkConfigKey.ENTRIES and leaves any other entries
 * alone.
 */
package com.pelmelix.m2sdk.core;

import android.content.SharedPreferences;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PreferenceStore {
    public final SharedPreferences preferences;

    public PreferenceStore(SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
    }

    public final SharedPreferences getPreferences() {
        return this.preferences;
    }

    /**
     * A separate editor is opened and applied for each key, so the removals are queued
     * asynchronously one by one, not as a single batch.
     */
    public final void clearAll() {
        for (SdkConfigKey sdkConfigKey : (Iterable<SdkConfigKey>) SdkConfigKey.ENTRIES) {
            SharedPreferences.Editor edit = this.preferences.edit();
            edit.remove(sdkConfigKey.storageKey);
            edit.apply();
        }
    }

    /**
     * Dispatch is by runtime type. A Double is narrowed to float (0.1 becomes 0.1f), so it reads
     * back as a Float. A List is joined with ", " and no prefix, suffix or limit, so [1, 2]
     * becomes "1, 2". Any other value, including null, goes through String.valueOf, so null is
     * stored as the text "null".
     */
    public final void putValue(SdkConfigKey key, Object value) {
        SharedPreferences.Editor edit;
        if (value instanceof Boolean) {
            edit = this.preferences.edit();
            edit.putBoolean(key.storageKey, ((Boolean) value).booleanValue());
        } else if (value instanceof Double) {
            edit = this.preferences.edit();
            edit.putFloat(key.storageKey, (float) ((Number) value).doubleValue());
        } else if (value instanceof Integer) {
            edit = this.preferences.edit();
            edit.putInt(key.storageKey, ((Number) value).intValue());
        } else if (value instanceof Float) {
            edit = this.preferences.edit();
            edit.putFloat(key.storageKey, ((Number) value).floatValue());
        } else if (value instanceof Long) {
            edit = this.preferences.edit();
            edit.putLong(key.storageKey, ((Number) value).longValue());
        } else if (value instanceof List) {
            edit = this.preferences.edit();
            edit.putString(key.storageKey, CollectionsKt.joinToString((List) value, ", ", "", "", -1, "...", null));
        } else {
            edit = this.preferences.edit();
            edit.putString(key.storageKey, String.valueOf(value));
        }
        edit.apply();
    }
}
