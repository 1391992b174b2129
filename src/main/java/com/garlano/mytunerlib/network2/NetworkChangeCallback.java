package com.garlano.mytunerlib.network2;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.garlano.mytunerlib.analytics.flow.NetworkCallbackSource;

/**
 * NetworkChangeCallback.
 *
 * Extends [ConnectivityManager.NetworkCallback]; on either signal,
 * publishes a state to the channel of the owner passed in at construction.
 */
public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    public final NetworkCallbackSource owner;

    public NetworkChangeCallback(NetworkCallbackSource owner) {
        super();
        this.owner = owner;
    }

    /**
     * Fires on every capability change, so the same primary state may be published many times in a
     * row; the capabilities are never inspected.
     */
    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        owner.channel.publish(owner.primaryState);
    }

    @Override
    public final void onLost(Network network) {
        // Loss of any tracked network publishes the secondary state, whatever other networks
        // remain.
        owner.channel.publish(owner.secondaryState);
    }
}
