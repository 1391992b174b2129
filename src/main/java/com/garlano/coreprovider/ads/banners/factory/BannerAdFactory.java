/*
 * Builds banner ads by ID and keeps the primary and fallback network lists that it can replace.
 */
package com.garlano.coreprovider.ads.banners.factory;

import com.garlano.coreprovider.ads.banners.BannerAd2;

import java.util.List;

public interface BannerAdFactory {
    BannerAd2 createBannerAd(String id);

    void updateNetworks(List networks, List fallbackNetworks);

    List getNetworks();
}
