package com.garlano.mytunerlib.connectivity;

import android.net.ConnectivityManager;

import com.garlano.mytunerlib.database.playerstate.network.NetworkCallbackProvider;
import com.garlano.mytunerlib.network.monitor.wifi.callback.WifiNetworkCallback;

import kotlinx.coroutines.channels.ProducerScope;

public final class ConnectivityMonitor implements NetworkCallbackProvider {
    public final ProducerScope wifiFlow;
    public final WifiNetworkCallback networkCallback;

    public ConnectivityMonitor(ProducerScope wifiFlow) {
        this.wifiFlow = wifiFlow;
        // wifiFlow is assigned first because the callback reads it through this monitor.
        this.networkCallback = new WifiNetworkCallback(this);
    }

    @Override
    public final ConnectivityManager.NetworkCallback getNetworkCallback() {
        return networkCallback;
    }
}
