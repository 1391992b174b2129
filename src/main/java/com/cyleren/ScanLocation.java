package com.cyleren;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Where a Wi-Fi scan was taken, stored in a record as a JSON string.
 */
public final class ScanLocation {
  public static final Companion Companion = new Companion();

  public final double latitude;
  public final double longitude;
  public final float accuracy;
  public final long time;

  public ScanLocation(double latitude, double longitude, float accuracy, long time) {
    this.latitude = latitude;
    this.longitude = longitude;
    this.accuracy = accuracy;
    this.time = time;
  }

  public String toJsonString() {
    try {
      JSONObject json = new JSONObject();
      json.put("latitude", latitude);
      json.put("longitude", longitude);
      json.put("accuracy", (double) accuracy);
      json.put("time", time);
      return json.toString();
    } catch (JSONException e) {
      return null;
    }
  }

  public static final class Companion {
    /** Null for a null or unreadable string. */
    public ScanLocation fromJsonString(String value) {
      if (value == null) {
        return null;
      }
      try {
        JSONObject json = new JSONObject(value);
        return new ScanLocation(json.getDouble("latitude"), json.getDouble("longitude"),
          (float) json.getDouble("accuracy"), json.getLong("time"));
      } catch (JSONException e) {
        return null;
      }
    }
  }
}
