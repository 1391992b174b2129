package com.garlano.coreprovider.ads.interstitials.factory;

import com.garlano.coreprovider.ads.domain.InterstitialAdsConfiguration;
import com.garlano.coreprovider.ads.interstitials.InterstitialAd2;

import java.util.List;

public interface InterstitialAdFactory {

    InterstitialAd2 createInterstitialAd(String id);

    /**
     * The network order (nicknames) and the configurations of the networks are exposed separately.
     */
    List<String> getNetworks();

    List<InterstitialAdsConfiguration> getFallbackNetworks();
}
