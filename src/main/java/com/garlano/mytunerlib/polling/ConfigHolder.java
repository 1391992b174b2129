package com.garlano.mytunerlib.polling;

import com.garlano.mytunerlib.cache.settings.store.PreferenceStore;

/**
 * Holds one PreferenceStore, fixed at construction.
 */
public final class ConfigHolder {
    public final PreferenceStore config;

    public ConfigHolder(PreferenceStore store) {
        this.config = store;
    }
}
