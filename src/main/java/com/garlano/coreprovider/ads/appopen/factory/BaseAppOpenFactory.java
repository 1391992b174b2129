/*
 * Holds a primary and a fallback app-open ad network configuration and picks whose nickname serves
 * as the ad unit id, while subclasses create the ads themselves. setFallback replaces the fallback
 * and the preference flag in one call.
 */
package com.garlano.coreprovider.ads.appopen.factory;

import com.garlano.coreprovider.ads.appopen.AppOpenAd2;
import com.garlano.coreprovider.ads.domain.SimpleAdsConfiguration;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class BaseAppOpenFactory {
    public final SimpleAdsConfiguration primaryNetwork;
    public SimpleAdsConfiguration fallbackNetwork;
    public boolean preferFallback;

    public BaseAppOpenFactory(SimpleAdsConfiguration primaryNetwork, SimpleAdsConfiguration fallbackNetwork, boolean preferFallback) {
        this.primaryNetwork = primaryNetwork;
        this.fallbackNetwork = fallbackNetwork;
        this.preferFallback = preferFallback;
    }

    public final void setFallback(boolean preferFallback, SimpleAdsConfiguration fallbackNetwork) {
        this.preferFallback = preferFallback;
        this.fallbackNetwork = fallbackNetwork;
    }
    
    public abstract AppOpenAd2 createAppOpenAd(String adUnitId);
    
    /**
     * Returns two entries, primary first, then the current fallback.
     */
    public final List<SimpleAdsConfiguration> getNetworks() {
        return CollectionsKt.listOf(new SimpleAdsConfiguration[]{primaryNetwork, fallbackNetwork});
    }

    public final String getAdUnitId() {
        // The blank check runs before preferFallback is read, so fallbackNetwork must be non-null
        // even when the primary is wanted. With preferFallback true but a blank fallback nickname,
        // the primary nickname is returned.
        if (!StringsKt.isBlank(fallbackNetwork.getNickname()) && preferFallback) {
            return fallbackNetwork.getNickname();
        } else {
            return primaryNetwork.getNickname();
        }
    }

    /**
     * Declared to return any type but always throws, naming the network's nickname and SDK type.
     */
    public final <T> T throwUnsupportedNetwork(SimpleAdsConfiguration network) {
        throw new IllegalArgumentException("Network '" + network.getNickname() + "' with type=" + network.getAdSdk() + " isn't supported by this factory");
    }
}
