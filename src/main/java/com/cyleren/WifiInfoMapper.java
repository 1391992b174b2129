/*
 * Maps a WifiScanInfo to a HashMap holding its information elements under WF_INFORMATION_ELEMENTS,
 * or returns an empty map when they are null.
 */
package com.cyleren;

import java.util.HashMap;
import java.util.Map;

public final class WifiInfoMapper implements InfoMapper {

  @Override
  public final Object toWifiInfoMap(Object info) {
    WifiScanInfo wifiInfo = (WifiScanInfo) info;
    Map<String, Object> map = new HashMap<>();
    if (wifiInfo.informationElements != null) {
      map.put(
        "WF_INFORMATION_ELEMENTS",
        wifiInfo.informationElements);
    }
    return map;
  }
}
