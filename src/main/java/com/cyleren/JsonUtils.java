package com.cyleren;

import org.json.JSONObject;

/**
 * Optional reads from a JSONObject: a missing key or a JSON null gives null.
 */
public final class JsonUtils {
  private JsonUtils() {
  }

  public static String getStringOrNull(JSONObject json, String key) {
    return json.has(key) && !json.isNull(key) ? json.optString(key) : null;
  }

  public static Integer getIntegerOrNull(JSONObject json, String key) {
    return json.has(key) && !json.isNull(key) ? Integer.valueOf(json.optInt(key)) : null;
  }

  public static Long getLongOrNull(JSONObject json, String key) {
    return json.has(key) && !json.isNull(key) ? Long.valueOf(json.optLong(key)) : null;
  }
}
