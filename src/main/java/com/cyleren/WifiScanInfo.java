package com.cyleren;

/**
 * A Wi-Fi scan result's extra data: its information elements, encoded.
 */
public final class WifiScanInfo {
  public final String informationElements;

  public WifiScanInfo(String informationElements) {
    this.informationElements = informationElements;
  }
}
