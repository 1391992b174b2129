/*
 * Builds a comma-joined summary of five preference key names, each passed through
 * ValueCipher.decode on every call.
 */
package com.garlano.mytunerlib.model.prefs;

import com.garlano.mytunerlib.text.cipher.ValueCipher;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class PreferenceKeys {

    public static String keysSummary() {
        List keys = CollectionsKt.listOf(new String[]{
            ValueCipher.decode("previous_radio"),
            ValueCipher.decode("purchase_failed"),
            ValueCipher.decode("saw_preferences_page"),
            ValueCipher.decode("play_from_search"),
            ValueCipher.decode("preference_changed")
        });
        // A limit of -1 means no truncation, so "..." never appears; the values a and b give
        // "a,b".
        return CollectionsKt.joinToString(keys, ",", "", "", -1, "...", null);
    }
}
