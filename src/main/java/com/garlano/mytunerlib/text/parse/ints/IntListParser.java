package com.garlano.mytunerlib.text.parse.ints;

import java.util.ArrayList;

import kotlin.text.StringsKt;

public final class IntListParser {
    // parses a comma-separated list; entries that don't parse are skipped
    public static ArrayList parseInts(String text) {
        char[] separators = new char[1];
        separators[0] = ',';
        Object[] parts = StringsKt.split(text, separators, false, 0).toArray(new String[0]);
        ArrayList values = new ArrayList<>();
        for (Object part : parts) {
            // A null here drops the part, so the result can hold fewer entries than there are
            // parts.
            Integer value = StringsKt.toIntOrNull(StringsKt.trim((String) part).toString());
            if (value != null) {
                values.add(value);
            }
        }
        return values;
    }
}
