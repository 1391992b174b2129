package com.garlano.mytunerlib.playback.dao;

import android.content.Context;

import com.garlano.mytunerlib.database.playerstate.network.connection.AndroidNetworkSource;
import com.garlano.mytunerlib.network2.WifiConnectionInfoProvider;
import com.garlano.mytunerlib.connectivity.NetworkStatusProvider;

/**
 * Builds a NetworkStatusProvider from the given context.
 */
public abstract class PlaybackRepositoryFactory {
    /**
     * Every call builds new checkers and sources; nothing is shared or cached between providers.
     */
    public static NetworkStatusProvider createPlaybackRepository(Context context, boolean canAskPermission) {
        WifiPermissionCheck wifiPermissionCheck = new WifiPermissionCheck(context);
        LocationPermissionCheck locationPermissionCheck = new LocationPermissionCheck(context);
        AndroidNetworkSource networkSource = new AndroidNetworkSource(context);
        // May hold a null WifiManager, in which case connection info is null.
        WifiConnectionInfoProvider wifiInfoProvider = new WifiConnectionInfoProvider(context);
        // Argument order must match the NetworkStatusProvider constructor.
        return new NetworkStatusProvider(wifiPermissionCheck, locationPermissionCheck, networkSource, wifiInfoProvider, canAskPermission);
    }
}
