package com.obrazo.sdk.database;

/**
 * Access technology of the active connection while a metric is measured.
 */
public enum ConnectionType {
    NONE,
    WIFI,
    MOBILE_2G,
    MOBILE_3G,
    MOBILE_4G,
    MOBILE_5G,
    MOBILE,
    ETHERNET,
    OTHER
}
