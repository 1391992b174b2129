package com.garlano.mytunerlib.network.monitor.wifi.callback;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.TransportInfo;
import android.net.wifi.WifiInfo;

import com.garlano.mytunerlib.connectivity.ConnectivityMonitor;

import kotlinx.coroutines.channels.SendChannel;

/**
 * Holds the owning monitor so both callbacks reach the same wifiFlow.
 */
public final class WifiNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final ConnectivityMonitor monitor;

    public WifiNetworkCallback(ConnectivityMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onLost(Network network) {
        // Signals the Wi-Fi channel that the network is gone
        monitor.wifiFlow.close(null);
    }
    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        ConnectivityMonitor monitor = this.monitor;
        // getTransportInfo needs API level 29 or later.
        TransportInfo info = networkCapabilities.getTransportInfo();
        // Non-Wi-Fi or absent transport info is forwarded as null rather than skipped.
        WifiInfo wifiInfo = info instanceof WifiInfo ? (WifiInfo)info : null;
        monitor.wifiFlow.j(wifiInfo);
    }
}
