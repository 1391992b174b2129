/*
 * Parses frequency-cap rules from JSON into RemoteFrequencyCap values. parseConfig handles one
 * object: it returns null for a blank ad unit, treats "ALL" as applying to every unit and maps the
 * period text to CapPeriod. The array path skips entries that throw or return null. The
 * single-object path lets JSONException propagate and wraps the result in a list of zero or one
 * item.
 */
package com.garlano.coreprovider.ads.domain;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdConfigParser {

    /**
     * Entries that fail to parse are skipped and the rest are returned.
     */
    public static final List<RemoteFrequencyCap> parseConfigArray(JSONArray array) {
        return parseConfigList(array);
    }
    
    /**
     * A blank ad unit gives an empty list. A missing or malformed numeric or period field throws
     * instead of being skipped.
     */
    public static final List<RemoteFrequencyCap> parseConfigObject(JSONObject data) throws JSONException {
        return parseConfigAsList(data);
    }

    public static final List<RemoteFrequencyCap> parseConfigList(JSONArray array) {
        List<RemoteFrequencyCap> configs = new ArrayList<>();

        int length = array.length();
        for (int i = 0; i < length; i++) {
            // Any failure here is swallowed per entry, including a non-object element or a missing
            // required key, and parsing continues with the next index.
            try {
                // Parse and add an item if not null
                RemoteFrequencyCap freqCapInfo = parseConfig(array.getJSONObject(i));
                if (freqCapInfo != null) configs.add(freqCapInfo);
            } catch (Throwable e) {
            }
        }

        // The result is built from the accumulated list through Kotlin's toList.
        return CollectionsKt.toList(configs);
    }

    public static final RemoteFrequencyCap parseConfig(JSONObject objJson) throws JSONException {
        // optString yields an empty string when the key is absent, so a missing adUnit is treated
        // as blank and the entry becomes null.
        String adUnit = objJson.optString("adUnit");
        
        if (adUnit == null || StringsKt.isBlank(adUnit)) {
            return null;
        }
        
        // The match ignores case, so "all" or "All" also mark the rule as covering every unit and
        // clear the unit name to null.
        boolean allAdUnits = StringsKt.equals(adUnit, "ALL", true);
        if (allAdUnits) {
            adUnit = null;
        }
        
        // getInt throws JSONException if a key is missing or the value is not numeric. This throws
        // out of parseConfig rather than falling back to a default.
        int maxImpressions = objJson.getInt("maxImpressions");
        int capPeriodValue = objJson.getInt("capPeriodValue");
        // The value is upper-cased with the root locale so that "hours" matches "HOURS" regardless
        // of the device locale.
        String capPeriod = objJson.getString("capPeriod").toUpperCase(Locale.ROOT);

        CapPeriod period;
        switch (capPeriod) {
            case "MINUTES":
                period = CapPeriod.MINUTES;
                break;
            case "HOURS":
                period = CapPeriod.HOURS;
                break;
            case "DAYS":
                period = CapPeriod.DAYS;
                break;
            // Any unrecognised period text, such as "WEEKS", falls through to NO_CAPS instead of
            // failing.
            case "NO_CAPS":
            default:
                period = CapPeriod.NO_CAPS;
        }
        
        return new RemoteFrequencyCap(allAdUnits, adUnit, maxImpressions, capPeriodValue, period);
    }

    public static final List<RemoteFrequencyCap> parseConfigAsList(JSONObject objJson) throws JSONException {
        RemoteFrequencyCap cap = parseConfig(objJson);
        if (cap == null) {
            return CollectionsKt.emptyList();
        } else {
            return CollectionsKt.listOf(cap);
        }
    }
}
