/*
 * Helpers that add a map entry only when the value qualifies: non-null, or a non-empty String.
 */
package com.cyleren;

import java.util.HashMap;

public abstract class MapUtils {
    public static final void putIfNotNull(HashMap map, String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    /**
     * Non-String values are skipped even when non-null.
     */
    public static final void putIfNonEmptyString(HashMap map, String key, Object value) {
        if ((value instanceof String) && ((String) value).length() != 0) {
            map.put(key, value);
        }
    }
}
