package com.garlano.mytunerlib.homescreen;

import com.garlano.mytunerlib.model.prefs.settings.extra.StringListSource;

import java.util.ArrayList;

/**
 * Parses a comma-separated string into a list of trimmed, non-blank entries.
 */
public abstract class StringListParser {

    /**
     * Entries keep their order from csvValue. The filtering loop runs on the already mapped
     * strings, not on the raw split parts.
     */
    public static final ArrayList parse(StringListSource source) {
        Iterable parts = kotlin.text.StringsKt.split(source.csvValue, new String[]{","}, false, 0);
        ArrayList trimmed = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(parts, 10));
        for (String part : (Iterable<String>) parts) {
            trimmed.add(kotlin.text.StringsKt.trim(part).toString());
        }
        ArrayList result = new ArrayList<>();
        for (Object entry : trimmed) {
            if (!kotlin.text.StringsKt.isBlank((String) entry)) {
                result.add(entry);
            }
        }
        return result;
    }
}
