/*
 * Builds indexed keys by appending the index to the shared static prefix.
 */
package com.garlano.mytunerlib.cache.settings;

public abstract class PreferenceKeys {

    public static String indexedKey(int index) {
        return (String) PreferenceKeyStore.prefix.getValue() + index;
    }

}
