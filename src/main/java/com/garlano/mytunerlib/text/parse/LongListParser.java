package com.garlano.mytunerlib.text.parse;

import java.util.ArrayList;

import kotlin.text.StringsKt;

public final class LongListParser {
    // parses a comma-separated list of numbers
    public static ArrayList parseLongs(String text) {
        char[] separators = new char[1];
        separators[0] = ',';
        Object[] parts = StringsKt.split(text, separators, false, 0).toArray(new String[0]);
        ArrayList values = new ArrayList<>(parts.length);
        for (Object part : parts) {
            // Any part that Long.parseLong rejects throws NumberFormatException and aborts the
            // whole list, unlike parseInts.
            values.add(Long.valueOf(Long.parseLong(StringsKt.trim((String) part).toString())));
        }
        return values;
    }
}
