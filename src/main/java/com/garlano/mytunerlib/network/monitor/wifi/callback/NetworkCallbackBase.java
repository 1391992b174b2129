package com.garlano.mytunerlib.network.monitor.wifi.callback;

/**
 * Has no members; WifiNetworkCallback extends the platform callback instead.
 */
public abstract class NetworkCallbackBase {}
