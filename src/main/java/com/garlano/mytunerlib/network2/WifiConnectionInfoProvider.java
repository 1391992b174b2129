package com.garlano.mytunerlib.network2;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Wrapper around WifiManager; the manager is null when the system
 * service is unavailable or could not be obtained.
 */
public final class WifiConnectionInfoProvider {
    /**
     * Null when the service lookup failed or returned something other than a WifiManager.
     */
    public final WifiManager wifiManager;

    public WifiConnectionInfoProvider(Context context) {
        WifiManager manager;
        try {
            // Going through the application context avoids holding whatever context the caller
            // passed in.
            Object systemService = context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            manager = systemService instanceof WifiManager ? (WifiManager) systemService : null;
        } catch (Throwable e) {
            manager = null;
        }
        wifiManager = manager;
    }

    /** Returns Wi-Fi connection info — null when no WifiManager is available. */
    public final WifiInfo getConnectionInfo() {
        // Null here falls through to a null result rather than throwing.
        WifiManager manager = wifiManager;
        if (manager != null) {
            return manager.getConnectionInfo();
        }
        return null;
    }
}
