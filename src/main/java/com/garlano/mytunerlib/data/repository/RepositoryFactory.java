/*
 * Builds a NetworkFlowProvider from connectivity helpers and permission checks, all created from
 * the given Context. A single AndroidNetworkSource is shared between the NetworkStatusProvider and
 * the returned NetworkFlowProvider. useLegacyCheck is passed to the NetworkStatusProvider
 * unchanged.
 */
package com.garlano.mytunerlib.data.repository;

import android.content.Context;

import com.garlano.mytunerlib.database.playerstate.network.connection.AndroidNetworkSource;
import com.garlano.mytunerlib.analytics.flow.NetworkFlowProvider;
import com.garlano.mytunerlib.network2.WifiConnectionInfoProvider;
import com.garlano.mytunerlib.connectivity.NetworkStatusProvider;

public abstract class RepositoryFactory {
    
    public static NetworkFlowProvider createRepository(
        Context context,
        boolean useLegacyCheck
    ) {
        // Created once and handed to both consumers below, so they read from the same source
        // object.
        AndroidNetworkSource androidNetworkSource = new AndroidNetworkSource( context );
        WifiConnectionInfoProvider wifiConnectionInfoProvider = new WifiConnectionInfoProvider( context );
        NetworkStatePermission networkStatePermission = new NetworkStatePermission( context );
        NetworkStatusProvider networkStatusProvider = new NetworkStatusProvider(
            new WifiStatePermission( context ),
            new FineLocationPermission( context ),
            androidNetworkSource,
            wifiConnectionInfoProvider,
            useLegacyCheck
        );
        return new NetworkFlowProvider( networkStatePermission, androidNetworkSource, networkStatusProvider );
    }
}
