package com.garlano.mytunerlib.model.prefs;

import com.garlano.mytunerlib.text.cipher.ValueCipher;

import java.util.List;

import kotlin.collections.F;
import kotlin.collections.v;

public abstract class PreferenceKeys {

    /**
     * All five keys pass through ValueCipher.decode first, so the raw literals are never used
     * directly.
     */
    public static String keysSummary() {
        List keys = v.n(new String[]{
            ValueCipher.decode("previous_radio"),
            ValueCipher.decode("purchase_failed"),
            ValueCipher.decode("saw_preferences_page"),
            ValueCipher.decode("play_from_search"),
            ValueCipher.decode("preference_changed")
        });
        return F.G0(keys, ",", null, null, 0, null, null, 62, null);
    }
}
