/*
 * Static helpers that read optional fields from Gson objects. They return null both when the key
 * is absent and when it holds JSON null, so callers can treat the two cases alike.
 */
package com.garlano.mytunerlib.support.callbacks.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

public abstract class JsonFieldReader {

    public static final JsonArray getJsonArray(JsonObject obj, String key) {
        JsonElement element = (obj.has(key) && !(obj.get(key) instanceof JsonNull)) ? obj.get(key) : null;

        if (element == null) return null;
        // A value of any other type also gives null here, unlike the scalar getters below.
        return element.isJsonArray() ? element.getAsJsonArray() : null;
    }

    public static final Long getLong(JsonObject obj, String key) {
        JsonElement element = (obj.has(key) && !(obj.get(key) instanceof JsonNull)) ? obj.get(key) : null;

        if (element != null) {
            // Only absence or null gives null; a value Gson cannot turn into a long, such as an
            // object or the text "abc", throws instead.
            return element.getAsLong();
        }
        return null;
    }

    public static final JsonObject getJsonObject(JsonElement obj) {
        // Takes an element rather than an object and key, so the argument must be non-null;
        // anything but a JSON object gives null.
        return obj.isJsonObject() ? obj.getAsJsonObject() : null;
    }

    public static final Integer getInt(JsonObject obj, String key) {
        JsonElement element = (obj.has(key) && !(obj.get(key) instanceof JsonNull)) ? obj.get(key) : null;

        if (element != null) {
            return element.getAsInt();
        }
        return null;
    }

    public static final String getString(JsonObject obj, String key) {
        JsonElement element = (obj.has(key) && !(obj.get(key) instanceof JsonNull)) ? obj.get(key) : null;

        if (element != null) {
            // Numbers and booleans come back as their text, so reading key n from {"n": 5} gives
            // "5".
            return element.getAsString();
        }
        return null;
    }
}
