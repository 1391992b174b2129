/*
 * Reads one raw stored value by key from the SharedPreferences map behind a PreferenceStore,
 * giving null when the key is absent.
 */
package com.pelmelix.m2sdk.business.repositories;

import com.pelmelix.m2sdk.core.PreferenceStore;

public abstract class PreferenceReader {
    public static Object getPreferenceValue(PreferenceStore preferenceStore, String key) {
        return preferenceStore.getPreferences().getAll().get(key);
    }
}
