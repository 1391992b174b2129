package de.pellatec.truth;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Null-safe reads of a parsed config.
 */
public abstract class ConfigResult {
    public static final JsonObject asJsonObjectOrNull(JsonElement element) {
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    public static final JsonArray asJsonArrayOrNull(JsonElement element) {
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : null;
    }

    /** A member that is absent or JSON null reads as null. */
    public static final JsonElement getMember(JsonObject object, String name) {
        JsonElement member = object.get(name);
        return member == null || member.isJsonNull() ? null : member;
    }
}
