package com.cyleren;

/**
 * Turns a collected info object into the key/value map of a report.
 */
public interface InfoMapper {
  Object toWifiInfoMap(Object info);
}
