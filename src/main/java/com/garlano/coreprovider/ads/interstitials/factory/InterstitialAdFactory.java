/*
 * Builds interstitial ads by ID and exposes the primary and fallback network lists it uses.
 */
package com.garlano.coreprovider.ads.interstitials.factory;

import com.garlano.coreprovider.ads.interstitials.InterstitialAd2;

import java.util.List;

public interface InterstitialAdFactory {

    InterstitialAd2 createInterstitialAd(String id);

    List getNetworks();

    List getFallbackNetworks();
}
