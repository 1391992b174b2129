/*
 * Adapts a producer channel and a pair of state objects into a provider of one
 * NetworkChangeCallback, built once in the constructor from this object and handed out on every
 * getNetworkCallback call.
 */
package com.garlano.mytunerlib.analytics.flow;

import android.net.ConnectivityManager;

import com.garlano.mytunerlib.playerstate.AbstractState;
import com.garlano.mytunerlib.database.playerstate.network.NetworkCallbackProvider;
import com.garlano.mytunerlib.database.playerstate.network.connection.AbstractPhase;
import com.garlano.mytunerlib.network2.NetworkChangeCallback;

import kotlinx.coroutines.channels.ProducerScope;

public final class NetworkCallbackSource implements NetworkCallbackProvider {

    public final ProducerScope channel;
    public final AbstractPhase primaryState;
    public final AbstractState secondaryState;
    public final NetworkChangeCallback callback;

    public NetworkCallbackSource(kotlin.Pair pair, ProducerScope channel) {
        this.channel = channel;
        // The pair's first element must be an AbstractPhase and its second an AbstractState, or
        // these casts throw ClassCastException.
        primaryState = (AbstractPhase) pair.getFirst();
        secondaryState = (AbstractState) pair.getSecond();

        callback = new NetworkChangeCallback(this);
    }


    @Override
    public final ConnectivityManager.NetworkCallback getNetworkCallback() {
        return callback;
    }
}
